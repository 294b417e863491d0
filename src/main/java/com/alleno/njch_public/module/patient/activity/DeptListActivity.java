/*
 * Shows the in-hospital departments in a pull-to-refresh list and opens DeptPatientListAcitvity
 * for the tapped department, passing on its code, its name and the is_share flag. Each refresh
 * calls reset, which reloads the departments from PatientApi. On success it refills the shared
 * depts list; on an empty or failed load it shows a message header instead. The screen also
 * subscribes on EventBus, and when a PatientMessage arrives it returns it to its caller as the
 * result and finishes.
 */
package com.alleno.njch_public.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.njch_public.R;
import com.alleno.njch_public.click.NoDoubleClickListener;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.patient.adapter.InPatientAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.network.callback.ListCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeptListActivity extends BaseTitleActivity {

    private static final String TAG = "DeptListActivity";
    @BindView(R.id.xrv)
    XRecyclerView xrv;

    private InPatientAdapter adapter;
    /**
     * This is the one list the adapter reads, so it is cleared and refilled in place, never
     * replaced, and the adapter always sees the current departments.
     */
    private ArrayList<Dept> depts;
    /**
     * Says whether the screen was started to pick patients for sharing rather than to browse them.
     */
    private boolean isShare;
    @BindView(R.id.et_search)
    EditText etSearch;

    @Override
    protected void initViewsAndData() {
        // enableEventBus is called before the base setup, so this screen can receive the
        // PatientMessage handled in onPatientMessage.
        enableEventBus();
        super.initViewsAndData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_list;
    }

    @Override
    public void initView() {
        depts = new ArrayList<>();
        adapter = new InPatientAdapter(R.layout.item_list_dept, depts);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setAdapter(adapter);
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setItemAnimator(null);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);

        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the empty or error header left by the last load, so a reload does not
                // stack a second message above the list.
                xrv.removeAllHeaderView();
                reset();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // This runs after the loading listener is set, so the first load goes through onRefresh
        // and reset.
        xrv.refresh();
        adapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
                Intent intent = new Intent(DeptListActivity.this, DeptPatientListAcitvity.class);
                intent.putExtra("dept_code", depts.get(position).getDept_code());
                intent.putExtra("title", depts.get(position).getDept_name());
                // The flag is read at tap time. Its value comes from initTitle, and it is false
                // when the intent has no extra.
                intent.putExtra("is_share", isShare);
                startActivity(intent);
            }
        });
        // The box is not focusable, so a tap runs the click listener that opens
        // SearchPatientActivity instead of bringing up the keyboard here.
        etSearch.setFocusable(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchPatientActivity.start(DeptListActivity.this, true);
            }
        });

    }

    private void reset() {
        currentRequest = ServiceFactory.createService(PatientApi.class).getInHospitalDepts();
        currentRequest.enqueue(new ListCallback<Dept>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh indicator; the null check covers xrv already set to null by
                // the binding's unbind.
                if (xrv != null) xrv.refreshComplete();
            }

            @Override
            protected void onSuccess(List<Dept> deptList) {
                depts.clear();
                // Each department is marked with dept_show = true as it is copied in, and then one
                // notifyDataSetChanged redraws the whole list.
                for (Dept dept : deptList) {
                    dept.setDept_show(true);
                    depts.add(dept);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onEmpty() {
                depts.clear();
                if (null != xrv) {
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                }
            }

            @Override
            public void onError(TxException e) {
                depts.clear();
                if (null != xrv) {
                    xrv.addSingleHeaderView(createErrorView(e.getMessage()));
                }
            }
        });
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("科室列表");
        isShare = getIntent().getBooleanExtra("is_share", false);
    }

    @Override
    public void initEvent() {

    }

    protected View createErrorView(String tip) {
        if (xrv == null) return null;
        // The view is inflated against the list's parent for its layout params but not attached;
        // the caller adds it to xrv as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView tvError = view.findViewById(R.id.tv_error);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvError.setBackgroundColor(Color.WHITE);
        tvError.setText(tip);
        return view;
    }

    public static void start(Context context, boolean is_share) {
        Intent intent = new Intent(context, DeptListActivity.class);
        intent.putExtra("is_share", is_share);
        context.startActivity(intent);
    }

    /**
     *
     * @param message 选中的分享患者信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatientMessage(PatientMessage message) {
        // Hands the shared patient back to whatever started this screen for a result, then closes
        // it. DeptPatientListAcitvity has already finished itself after posting the message.
        Intent intent = new Intent();
        intent.putExtra("patient", message);
        setResult(RESULT_OK, intent);
        finish();
    }
}
