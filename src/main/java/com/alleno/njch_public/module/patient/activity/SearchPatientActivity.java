/*
 * Search screen that takes a 10-character hospital number and opens the matching results. The
 * "is_share" flag written by start is read back in initView. Both the search icon and the
 * keyboard's search action call reset, which checks the length first. In share mode it opens the
 * department patient list. Otherwise it opens SearchResultActivity, passing the text under "key1".
 * The back icon cancels any pending request, hides the keyboard and finishes.
 */
package com.alleno.njch_public.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.widget.CleanableEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索病历号搜索
 */
public class SearchPatientActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_search_in_hospital_no)
    CleanableEditText tvSearchInHospitalNo;
    /**
     * 是否是分享模式
     */
    private boolean isShareMode = false;

    /**
     * Launch helper; the flag goes under "is_share", the key initView reads with a default of
     * false.
     */
    public static void start(Context context, boolean isShareMode) {
        Intent intent = new Intent(context, SearchPatientActivity.class);
        intent.putExtra("is_share", isShareMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The keyboard is requested 300 ms after creation rather than at once. The task cancels
        // its own Timer after one run, and run executes on the Timer's thread, not the main
        // thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                KeyboardUtils.showSoftInput(SearchPatientActivity.this, tvSearchInHospitalNo);
            }
        }, 300);
    }

    /**
     * The back handler cancels this request only when it is non-null.
     */
    protected ApiCall request;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_search, R.id.iv_left})
    public void onClick(View view) {
        // Only the two ids bound by @OnClick reach this method, and any other id falls through
        // with no effect.
        switch (view.getId()) {
            case R.id.iv_left:
                if (request != null) {
                    request.cancel();
                }
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.iv_search:
                reset();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_patient;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    public void initView() {
        isShareMode = getIntent().getBooleanExtra("is_share", false);
        tvSearchInHospitalNo.setOnEditorActionListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public boolean useTitleLayout() {
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH starts a search. Returning false for every action leaves the
        // editor's default handling in place.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                reset();
                break;
        }

        return false;
    }

    /**
     * Length counts characters, not digits, so any 10 characters pass; for example "123456789" (9
     * characters) shows the toast and stops.
     */
    private void reset() {
        String searchContent = tvSearchInHospitalNo.getText().toString();
        if (searchContent.length() != 10) {
            ToastUtils2.showToast("请输入10位住院号");

            return;
        }

        // The same text goes to either target; SearchResultActivity reads it back from "key1" in
        // requestData.
        if (isShareMode) {
            DeptPatientListAcitvity.start(this, true, tvSearchInHospitalNo.getText().toString());
        } else {
            startActivityForResult(new Intent(this, SearchResultActivity.class).putExtra("key1", tvSearchInHospitalNo.getText().toString()));
        }
    }


}
