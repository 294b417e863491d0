/*
 * A management view of the account's patients. It uses the same layout as the switch screen, but
 * shows the add card and draws rows with PatientManagerAdapter. reset loads the list from
 * PatientApi into the patients list shared with the adapter, on every onResume and
 * pull-to-refresh. Tapping a row opens the detail screen for that patient; the add card opens it
 * with no patient. No entry is marked selected and no session is requested.
 */
package com.alleno.njch_public.module.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.click.NoDoubleClickListener;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.patient.activity.PatientInfoDetailActivity;
import com.alleno.njch_public.module.personal.adapter.PatientManagerAdapter;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.util.ToastUtils2;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.meetsl.scardview.SCardView;

import java.util.ArrayList;
import java.util.List;

public class SwitchPatientsManageActivity extends BaseTitleActivity {

    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.sc_add_patient)
    SCardView scAddPatient;
    @BindView(R.id.tv_add_patient)
    TextView tvAddPatient;

    private PatientManagerAdapter patientAdapter;

    private List<PatientInfo> patients = new ArrayList<>();

    /**
     * Takes an Activity, so the intent starts without needing a new-task flag.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SwitchPatientsManageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initTitle(TextView v) {
        v.setText("就诊人");
    }

    @Override
    public int getLayoutId() {
        // Shares the switch screen's layout, so initView sets the add card visible on purpose.
        return R.layout.activity_switch_patients;
    }


    @Override
    public void initView() {
        scAddPatient.setVisibility(View.VISIBLE);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                xrv.removeAllHeaderView();
                reset();
            }

            @Override
            public void onLoadMore() {

            }
        });
        patientAdapter = new PatientManagerAdapter(patients);
        patientAdapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
                // Passes the tapped entry from patients, so the detail screen opens for an
                // existing patient rather than an empty one.
                PatientInfoDetailActivity.start(SwitchPatientsManageActivity.this, patients.get(position));
            }
        });
        xrv.setAdapter(patientAdapter);
    }

    /**
     * The same fetch as the switch screen, but it leaves the selection flags alone. A code of 0
     * replaces the list in place and notifies the adapter. Any other code goes to onError as a
     * toast. onFinish ends the refresh indicator.
     */
    private void reset() {
        currentRequest = PatientApi.getPatientInfoList(new HttpCallback<HttpResultNew<List<PatientInfo>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<PatientInfo>> response) {
                if (response.getCode() == 0) {
                    List<PatientInfo> items = response.getData();
                    // clear plus addAll keeps the list object the adapter was built with.
                    patients.clear();
                    patients.addAll(items);
                    patientAdapter.notifyDataSetChanged();
                } else {
                    onError(new TxException(response.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                xrv.refreshComplete();
            }
        });
        requestData(currentRequest);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        reset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.sc_add_patient)
    public void onViewClicked() {
        PatientInfoDetailActivity.start(this,null);
    }
}
