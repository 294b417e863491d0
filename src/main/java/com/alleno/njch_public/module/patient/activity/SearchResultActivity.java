/*
 * Lists the patients that match the hospital number passed under "key1". The base class calls
 * requestData with its callback and passes the returned list through convertList. convertList
 * keeps that list in patients for click lookups and puts the first patient's name in the title.
 * Tapping a row opens PatientDetailActivity for that patient's in_hospital_sn and passes along any
 * showtag extra.
 */
package com.alleno.njch_public.module.patient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.njch_public.module.patient.adapter.SearchPatientAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseNewRefreshListTitleActivity<Patient, Patient> {
    private List<Patient> patients = new ArrayList<>();

    @Override
    public List<Patient> convertList(List<Patient> patients) {
        // Assumes at least one result, because get(0) on an empty list throws
        // IndexOutOfBoundsException; this text replaces the "搜索结果" set in initTitle.
        titleView.setText(patients.get(0).getName());
        this.patients = patients;
        return patients;
    }

    @Override
    public void initView() {
        // The background is set before super.initView runs the base class's list setup.
        xrv.setBackgroundColor(Color.parseColor("#efefef"));
        super.initView();
    }

    @Override
    public ExpandableAdapter<Patient> getAdapter() {
        return new SearchPatientAdapter(R.layout.item_list_search_result, items);
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<Patient>>> callback) {
        PatientApi patientApi = ServiceFactory.createService(PatientApi.class);
        String key = getIntent().getStringExtra("key1");
        // Only the last 10 characters are sent; for example "AB1234567890" (12) becomes
        // "1234567890". Null, empty or shorter keys are sent unchanged.
        if (!TextUtils.isEmpty(key) && key.length() >= 10) {
            key = key.substring(key.length() - 10);
        }
        currentRequest = patientApi.searchPatientsByInHospitalNo(key);
        currentRequest.enqueue(callback);
    }


    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText("搜索结果");
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {
        Intent intent = new Intent(SearchResultActivity.this, PatientDetailActivity.class);
        // position indexes the list saved in convertList, so it matches the adapter only while
        // that list is the one displayed.
        intent.putExtra("in_hospital_sn", patients.get(position).getIn_hospital_sn());
        // showtag is forwarded only when it is non-empty.
        String showtag = getIntent().getStringExtra("showtag");
        if (!TextUtils.isEmpty(showtag)) {
            intent.putExtra("showtag", showtag);
        }
        startActivityForResult(intent);
    }
}
