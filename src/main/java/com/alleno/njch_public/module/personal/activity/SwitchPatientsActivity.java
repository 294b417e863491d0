/*
 * Lists the account's patients and lets the user switch the active one. reset fetches the list
 * from PatientApi, marks the default entry as selected and refills the patients list that the
 * adapter draws; it runs on every onResume and on pull-to-refresh. Tapping a row asks for
 * confirmation; switchPatient then requests a new session for that patient. The title button and
 * the add card open the management and detail screens.
 */
package com.alleno.njch_public.module.personal.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.LoginHelper;
import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.click.NoDoubleClickListener;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.patient.activity.PatientInfoDetailActivity;
import com.alleno.njch_public.module.personal.adapter.PatientSwitchAdapter;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.meetsl.scardview.SCardView;

import java.util.ArrayList;
import java.util.List;

@Route(path = Router.SWITCH_PATIENTS)
public class SwitchPatientsActivity extends BaseTitleActivity {

    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.sc_add_patient)
    SCardView scAddPatient;

    /**
     * The adapter is built over the same list object as patients. That list must therefore be
     * changed in place and followed by notifyDataSetChanged, never replaced.
     */
    private PatientSwitchAdapter patientAdapter;

    private List<PatientInfo> patients = new ArrayList<>();


    @Override
    protected void initTitle(TextView v) {
        v.setText("切换就诊人");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("管理");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coming back from the management screen runs onResume, which reloads the list.
                SwitchPatientsManageActivity.start(SwitchPatientsActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_patients;
    }


    @Override
    public void initView() {
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setRefreshProgressStyle(7);
        // The whole list arrives in one request, so onLoadMore stays empty.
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
        patientAdapter = new PatientSwitchAdapter(patients);
        patientAdapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
                Logger.log(String.valueOf(position));
                new MessageDialog(SwitchPatientsActivity.this).setTitleText("提示")
                        .setMessageText("是否切换就诊人？").setNegativeButton("取消",null).setPositiveButton("确认", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        switchPatient(position);
                    }
                }).showDialog();
            }
        });
        xrv.setAdapter(patientAdapter);
    }

    /**
     * Only when the tapped patient's is_default is not 1 does it pass a new session request for
     * that id to requestData. Tapping the current default does nothing.
     */
    private void switchPatient(int position) {
        PatientInfo patientInfo=patients.get(position);
        if(1!=patientInfo.getIs_default()){
            requestData(LoginHelper.fetchSession(this, String.valueOf(patientInfo.getId()),true));
        }
    }

    /**
     * Reloads the patient list. A code of 0 replaces the contents of patients. Any other code is
     * turned into a TxException and shown as a toast by onError. onFinish stops the refresh
     * indicator. The call is stored in currentRequest before it is handed to requestData.
     */
    private void reset() {
        currentRequest = PatientApi.getPatientInfoList(new HttpCallback<HttpResultNew<List<PatientInfo>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<PatientInfo>> response) {
                if (response.getCode() == 0) {
                    List<PatientInfo> items = response.getData();
                    patients.clear();
                    // mark the default patient as selected
                    for (PatientInfo patientInfo : items) {
                        if (1 == patientInfo.getIs_default()) {
                            patientInfo.setSelect(true);
                            break;
                        }
                    }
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


    @OnClick(R.id.sc_add_patient)
    public void onViewClicked() {
        PatientInfoDetailActivity.start(this,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginHelper.cancelRequest();
    }
}
