/*
 * Refreshable list of in-hospital departments built on BaseNewRefreshListFragment. requestData
 * fetches the departments and hands them to the callback it is given. convertList flags each one
 * as a department row. Departments posted on RxBus as a DeptListEvent also replace the shown
 * items. The RxBus subscription is opened in initView and released in onDestroyView. Tapping a row
 * opens DeptPatientListAcitvity for that department.
 */
package com.alleno.njch_public.module.patient.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseNewRefreshListFragment;
import com.alleno.njch_public.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.njch_public.module.patient.adapter.InPatientAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.event.DeptListEvent;
import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DeptListFragment extends BaseNewRefreshListFragment<Dept, Dept> {

    private Subscription subscription;

    private ExpandableAdapter<Dept> deptAdapter;

    public DeptListFragment() {
    }

    @Override
    public void initView() {
        // The subscription is stored here, and onDestroyView calls isUnsubscribed on it, so
        // initView has to run before the view is destroyed.
        subscribeDeptSelection();
        super.initView();
    }

    private void subscribeDeptSelection(){
        subscription = RxBus.getInstance().toObservable(DeptListEvent.class).subscribe( new Action1<DeptListEvent>() {
            @Override
            public void call(DeptListEvent event) {
                // Clearing and refilling keeps the same list object that getAdapter gave to
                // InPatientAdapter, so a notify is enough to show the new departments.
                items.clear();
                items.addAll(event.getDepts());
                // An event can arrive before getAdapter has run, in which case there is no adapter
                // to notify yet.
                if (deptAdapter != null) deptAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        // Despite its name this returns an ItemDecoration, and null supplies none.
        return null;
    }

    @Override
    public ExpandableAdapter<Dept> getAdapter() {
        // The adapter is kept so the RxBus handler can notify it. It is built on items itself, so
        // it always shows what items holds.
        deptAdapter = new InPatientAdapter(R.layout.item_list_dept, items);
        return deptAdapter;
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<Dept>>> requestCallback) {
        // The call is stored in the inherited request field before it is enqueued.
        request = ServiceFactory.createService(PatientApi.class).getInHospitalDepts();
        request.enqueue(requestCallback);
    }

    @Override
    public List<Dept> convertList(List<Dept> data) {
        // A dept_show of true marks the row as a department. DeptPatientFrag's click handler uses
        // the same flag to tell department rows from patient rows.
        for (Dept d : data)
            d.setDept_show(true);
        return data;
    }

    private void loadPatientsOfDept(String deptCode) {
        List<Dept> innerList = new ArrayList<>();
        // The first patient of the department is wrapped in a Dept with dept_show false, making it
        // a patient row, and added to a local list.
        request = com.alleno.njch_public.api.PatientApi.getPatientList(deptCode, new HttpCallback<HttpResultNew<List<Patient>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<Patient>> result) {
                List<Patient> data = result.getData();
                Dept dept = new Dept();
                dept.setDept_show(false);
                dept.setPatient(data.get(0));
                innerList.add(dept);
            }

            @Override
            public void onError(TxException e) {

            }
        });
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {
        Intent i = new Intent(getActivity(), DeptPatientListAcitvity.class);
        // position indexes items directly, the same list the adapter renders.
        i.putExtra("dept_code", items.get(position).getDept_code());
        i.putExtra("title", items.get(position).getDept_name());
        startActivityWithIntent(i);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the bus handler from touching items and the adapter after the view
        // is gone.
        if (!subscription.isUnsubscribed()) subscription.unsubscribe();
        super.onDestroyView();
    }
}
