/*
 * Binds each DeviceInfo row to a single text label. The label is the device name and version
 * joined by a colon, or, when both are blank, a generic label chosen from the device id.
 */
package com.alleno.njch_public.module.setting.activity.device;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.network.model.DeviceInfo;

import java.util.List;

public class DeviceAdapter extends ExpandableAdapter<DeviceInfo> {

    public DeviceAdapter(int layoutResId, List<DeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {

        TextView textView = (TextView) helper.getView(R.id.tv_device);
        String device_name = item.getDevice_name();
        String device_version = item.getDevice_version();

        // Null and empty are both folded to "" so the blank test below works on one value and the
        // joined text never shows "null".
        if (TextUtils.isEmpty(device_name)) {
            device_name = "";
        }
        if (TextUtils.isEmpty(device_version)) {
            device_version = "";
        }
        //没有设备名和版本时，根据设备id是否含有"-"区分iPhone还是Android
        if ("".equals(device_name) && "".equals(device_version)) {
            // Reached only when both name and version are blank; a null id gives the
            // unknown-device label, and an id containing a hyphen is labelled iPhone.
            String device_id = item.getDevice_id();
            if (device_id != null) {
                boolean isIos = device_id.contains("-");
                textView.setText(isIos ? "iPhone设备" : "Android设备");
            } else {
                textView.setText("未知设备");
            }
        } else {
            // Only one side may be blank here, so a name "Pixel" with a null version shows as
            // "Pixel:".
            textView.setText(device_name + ":" + device_version);
        }
    }

}
