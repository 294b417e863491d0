/*
 * Lets the user type a report serial number and fetch either a lab or a pathology report as a PDF.
 * Both buttons call query with a flag; query checks the input, picks the matching ReportApi call
 * and keeps the request in currentRequest. On success the base64 PDF is decoded, written under the
 * pdf_cache folder, and CommonPdfActivity is opened with its name; on empty data or an error the
 * message shows in tvError instead.
 */
package com.alleno.njch_public.module.examine_check.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.ReportApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.case_history.model.PdfBean;
import com.alleno.njch_public.module.patient.activity.CommonPdfActivity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.FileUtils;
import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;

/**
 * 报告查询：按报告流水号取检验报告或病理报告的 PDF，写入 pdf_cache 后打开。
 */
public class ReportQueryActivity extends BaseTitleActivity {
    private EditText etSerial;
    private TextView tvError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_query;
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("报告查询");
    }

    @Override
    public void initView() {
        etSerial = findViewById(R.id.et_serial_num);
        tvError = findViewById(R.id.tv_error);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_examine_report).setOnClickListener(v -> query(false));
        findViewById(R.id.tv_pathology_report).setOnClickListener(v -> query(true));
    }

    private void query(boolean pathology) {
        // Trimmed, so spaces around the number are dropped, and a blank entry is refused with a
        // toast before any request is made.
        final String serial = etSerial.getText().toString().trim();
        if (TextUtils.isEmpty(serial)) {
            showToast("请输入报告流水号");
            return;
        }
        HttpCallback<HttpResultNew<PdfBean>> callback = new HttpCallback<HttpResultNew<PdfBean>>(this) {
            @Override
            public void onSuccess(HttpResultNew<PdfBean> result) {
                PdfBean pdf = result.getData();
                if (pdf == null || TextUtils.isEmpty(pdf.getPdf_base64())) {
                    tvError.setText(R.string.no_data);
                    return;
                }
                // The viewer gets the raw name, e.g. "A123.pdf", while the file on disk is named
                // by StringUtils2.formatFileName of it.
                String name = serial + ".pdf";
                FileIOUtils.writeFileFromBytesByStream(new File(FileUtils.getFile("pdf_cache"), StringUtils2.formatFileName(name)),
                        Base64.decode(pdf.getPdf_base64(), Base64.DEFAULT));
                // Clears a message left by an earlier failed query before the viewer opens.
                tvError.setText("");
                startActivityWithIntent(new Intent(ReportQueryActivity.this, CommonPdfActivity.class)
                        .putExtra("key1", name).putExtra("title", pathology ? "病理报告" : "检验报告"));
            }

            @Override
            public void onError(TxException e) {
                tvError.setText(e.getDetailMessage());
            }
        };
        // The request is kept in currentRequest, a field inherited from the base activity.
        currentRequest = pathology ? ReportApi.getPathologyPdf(serial, callback) : ReportApi.getExaminePdf(serial, callback);
    }
}
