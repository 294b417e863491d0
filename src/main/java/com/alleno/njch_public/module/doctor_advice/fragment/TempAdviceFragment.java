/*
 * Shows the temporary orders for one in-hospital number, using the same load cycle as
 * LongAdviceFragment. requestData asks DoctorAdviceApi for orders of type TYPE_TEMP, convertList
 * wraps each result in a LongAdviceBean, and a String posted on RxBus switches the number and
 * reloads the list. Unlike LongAdviceFragment, it takes no type argument and shows the orders
 * through LongAdviceCollapseAdapter.
 */
package com.alleno.njch_public.module.doctor_advice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseRefreshListFragment;
import com.alleno.njch_public.module.doctor_advice.api.DoctorAdviceApi;
import com.alleno.njch_public.module.doctor_advice.longadvice.LongAdviceCollapseAdapter;
import com.alleno.njch_public.module.doctor_advice.model.DoctorOrderResult;
import com.alleno.njch_public.module.doctor_advice.model.LongAdviceBean;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TempAdviceFragment extends BaseRefreshListFragment<MultiItemEntity, DoctorOrderResult> {
    /**
     * This static field is separate from LongAdviceFragment's field and is shared by every
     * instance of this class. A bus event or a later onCreate overwrites it for all of them.
     */
    public static String inHospitalSn;
    private Subscription subscription;

    public TempAdviceFragment() {

    }

    public static TempAdviceFragment newInstance(String inHospitalSn) {
        Bundle args = new Bundle();
        // onCreate reads this back under the same key. Without arguments, the number stays at its
        // current static value.
        args.putString("key1", inHospitalSn);
        TempAdviceFragment fragment = new TempAdviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            inHospitalSn = args.getString("key1");
        }
    }

    @Override
    public void initView() {
        subscribeRxBus();
        super.initView();
    }

    // Reloads the list whenever a new in-hospital number is posted on the bus
    private void subscribeRxBus() {
        // This works the same way as LongAdviceFragment's subscription. Any String posted on the
        // bus replaces the number and scrolls the list to the top. A later post then clears items,
        // notifies the adapter and refreshes, so the old orders disappear before the new load.
        subscription = com.alleno.njch_public.rxbus.RxBus.getInstance().toObservable(String.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                updateSn((String) o);
            }

            public void updateSn(String sn) {
                inHospitalSn = sn;
                xrv.scrollToPosition(0);
                xrv.post(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        adapter.notifyDataSetChanged();
                        xrv.refresh();
                    }
                });
            }
        });

    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }

    @Override
    public ExpandableAdapter<MultiItemEntity> getAdapter() {
        // The adapter shares the fragment's items list, so clearing items in updateSn also empties
        // what it displays.
        ExpandableAdapter adapter = new LongAdviceCollapseAdapter(getActivity(),
                items, xrv);
        return adapter;
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {

    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<DoctorOrderResult>>> callback) {
        if (request != null) {
            request.cancel();
            request = null;
        }
        request = ServiceFactory.createService(DoctorAdviceApi.class)
                .fetchOrders(inHospitalSn, LongAdviceFragment.TYPE_TEMP);
        request.enqueue(callback);
    }

    //The custom data type, then to the adapter
    @Override
    public List<MultiItemEntity> convertList(List<DoctorOrderResult> responseData) {
        List<MultiItemEntity> newData = new ArrayList<>();
        // Produces one bean per order, in response order. An empty response gives an empty list.
        for (DoctorOrderResult doctorOrderResult : responseData) {
            newData.add(new LongAdviceBean(doctorOrderResult));
        }
        return newData;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops bus events from reaching xrv, items and adapter once the view
        // is destroyed.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
