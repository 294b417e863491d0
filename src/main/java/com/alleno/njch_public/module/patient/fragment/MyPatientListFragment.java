/*
 * Shows the list returned by PatientApi getMyPatients as flat SelectablePatientAdapter rows.
 * convertList passes the response through unchanged while keeping it in patients. onItemClick uses
 * that kept list to open PatientDetailActivity with the tapped patient's in_hospital_sn.
 */
package com.alleno.njch_public.module.patient.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseNewRefreshListFragment;
import com.alleno.njch_public.module.patient.activity.PatientDetailActivity;
import com.alleno.njch_public.module.patient.adapter.SelectablePatientAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

public class MyPatientListFragment extends BaseNewRefreshListFragment<Patient, Patient> {
    /**
     * Starts empty and is replaced by each response list in convertList. It is the same list
     * object that is handed back to the base class, not a copy.
     */
    private List<Patient> patients = new ArrayList<>();

    @Override
    public ExpandableAdapter getAdapter() {
        return new SelectablePatientAdapter(R.layout.item_list_my_patient, items);
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<Patient>>> callback) {
        request = ServiceFactory.createService(PatientApi.class).getMyPatients();
        request.enqueue(callback);
    }

    @Override
    public List<Patient> convertList(List<Patient> t) {
        patients = t;
        return t;
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {
        // The position indexes straight into patients, so the rows and this list must stay in the
        // same order with no header offset.
        Patient p = patients.get(position);
        startActivityWithIntent(new Intent(getActivity(), PatientDetailActivity.class).putExtra("in_hospital_sn", p.getIn_hospital_sn()));
    }
}
