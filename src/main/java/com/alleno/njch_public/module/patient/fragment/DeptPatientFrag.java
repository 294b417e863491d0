/*
 * Lazily loaded fragment that lists in-hospital departments in a pull-to-refresh XRecyclerView.
 * loadData starts a refresh, whose listener calls loadDepts. That sends requestData a
 * ListCallback. With several departments it shows them as department rows. With exactly one it
 * skips that level and lists the department's patients instead. With none it shows an empty
 * header. deptList is the one list the adapter reads; showDepts refills it in place. onItemClick
 * branches on each row's dept_show flag.
 */
package com.alleno.njch_public.module.patient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.LazyBaseFragment;
import com.alleno.njch_public.common.contract.XListContract;
import com.alleno.njch_public.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.njch_public.module.patient.activity.PatientDetailActivity;
import com.alleno.njch_public.module.patient.adapter.InPatientAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.callback.ListCallback;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DeptPatientFrag extends LazyBaseFragment implements ExpandableAdapter.OnItemClickListener, XListContract<Dept, Dept> {
    /**
     * Both views are filled by DeptPatientFrag_ViewBinding.
     */
    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;

    /**
     * getAdapter hands this list to InPatientAdapter, so it must be refilled in place, never
     * reassigned.
     */
    protected List<Dept> deptList = new ArrayList<>();
    protected ExpandableAdapter adapter;
    protected ListCallback<Dept> request5;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_base_refresh;
    }

    @Override
    public void initView() {
        xrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getLayoutManager returns an ItemDecoration, and null here means none is added.
        if (getLayoutManager() != null)
            xrv.addItemDecoration(getLayoutManager());
        xrv.setRefreshProgressStyle(7);
        // Load-more is off, so the empty onLoadMore below is not expected to run.
        xrv.setLoadingMoreEnabled(false);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Dropping the old header first stops an earlier empty or error view from staying
                // above fresh results.
                xrv.removeAllHeaderView();
                loadDepts();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = getAdapter();
        adapter.setOnItemClickListener(this);
        xrv.setAdapter(adapter);
    }


    @Override
    public void loadData() {
        xrv.refresh();
    }

    protected void loadDepts() {

        request5 = new ListCallback<Dept>() {
            @Override
            public void onFinish() {
                // The null check covers a callback that finishes after the view has been released.
                super.onFinish();
                if (xrv != null)
                    xrv.refreshComplete();
            }

            @Override
            protected void onSuccess(List<Dept> data) {
                // bindAdapterWithView and bindAdapter are empty in this class, so they do nothing
                // unless a subclass overrides them.
                bindAdapterWithView(adapter, xrv);
                // For example, 3 departments are flagged and shown as rows. One department with
                // code X triggers loadPatientsOfDept(X). Zero departments add the no-data header.
                if (data.size() > 1) {
                    for (Dept d : data) {
                        d.setDept_show(true);
                    }
                    showDepts(convertList(data));
                } else if (data.size() == 1) {
                    loadPatientsOfDept(data.get(0).getDept_code());
                } else {
                    xrv.addSingleHeaderView(createEmptyView(getResources().getString(R.string.no_data)));
                }
                bindAdapter(adapter);
            }

            @Override
            protected void onEmpty() {
                // The answer may come after the screen is left.
                if (!isAdded()) return;
                deptList.clear();
                xrv.addSingleHeaderView(createEmptyView(getResources().getString(R.string.no_data)));
            }

            @Override
            public void onError(TxException e) {
                // This returns early if the fragment is detached, because getResources and
                // createEmptyView need an attached fragment.
                if (!isAdded()) return;
                deptList.clear();
                xrv.addSingleHeaderView(createEmptyView(e.getMessage()));
            }
        };

        requestData(request5);
    }


    /**
     * The adapter keeps a reference to deptList, so clear and addAll followed by a notify update
     * the screen.
     */
    private void showDepts(List<Dept> depts) {
        deptList.clear();
        deptList.addAll(depts);
        adapter.notifyDataSetChanged();
    }



    protected View createEmptyView(String msg) {
        // Without an activity there is nothing to inflate with, and null is returned.
        if (getActivity() == null)
            return null;
        // xrv's parent supplies layout params only. Passing false leaves attaching to
        // addSingleHeaderView.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView tvError = emptyView.findViewById(R.id.tv_error);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvError.setBackgroundColor(Color.WHITE);
        tvError.setText(msg);
        return emptyView;
    }

    @Override
    public ExpandableAdapter<Dept> getAdapter() {
        // The adapter is built on deptList, so every change showDepts makes reaches the screen.
        return new InPatientAdapter(R.layout.item_list_dept, deptList);
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<Dept>>> requestCallback) {
        // The call is kept in the inherited request field and enqueued with the callback from
        // loadDepts.
        request = ServiceFactory.createService(PatientApi.class).getInHospitalDepts();
        request.enqueue(requestCallback);
    }

    @Override
    public void bindAdapter(ExpandableAdapter<Dept> expandableAdapter) {

    }

    @Override
    public void bindAdapterWithView(ExpandableAdapter<Dept> rvAdapter, XRecyclerView rv) {

    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {
        // A dept_show of true is a department row and opens DeptPatientListAcitvity with its code
        // and name. False is a patient row and opens PatientDetailActivity with that patient's
        // in_hospital_sn.
        Dept d = (Dept) adapter.getItem(position);
        if (d.isDept_show()) {
            Intent i = new Intent(getActivity(), DeptPatientListAcitvity.class);
            i.putExtra("dept_code", deptList.get(position).getDept_code());
            i.putExtra("title", deptList.get(position).getDept_name());
            startActivityWithIntent(i);
        } else {
            Intent i = new Intent(getActivity(), PatientDetailActivity.class);
            i.putExtra("in_hospital_sn", d.getPatient().getIn_hospital_sn());
            startActivityWithIntent(i);
        }
    }

    private void loadPatientsOfDept(String deptCode) {
        // A fresh list is built for each request and then swapped into deptList by showDepts.
        List<Dept> innerList = new ArrayList<>();

        request = com.alleno.njch_public.api.PatientApi.getPatientList(deptCode, new HttpCallback<HttpResultNew<List<Patient>>>() {

            @Override
            public void onSuccess(HttpResultNew<List<Patient>> result) {
                if (!isAdded()) return;
                List<Patient> data = result.getData();
                // Each patient is wrapped in a Dept with dept_show false, so 2 patients become 2
                // patient rows that open the detail screen.
                if (data != null && data.size() > 0) {
                    for (Patient p : data) {
                        Dept dept = new Dept();
                        dept.setDept_show(false);
                        dept.setPatient(p);
                        innerList.add(dept);
                    }
                } else {
                    // On no data the empty innerList still goes to showDepts, which clears any
                    // rows under the header.
                    xrv.addSingleHeaderView(createEmptyView(getResources().getString(R.string.no_data)));
                }
                showDepts(innerList);
            }

            @Override
            public void onError(TxException e) {

            }
        });
    }

    @Override
    public List<Dept> convertList(List<Dept> data) {
        return data;
    }
}
