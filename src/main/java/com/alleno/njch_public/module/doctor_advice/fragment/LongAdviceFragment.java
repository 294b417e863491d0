/*
 * Loads and shows one list of a patient's doctor's orders, long-term or temporary, as an
 * expandable list on top of BaseRefreshListFragment. newInstance stores the in-hospital number and
 * the type as arguments, and onCreate copies them into fields. The base class then calls
 * requestData, which fetches orders from DoctorAdviceApi for that number and type, and
 * convertList, which wraps each DoctorOrderResult in a LongAdviceBean. A String posted on RxBus
 * replaces the number and starts a fresh load, and onDestroyView drops that subscription.
 * parseJsonList is a Gson helper that turns a JSON array into objects of a given class.
 */
package com.alleno.njch_public.module.doctor_advice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseRefreshListFragment;
import com.alleno.njch_public.module.doctor_advice.api.DoctorAdviceApi;
import com.alleno.njch_public.module.doctor_advice.longadvice.LongAdviceExpandAdapter;
import com.alleno.njch_public.module.doctor_advice.model.DoctorOrderResult;
import com.alleno.njch_public.module.doctor_advice.model.LongAdviceBean;
import com.alleno.njch_public.module.doctor_advice.model.LongAdviceDetail;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LongAdviceFragment extends BaseRefreshListFragment<MultiItemEntity, DoctorOrderResult> {
    public static final String TYPE_LONG = "long";
    public static final String TYPE_TEMP = "temp";
    /**
     * This field is static, so every LongAdviceFragment shares one value, including both tabs of
     * DoctorAdviceActivity. It holds whichever number was set last, by onCreate or by a bus event.
     */
    public static String inHospitalSn;
    /**
     * Holds TYPE_LONG or TYPE_TEMP and is passed both to the API query and to the adapter.
     */
    private String type = TYPE_LONG;//类型
    private Subscription subscription;

    public LongAdviceFragment() {

    }

    /**
     * The arguments bundle is kept when the system re-creates the fragment, which constructor
     * parameters would not be. The keys "key1" and "key2" must match the ones read in onCreate.
     */
    public static LongAdviceFragment newInstance(String inHospitalSn, String type) {
        Bundle args = new Bundle();
        args.putString("key1", inHospitalSn);
        args.putString("key2", type);
        LongAdviceFragment fragment = new LongAdviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // These values come from newInstance. Without arguments the fields keep their
            // defaults: a null number and the long-term type.
            inHospitalSn = args.getString("key1");
            type = args.getString("key2");
        }
    }

    @Override
    public void initView() {
        // The subscription is made before the base class setup runs, so the subscription field is
        // set by the time onDestroyView checks it.
        subscribeRxBus();
        super.initView();
    }

    // Reloads the list whenever a new in-hospital number is posted on the bus
    private void subscribeRxBus() {
        // The raw Action1 receives an Object, so call casts it back to String before updating.
        subscription = RxBus.getInstance().toObservable(String.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                updateSn((String) o);
            }

            public void updateSn(String sn) {
                inHospitalSn = sn;
                // The list scrolls to the top at once. Clearing items and notifying the adapter
                // happen in a later post, before the refresh, so the previous number's orders are
                // not left on screen while the new ones load.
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
        // Returns null, so this list adds no item decoration of its own.
        return null;
    }

    @Override
    public ExpandableAdapter<MultiItemEntity> getAdapter() {
        // The adapter shares the fragment's items list, so clearing items in updateSn also empties
        // what it displays. The type is passed through as given.
        LongAdviceExpandAdapter adapter = new LongAdviceExpandAdapter(getActivity(),
                items, xrv, type);
        adapter.setRecyclerView(xrv);
        return adapter;
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {

    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<DoctorOrderResult>>> callback) {
        // Any call still in flight is cancelled first, so after a quick second refresh or a number
        // change an older response cannot arrive after the newer one.
        if (request != null) {
            request.cancel();
            request = null;
        }
        request = ServiceFactory.createService(DoctorAdviceApi.class)
                .fetchOrders(inHospitalSn, type);
        request.enqueue(callback);
    }

    //The custom data type, then to the adapter
    @Override
    public List<MultiItemEntity> convertList(List<DoctorOrderResult> responseData) {
        // Produces one bean per order, in response order. An empty response gives an empty list.
        List<MultiItemEntity> newData = new ArrayList<>();
        for (DoctorOrderResult doctorOrderResult : responseData) {
            newData.add(new LongAdviceBean(doctorOrderResult));
        }
        return newData;
    }

    @Override
    public void onDestroyView() {
        // Ending the bus subscription before the view goes stops updateSn from touching xrv, items
        // or adapter after they are torn down.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Builds a fixed list from an embedded JSON array of four orders. Each order is parsed with
     * parseJsonList and given one empty LongAdviceDetail as a sub-item before it is added.
     */
    private List<MultiItemEntity> buildSampleList() {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        //普通医嘱
        String json1 = " [\n" +
                "    {\n" +
                "      \"comb_no\": \"39206872\",\n" +
                "      \"comb\": 1,\n" +
                "      \"order_no\": \"58514756\",\n" +
                "      \"begin_time\": \"2017-11-20 00:01:00\",\n" +
                "      \"end_time\": \"0001-01-01 00:00:00\",\n" +
                "      \"content\": \"0.9%氯化钠注射液(百特)\",\n" +
                "      \"desc\": \"100ml 静滴 BID(8)\",\n" +
                "      \"doctor_name\": \"李明\",\n" +
                "      \"base_dose\": \"100\",\n" +
                "      \"dose_once\": \"100\",\n" +
                "      \"dose_unit\": \"ml\",\n" +
                "      \"usage\": \"静滴\",\n" +
                "      \"frequency_code\": \"BID(8)\",\n" +
                "      \"type_code\": \"CZ\",\n" +
                "      \"type_name\": \"长期医嘱\",\n" +
                "      \"finished\": 0,\n" +
                "      \"state\": 2,\n" +
                "      \"item_type\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"comb_no\": \"39206872\",\n" +
                "      \"comb\": 3,\n" +
                "      \"order_no\": \"58514753\",\n" +
                "      \"begin_time\": \"2017-11-20 00:01:00\",\n" +
                "      \"end_time\": \"0001-01-01 00:00:00\",\n" +
                "      \"content\": \"注射用泮托拉唑钠（韦迪）\",\n" +
                "      \"desc\": \"40mg 静滴 BID(8)\",\n" +
                "      \"doctor_name\": \"李明\",\n" +
                "      \"base_dose\": \"40\",\n" +
                "      \"dose_once\": \"40\",\n" +
                "      \"dose_unit\": \"mg\",\n" +
                "      \"usage\": \"静滴\",\n" +
                "      \"frequency_code\": \"BID(8)\",\n" +
                "      \"type_code\": \"CZ\",\n" +
                "      \"type_name\": \"长期医嘱\",\n" +
                "      \"finished\": 0,\n" +
                "      \"state\": 2,\n" +
                "      \"item_type\": 1\n" +
                "    },\n" +
                "    {\n" +
                "      \"comb_no\": \"39206778\",\n" +
                "      \"comb\": 4,\n" +
                "      \"order_no\": \"58514686\",\n" +
                "      \"begin_time\": \"2017-11-20 08:17:13\",\n" +
                "      \"end_time\": \"0001-01-01 00:00:00\",\n" +
                "      \"content\": \"流质饮食\",\n" +
                "      \"desc\": \"QD(8)\",\n" +
                "      \"doctor_name\": \"李明\",\n" +
                "      \"base_dose\": \"0\",\n" +
                "      \"dose_once\": \"1\",\n" +
                "      \"dose_unit\": null,\n" +
                "      \"usage\": null,\n" +
                "      \"frequency_code\": \"QD(8)\",\n" +
                "      \"type_code\": \"ZC\",\n" +
                "      \"type_name\": \"嘱托长嘱\",\n" +
                "      \"finished\": 0,\n" +
                "      \"state\": 2,\n" +
                "      \"item_type\": 2\n" +
                "    },\n" +
                "    {\n" +
                "      \"comb_no\": \"39200646\",\n" +
                "      \"comb\": 4,\n" +
                "      \"order_no\": \"58503783\",\n" +
                "      \"begin_time\": \"2017-11-19 00:01:00\",\n" +
                "      \"end_time\": \"0001-01-01 00:00:00\",\n" +
                "      \"content\": \"醋酸奥曲肽注射液(力尔宁)\",\n" +
                "      \"desc\": \"1ml 皮下 Q6H(8)\",\n" +
                "      \"doctor_name\": \"李明\",\n" +
                "      \"base_dose\": \"1\",\n" +
                "      \"dose_once\": \"1\",\n" +
                "      \"dose_unit\": \"ml\",\n" +
                "      \"usage\": \"皮下\",\n" +
                "      \"frequency_code\": \"Q6H(8)\",\n" +
                "      \"type_code\": \"CZ\",\n" +
                "      \"type_name\": \"长期医嘱\",\n" +
                "      \"finished\": 0,\n" +
                "      \"state\": 2,\n" +
                "      \"item_type\": 1\n" +
                "    }\n" +
                "  ]";
        for (LongAdviceBean adviceBean : parseJsonList(json1, LongAdviceBean.class)) {
            adviceBean.addSubItem(new LongAdviceDetail());
            result.add(adviceBean);
        }

        return result;
    }

    /**
     * Parsing happens in two steps. Gson first reads the text as a list of JsonObject, which needs
     * no knowledge of T, and then maps each object to cls separately. A single
     * TypeToken<ArrayList<T>> would lose T to type erasure and give maps instead of T objects. An
     * empty array "[]" gives an empty list.
     */
    public static <T> ArrayList<T> parseJsonList(String json, Class<T> cls) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();

        ArrayList<JsonObject> jsonObjs = new Gson().fromJson(json, type);

        ArrayList<T> listOfT = new ArrayList<>();
        for (JsonObject jsonObj : jsonObjs) {
            listOfT.add(new Gson().fromJson(jsonObj, cls));
        }
        return listOfT;
    }
}
