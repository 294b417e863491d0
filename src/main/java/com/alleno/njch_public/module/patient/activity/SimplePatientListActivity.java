/*
 * Shows a plain list of shared patients taken from the parcelable "patient" extra. initTitle sets
 * the heading and loads the list. initView then builds an adapter that shows each patient's name,
 * hospital number and a computed avatar. A tap opens the patient's page in MDTWebActivity, using
 * the item's own URL or one built from its hospital number.
 */
package com.alleno.njch_public.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.mdt.HybridCache;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.click.NoDoubleClickListener;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class SimplePatientListActivity extends BaseTitleActivity {

    /**
     * The adapter and the click handler share this one list, so an adapter position indexes it
     * directly.
     */
    ArrayList<PatientMsgItem> patients;
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    ExpandableAdapter<PatientMsgItem> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_patient;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        // patients is assigned only in initTitle, so that must run first. If the extra is missing,
        // no layout manager or adapter is attached.
        if (patients == null) {
            return;
        }
        xrv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExpandableAdapter<PatientMsgItem>(R.layout.item_simple_patient, patients) {
            @Override
            protected void convert(BaseViewHolder helper, PatientMsgItem item) {
                helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_in_hos_no, "住院号: " + item.getHosNo());
                ImageLoader.getInstance();
                // The avatar source is computed from the item's name and gender.
                ImageLoader.loadAvatar(SimplePatientListActivity.this, (ImageView) helper.getView(R.id.iv_avatar), AvatarUtils.getDefaultAvatar(item.getName(), item.getGender()));
            }
        };
        xrv.setAdapter(adapter);
        // A null item animator turns off the RecyclerView's add, remove and change animations.
        xrv.setItemAnimator(null);

        adapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
                PatientMsgItem patientMsgItem = patients.get(position);
                // 进入患者详情页
                String url = patientMsgItem.getPatientUrl();
                // Falls back to a URL built from the hospital number when the item's URL is null
                // or empty.
                if (TextUtils.isEmpty(url)) {
                    url = HybridCache.buildPatientUrl(patientMsgItem.getHosNo());
                }
                HybridActivityParams mHybridActivityParams = new HybridActivityParams().setUrl(url);
                MDTWebActivity.start(SimplePatientListActivity.this, mHybridActivityParams);
            }
        });
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        // Besides the title, this method loads patients. A missing extra leaves it null, and
        // initView returns early in that case.
        tvTitle.setText("患者分享列表");
        // 传过来的参数
        patients = getIntent().getParcelableArrayListExtra("patient");
    }


    /**
     * Passes the list under "patient", the key initTitle reads back.
     */
    public static void start(Context context, ArrayList<PatientMsgItem> patients) {
        Intent intent = new Intent(context, SimplePatientListActivity.class);
        intent.putParcelableArrayListExtra("patient", patients);
        context.startActivity(intent);
    }
}
