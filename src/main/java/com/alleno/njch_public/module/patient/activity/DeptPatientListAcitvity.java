/*
 * Lists the patients of one department, or of an in-hospital-number search, and in share mode lets
 * the user pick several of them to send as one PatientMessage. initTitle reads the intent extras.
 * loadPatients runs on each pull refresh and fills both allPatients and the adapter's patients
 * list, and the search box filters patients from allPatients. Outside share mode a tap opens the
 * patient's detail screen. In share mode a tap toggles selection, and the confirm button set up in
 * initEvent packs the selected items into a PatientMessage, posts it on EventBus for
 * DeptListActivity and closes the screen.
 */
package com.alleno.njch_public.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alleno.njch_public.R;
import com.alleno.njch_public.click.NoDoubleClickListener;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.patient.adapter.SelectablePatientAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.network.callback.ListCallback;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.GsonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeptPatientListAcitvity extends BaseTitleActivity {


    @BindView(R.id.recycler_view)
    XRecyclerView xrv;
    /**
     * The adapter is built in initView with isShare as it stands at that moment; the flag itself
     * is set in initTitle.
     */
    private SelectablePatientAdapter adapter;
    private String deptCode;
    private boolean isShare;
    private boolean autoRefresh = true;
    /**
     * These are the rows the adapter shows. Click positions index into this list, which may be a
     * filtered subset of allPatients.
     */
    private List<Patient> patients = new ArrayList<>();
    /**
     * Holds the full result of the last load. The search filter reads from it and restores
     * patients from it when the query is too short or is cleared.
     */
    private List<Patient> allPatients = new ArrayList<>();
    private List<Dept> depts = new ArrayList<>();
    private int pageNum;
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    /**
     * Created only in initEvent when isShare is true; the tap and confirm code that use it run
     * only in share mode.
     */
    private ArrayList<PatientMsgItem> selectedItems;
    private String searchKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_patient;
    }
    @Override
    protected void initTitle(TextView titleView) {
        String title = getIntent().getStringExtra("title");
        deptCode = getIntent().getStringExtra("dept_code");
        isShare = getIntent().getBooleanExtra("is_share", false);

        // 搜索关键字只保留后 10 位；没有标题时显示“搜索结果”
        searchKey = getIntent().getStringExtra("key1");
        // For example, the key "ABC1234567890" (13 characters) becomes "1234567890", while a key
        // of exactly 10 characters stays as it is.
        if(!TextUtils.isEmpty(searchKey) && searchKey.length() >= 10){
            searchKey = searchKey.substring(searchKey.length() - 10);
        }
        if(TextUtils.isEmpty(title) && !TextUtils.isEmpty(searchKey)){
            title = "搜索结果";
        }
        titleView.setText(title);
    }

    @Override
    public void initView() {
        adapter = new SelectablePatientAdapter(R.layout.item_list_my_patient, patients, isShare);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setAdapter(adapter);
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setItemAnimator(null);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);

        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                xrv.removeAllHeaderView();
                loadPatients();
            }

            @Override
            public void onLoadMore() {

            }
        });
        xrv.refresh();
        adapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
                if (isShare) {
                    // Selection is stored on the Patient object, which is the same instance in
                    // patients and allPatients, so it survives filtering.
                    Patient patient = patients.get(position);
                    patient.setSelect(!patient.isSelect());
                    adapter.notifyDataSetChanged();

                    PatientMsgItem msgItem = new PatientMsgItem()
                            .setHosNo(patient.getPatient_id())
                            .setName(patient.getName())
                            .setGender(patient.getGender())
                            .setInpatient_id(patient.getInpatient_id())
                            .setDiagnosis(patient.getDiagnosis());
                    // selectedItems mirrors the toggle: a newly selected patient is appended, and
                    // a deselected one is removed only if the list holds an equal item.
                    if (patient.isSelect()) {
                        selectedItems.add(msgItem);
                    } else {
                        if (selectedItems.contains(msgItem)) {
                            selectedItems.remove(msgItem);
                        }
                    }
                    // Share mode never opens the detail screen.
                    return;
                }

                Intent intent = new Intent(DeptPatientListAcitvity.this, PatientDetailActivity.class)
                        .putExtra("in_hospital_sn", patients.get(position).getIn_hospital_sn());
                startActivityWithIntent(intent);
            }
        });
        reset();


    }

    private void reset() {
        // The search box shows only in share mode, but its listener is attached either way.
        searchView.setVisibility(isShare ? View.VISIBLE : View.GONE);
        searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(final CharSequence charSequence) {
                // The length test counts bytes in the default charset, not characters. With UTF-8,
                // one Chinese character (3 bytes) starts filtering, while Latin text needs 3
                // letters; "ab" (2 bytes) still shows everyone.
                if (!TextUtils.isEmpty(charSequence)
                    && charSequence.toString().getBytes().length >= 3) {
                    List<Patient> patientsFinal = new ArrayList<>();

                    for (Patient patient : allPatients) {
                        // This is a case-sensitive substring match on the name, and a patient with
                        // no name never matches.
                        if (patient.getName() != null && patient.getName().contains(charSequence)) {
                            patientsFinal.add(patient);
                        }
                    }
                    patients.clear();
                    patients.addAll(patientsFinal);
                    adapter.notifyDataSetChanged();

                } else {
                    patients.clear();
                    patients.addAll(allPatients);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void loadPatients() {

        PatientApi patientApi = ServiceFactory.createService(PatientApi.class);
        // An empty searchKey means the screen was opened for a department, so dept_code is used;
        // otherwise the trimmed key goes to the in-hospital-number search.
        if(TextUtils.isEmpty(searchKey)){
            currentRequest = patientApi.getPatientsByDept(deptCode);
        }else {
            currentRequest = patientApi.searchPatientsByInHospitalNo(searchKey);
        }
        currentRequest.enqueue(new ListCallback<Patient>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (xrv != null) xrv.refreshComplete();
            }

            @Override
            protected void onSuccess(List<Patient> patientList) {
                patients.clear();
                patients.addAll(patientList);
                allPatients.clear();
                // allPatients is copied from patients so that the filter has the full set to work
                // from.
                allPatients.addAll(patients);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onEmpty() {
                patients.clear();
                if (null != xrv) {
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                }
            }

            @Override
            public void onError(TxException e) {
                patients.clear();
                if (null != xrv) {
                    // Same header path as onEmpty, using the exception's detail message as the
                    // text.
                    xrv.addSingleHeaderView(createErrorView(e.getDetailMessage()));
                }
            }
        });
    }

    @Override
    public void initEvent() {


        if (isShare) {
            selectedItems = new ArrayList<>();
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("确定");
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming with nothing selected does nothing and keeps the screen open.
                    if (selectedItems.size() == 0) {
                        return;
                    }
                    PatientMessage patientMessage = new PatientMessage();

                    // All selected items travel as one JSON string in the message extra. The
                    // display name is the patient's name for one item, or the count followed by
                    // "个患者" for several, so 3 items give "3个患者".
                    String sharePaitentStr = GsonUtils.toJson(selectedItems);
                    patientMessage.setExtra(sharePaitentStr);
                    if (selectedItems.size() == 1) {
                        patientMessage.setName(selectedItems.get(0).getName());
                    } else {
                        patientMessage.setName(selectedItems.size() + "个患者");
                    }
                    // The current time in milliseconds serves as the message id.
                    patientMessage.setId(System.currentTimeMillis() + "");

                    // 是搜索结果
                    if(!TextUtils.isEmpty(searchKey)){
                        // Any open SearchPatientActivity screens are closed too, so they are not
                        // left on the stack once the share is sent.
                        ActivityStack.getInstance().finishActivitiesOfClass(SearchPatientActivity.class);
                    }

                    // A registered DeptListActivity receives this in onPatientMessage on the main
                    // thread, sets it as its result and finishes.
                    EventBus.getDefault().post(patientMessage);
                    finish();
                }
            });
        }
    }

    protected View createErrorView(String tip) {
        if (xrv == null) return null;
        View view = LayoutInflater.from(this).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView tvError = view.findViewById(R.id.tv_error);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvError.setBackgroundColor(Color.WHITE);
        tvError.setText(tip);
        return view;
    }

    public static void start(Context context, boolean isShare, String key) {
        // Opened this way there is no dept_code or title, so key1 drives both the search request
        // and the "搜索结果" title.
        Intent intent = new Intent(context, DeptPatientListAcitvity.class);
        intent.putExtra("is_share", isShare);
        intent.putExtra("key1", key);
        context.startActivity(intent);
    }

    public void onItemClick(ExpandableAdapter adapter, View view, int position) {}

}
