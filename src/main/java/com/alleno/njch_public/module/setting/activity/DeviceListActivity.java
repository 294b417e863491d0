/*
 * Lists the user's devices in a refreshable list. requestData fetches the device list through
 * SessionApi and hands the call to the base class's callback. convertList then filters the result,
 * and DeviceAdapter renders each remaining entry with the item_device layout. Tapping an item does
 * nothing.
 */
package com.alleno.njch_public.module.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.njch_public.module.setting.activity.device.DeviceAdapter;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.api2.SessionApi;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseNewRefreshListTitleActivity<DeviceInfo, DeviceInfo> {

    private static final String TAG = "DeviceListActivity";

    @Override
    public ExpandableAdapter<DeviceInfo> getAdapter() {
        return new DeviceAdapter(R.layout.item_device, items);

    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {

    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<DeviceInfo>>> callback) {
        SessionApi sessionApi = ServiceFactory.createService(SessionApi.class);
        // The call is stored in the inherited currentRequest field before it is enqueued, so that
        // field holds the request in flight.
        currentRequest = sessionApi.getDevices();
        currentRequest.enqueue(callback);
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        // Returns null, meaning no item decoration is supplied; despite the method name, its type
        // is RecyclerView.ItemDecoration.
        return null;
    }

    // Keep only devices that carry a device id
    @Override
    public List<DeviceInfo> convertList(List<DeviceInfo> data) {
        // A new list is always returned, so null input gives an empty list rather than null.
        // Example: three devices whose ids are "a", "" and null give a one-item list, because
        // TextUtils.isEmpty is true for both "" and null.
        List<DeviceInfo> infos = new ArrayList<>();
        if (data != null) {
            for (DeviceInfo info : data) {
                if (!TextUtils.isEmpty(info.getDevice_id())) {
                    infos.add(info);
                }
            }
        }
        return infos;

    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("我的设备");
    }
}
