/*
 * Loads the current user's patients from PatientApi.getMyPatients into a refreshable list and
 * opens PatientDetailActivity for a tapped row. The base class calls requestData with its
 * callback, passes the resulting list through convertList, and shows items through the
 * SelectablePatientAdapter returned by getAdapter. convertList returns the server's list unchanged
 * and keeps a reference to it in patients for click handling.
 */
package com.alleno.njch_public.module.main.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseNewRefreshListFragment;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.patient.activity.PatientDetailActivity;
import com.alleno.njch_public.module.patient.adapter.SelectablePatientAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的患者列表
 *
 */

public class PatientListFragment extends BaseNewRefreshListFragment<Patient, Patient> {

    /**
     * Empty until the first load completes. onItemClick indexes it by row position, which assumes
     * the rows map one-to-one onto this list.
     */
    private List<Patient> patients = new ArrayList<>();

    @Override
    public ExpandableAdapter getAdapter() {
        return new SelectablePatientAdapter(R.layout.item_list_my_patient, items);
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<Patient>>> callback) {
        // The call is kept in the base-class field request and then run asynchronously with the
        // base class's callback.
        request = ServiceFactory.createService(PatientApi.class).getMyPatients();
        request.enqueue(callback);
    }

    @Override
    public List<Patient> convertList(List<Patient> list) {
        this.patients = list;
        return list;
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int pos) {
        // Passes the tapped patient's in_hospital_sn under an extra key of the same name; pos must
        // be a valid index into patients.
        startActivityWithIntent(new Intent(getActivity(), PatientDetailActivity.class)
                .putExtra("in_hospital_sn", patients.get(pos).getIn_hospital_sn()));
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }
}
