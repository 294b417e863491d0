package com.alleno.njch_public.module.patient.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.case_history.api.CaseHistoryApi;
import com.alleno.njch_public.module.case_history.model.PatientProgressDetailResult;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.FileUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * Shows one progress-note PDF: "key1" its file name, "key2" its progress id, "title" the title.
 * The PDF is read from the pdf_cache file the list wrote, else fetched by the progress id and
 * cached; "isFirstEmpty" means the first record has no PDF.
 */
public class CommonPdfActivity extends BaseTitleActivity {
    /**
     * The PDF and the error text share the screen; showPdf hides tvError and showError reveals it.
     */
    private PDFView pdfView;
    private TextView tvError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_pdf;
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initView() {
        pdfView = findViewById(R.id.pdf_view);
        tvError = findViewById(R.id.tv_error);
    }

    @Override
    public void initEvent() {
        if (getIntent().getBooleanExtra("isFirstEmpty", false)) {
            showError(getString(R.string.no_data));
            return;
        }
        // The cache name is key1 run through StringUtils2.formatFileName, so the same key1 always
        // maps to the same file, and a later open reads it instead of fetching again.
        final File file = new File(FileUtils.getFile("pdf_cache"), StringUtils2.formatFileName(getIntent().getStringExtra("key1")));
        // File.length() is 0 both for a missing file and for an empty one, so both cases fall
        // through to the network.
        if (file.length() > 0) {
            showPdf(file);
            return;
        }
        currentRequest = ServiceFactory.createService(CaseHistoryApi.class).getProgressDetail(getIntent().getStringExtra("key2"));
        currentRequest.enqueue(new HttpCallback<HttpResultNew<PatientProgressDetailResult>>(this) {
            @Override
            public void onSuccess(HttpResultNew<PatientProgressDetailResult> result) {
                PatientProgressDetailResult data = result.getData();
                if (data == null || TextUtils.isEmpty(data.getPdf_base64())) {
                    showError(getString(R.string.no_data));
                    return;
                }
                // Base64.DEFAULT tolerates line breaks; malformed base64 throws
                // IllegalArgumentException here. The bytes are written before showPdf, so the file
                // on disk is exactly what gets rendered.
                FileIOUtils.writeFileFromBytesByStream(file, Base64.decode(data.getPdf_base64(), Base64.DEFAULT));
                showPdf(file);
            }

            @Override
            public void onError(TxException e) {
                showError(e.getDetailMessage());
            }
        });
    }

    private void showPdf(File file) {
        tvError.setVisibility(View.GONE);
        // onError reports a corrupt or unreadable file through the same error text. tvError is
        // hidden first so an earlier message does not stay over the PDF.
        pdfView.fromFile(file).onError(t -> showError(t.getMessage())).load();
    }

    private void showError(String message) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(message);
    }
}
