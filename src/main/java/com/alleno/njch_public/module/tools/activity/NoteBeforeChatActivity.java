/*
 * Question form shown before a chat: the user types a description, attaches up to three images and
 * submits both through ConversationApi.submitTriage. The thumbnail adapter is built on
 * pickedImages, and each change here is followed by notifyDataSetChanged; the adapter calls
 * removeImage for deletions. On submit, reset splits the picked entries into remote URLs and local
 * files and uploads the local files first with FileUploader. It then merges the returned URLs and
 * calls submitNote. The submitting flag is set only while an upload runs, and it blocks another
 * submit during that time.
 */
package com.alleno.njch_public.module.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.personal.upload.FileUploader;
import com.alleno.njch_public.module.tools.progressnote.ProgressNoteAdapter;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.ResultTriageInfoBean;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.avatar.PhotoPickPopup;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 提问信息页
 */
public class NoteBeforeChatActivity extends BaseTitleActivity {

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.tv_select_limit_tip)
    TextView tvSelectLimitTip;

    private ProgressNoteAdapter imageAdapter;
    private PhotoPickPopup imagePicker;
    /**
     * Holds local paths and http URLs in display order; its indexes are the positions removeImage
     * receives.
     */
    List<String> pickedImages = new ArrayList<>();
    /**
     * Rebuilt on each submit and then passed to submitTriage as the image list.
     */
    List<String> remoteImages = new ArrayList<>();
    /**
     * Limit on attached images; addImage compares against the literal 3 and uses this value for
     * the toast text and the remaining count.
     */
    public final int maxImageCount = 3;
    private boolean submitting;

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText("提问信息");
    }

    // 上传图片并保存信息
    private void reset() {
        // Clearing first keeps a retry after a failed upload from sending the same URL twice.
        remoteImages.clear();
        List<String> localImages = new ArrayList<>();
        for (String path : pickedImages) {
            // Any entry starting with "http", https included, counts as already uploaded; for [an
            // http URL, a local path] only the local path goes to the uploader.
            if (path.startsWith("http")) {
                remoteImages.add(path);
            } else {
                localImages.add(path);
            }
        }
        // With no local files the upload is skipped and submitNote runs at once.
        if (localImages.size() > 0) {
            submitting = true;
            FileUploader.uploadImages(this, FileTransfer.getUploadUrl(), FileTransfer.getAuthHeader(), localImages, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(List<String> result, String fireId) {
                    submitting = false;
                    // Uploaded URLs are appended after the existing remote entries, so [local,
                    // remote] on screen is submitted as [remote, uploaded local].
                    remoteImages.addAll(result);
                    submitNote();
                }

                @Override
                public void onError(TxException e) {
                    submitting = false;
                    // On error or cancel the flag is cleared so the commit button works again, and
                    // nothing is submitted.
                    showToast("图片上传失败,请重试");
                }

                @Override
                public void onCancel() {
                    submitting = false;
                }
            });
        } else {
            submitNote();
        }
    }

    private void submitNote() {
        // Whitespace is checked only after any upload has finished, so a blank description is
        // reported after the local images were already uploaded.
        String describe = editDes != null ? editDes.getText().toString() : "";
        if (TextUtils.isEmpty(describe)) {
            showToast("简介不能为空");
            return;
        }
        // Only spaces are stripped before the check, so "   " is refused while text made only of
        // tabs or newlines passes.
        if (!TextUtils.isEmpty(describe) && TextUtils.isEmpty(describe.replace(" ", ""))) {
            showToast("简介不能全为空格");
            return;
        }
        ConversationApi.submitTriage(describe, remoteImages, new HttpCallback(this) {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResultNew<ResultTriageInfoBean>) result);
            }

            public void handleResult(HttpResultNew<ResultTriageInfoBean> result) {
                // Code 0 is success. Any other code shows the server message through onError, and
                // the screen finishes after either outcome.
                if (result.getCode() == 0) {
                    ToastUtils2.showToast("提交成功");
                } else {
                    onError(new TxException(result.getMessage()));
                }
                finish();
            }

            // Network or server failures only show the message; the form stays open for another
            // try.
            @Override
            public void onError(TxException ex) {
                ToastUtils2.showToast(ex.getDetailMessage());
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_patient_progress_note;
    }

    @Override
    public void initView() {
        imageAdapter = new ProgressNoteAdapter(this, pickedImages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(imageAdapter);
        editDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 100, so 42 characters display "42 / 100"; the 100
                // here is only text.
                int count1 = s.length();
                tvTextCount.setText(count1 + " / 100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Called by ProgressNoteAdapter with a row position; the full rebind refreshes the positions
     * that each row captured.
     */
    public void removeImage(int pos) {
        pickedImages.remove(pos);
        imageAdapter.notifyDataSetChanged();
        updateLimitTip();
    }

    @Override
    public void initEvent() {
        initExtra();
    }

    private void initExtra() {
        // Picked paths are appended after the existing ones; a null result changes nothing.
        imagePicker = new PhotoPickPopup(this, new PhotoPickPopup.PhotoPickCallback() {
            @Override
            public void onPicked(ArrayList<String> result) {
                if (result != null) {
                    pickedImages.addAll(result);
                    imageAdapter.notifyDataSetChanged();
                    updateLimitTip();
                }
            }
        });
    }

    private void updateLimitTip() {
        // The hint is shown only while no image is attached.
        if (pickedImages.size() == 0) {
            tvSelectLimitTip.setVisibility(View.VISIBLE);
        } else {
            tvSelectLimitTip.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_add, R.id.tvCommit})
    public void onClick(View view) {
        // The keyboard is hidden before either action runs.
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.iv_add:
                addImage();
                break;
            case R.id.tvCommit:
                // Ignored while an upload is in progress.
                if (!submitting)
                    reset();
                break;
        }
    }

    private void addImage() {
        int size = pickedImages.size();
        // Asks for the remaining slots only, so with 1 image picked the picker gets 2.
        if (size >= 3) {
            showToast("最多只能添加" + maxImageCount + "张图片");
        } else {
            imagePicker.onPickRequest(maxImageCount - size);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the picker, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        //处理 图片选择结果
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result, whatever its code or outcome, makes the picker call
        // requestPermissions again.
        imagePicker.requestPermissions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onClick through NoteBeforeChatActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
