/*
 * Lets the user edit the parent name stored on their profile. On start it fills the text box with
 * the name from the saved user session and places the cursor at the end. The title bar's "完成"
 * button checks that the trimmed input is not blank, then sends it in a profile-completion
 * request. A zero result code shows a success toast and closes the screen; any other code, or a
 * failed request, shows the server's message instead.
 */
package com.alleno.njch_public.module.personal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.utils.ToastUtils;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.UserDetail;
import com.alleno.txutils.util.ToastUtils2;

public class ModifyParentNameActivity extends BaseTitleActivity {

    /**
     * Bound by ModifyParentNameActivity_ViewBinding to the view with id et_parent_name; initEvent
     * writes it when pre-filling and reset reads it when saving.
     */
    @BindView(R.id.et_parent_name)
    EditText etParentName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_parent_name;
    }

    @Override
    protected void initTitle(TextView textView) {
        textView.setText("家长姓名");
    }

    @Override
    public void initView() {
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the empty check, so input made only of spaces counts
                // as empty and is never sent.
                if (TextUtils.isEmpty(etParentName.getText().toString().trim())) {
                    ToastUtils2.showShort("请输入家长姓名");
                } else {
                    reset();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        User u = UserSession.loadUser(User.class);
        // Only the detail's parent name is used; if there is no detail or the name is empty, the
        // box keeps the text the layout gives it.
        UserDetail detail = u.getDetail();
        if (detail != null) {
            String parentName = detail.getParent_name();
            if (!TextUtils.isEmpty(parentName)) {
                etParentName.setText(parentName);
                // Puts the cursor after the last character, e.g. at position 3 for a
                // three-character name, so typing appends rather than inserts.
                etParentName.setSelection(parentName.length());
            }
        }
    }

    private void reset() {
        // A fresh params object gets only the parent name; every other field stays at its default
        // value.
        CompleteInfoParams mParams = new CompleteInfoParams();
        mParams.setParent_name(etParentName.getText().toString().trim());
        currentRequest = AccountApi.completeProfile(this, mParams, new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew result) {
                // A code of 0 means success; any other code becomes a TxException built from the
                // server message and goes to the same onFailure that handles request failures, so
                // both cases show one toast.
                if (result.getCode() == 0) {
                    onSaveSuccess();
                } else {
                    onFailure(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onFailure(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }

    private void onSaveSuccess() {
        ToastUtils.showToast("保存成功");
        // The screen closes only after a successful save; on failure it stays open with the input
        // kept.
        finish();
    }
}
