/*
 * Lists a patient's progress records and opens CommonPdfActivity for the one that is tapped. The
 * base refresh-list activity calls requestData with its callback, which queries
 * CaseHistoryApi.listProgress for the patient id from the "key1" extra. convertList passes the
 * result list through unchanged, and PatientProgressAdapter draws each row. On a click, the
 * entry's file name, progress id and title travel as extras. Entries whose title contains "首次"
 * also either carry an isFirstEmpty flag when they have no PDF data, or have their base64 PDF
 * written to the pdf_cache directory first.
 */
package com.alleno.njch_public.module.case_history.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.njch_public.module.case_history.adapter.PatientProgressAdapter;
import com.alleno.njch_public.module.case_history.api.CaseHistoryApi;
import com.alleno.njch_public.module.case_history.model.PatientProgressResult;
import com.alleno.njch_public.module.patient.activity.CommonPdfActivity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 病历列表
 */
public class CaseListActivity extends BaseNewRefreshListTitleActivity<PatientProgressResult, PatientProgressResult> {


    String patientId;
    String pendingId;

    @Override
    public void initView() {
        // Sets the list background before super.initView() runs the base list setup.
        xrv.setBackgroundColor(Color.parseColor("#efefef"));
        super.initView();
    }

    @Override
    public ExpandableAdapter<PatientProgressResult> getAdapter() {
        return new PatientProgressAdapter(R.layout.item_list_case_history, items);
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }


    @Override
    public void requestData(HttpCallback<HttpResultNew<List<PatientProgressResult>>> callback) {

        CaseHistoryApi activeService = ServiceFactory.createService(CaseHistoryApi.class);
        // The id is read again on every request, so each refresh asks for the same patient.
        patientId = getIntent().getStringExtra("key1");
        // The call is stored in the base class's currentRequest field before it is enqueued with
        // the base callback.
        currentRequest = activeService.listProgress(patientId);
        currentRequest.enqueue(callback);

    }

    @Override
    protected void initTitle(TextView textView) {
        textView.setText(getResources().getString(R.string.case_history_title));
    }



    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {

        PatientProgressResult item= ( PatientProgressResult) adapter.getItem(position);
        Intent intent= new Intent(this,CommonPdfActivity.class);
        String title = item.getTitle();
        // putExtra returns the same Intent, so putExtra and intent are one object, and the extras
        // added below travel with the intent that is started.
        Intent putExtra = intent.putExtra("key1", item.getFilename()).putExtra("key2", item.getProgress_id())
                .putExtra("title", title);
        String pdfBase64 = item.getPdf_base64();
        // 首次记录：没有 PDF 数据时做标记，否则先写入本地缓存
        if (!TextUtils.isEmpty(title)&&title.contains("首次")){
            if (TextUtils.isEmpty(pdfBase64)){
                putExtra.putExtra("isFirstEmpty",true);
            }else {
                // Base64.DEFAULT accepts line breaks in the input, and decode throws
                // IllegalArgumentException on malformed base64.
                byte[] bytes = Base64.decode(pdfBase64, Base64.DEFAULT);
                // The file is written synchronously before startActivityWithIntent, under the name
                // from StringUtils2.formatFileName in the pdf_cache directory.
                FileIOUtils.writeFileFromBytesByStream(new File(FileUtils.getFile("pdf_cache"), StringUtils2.formatFileName(item.getFilename())), bytes);
            }
        }

        startActivityWithIntent(intent);
    }

    @Override
    public List<PatientProgressResult> convertList(List<PatientProgressResult> result) {

        // The response items already have the list item type, so no mapping is needed.
        return result;
    }


}
