/*
 * Shows a bottom sheet where the user picks a star rating, toggles tags tied to that rating level
 * and types a comment, then submits the evaluation for a group. Building the content view starts
 * an async fetch of per-level tags into levelTags. Each rating change rebuilds the tag grid from
 * that list. Submit collects the selected tags, checks the rating and posts them with the group's
 * conversation id. A zero result code notifies the listener, shows a toast and dismisses; any
 * other code or error only shows a toast. Dismissal restores window alpha to 1.
 */
package com.alleno.njch_public.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.RatingTags;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.njch_public.utils.WindowUtils;
import com.alleno.njch_public.widget.model.RatingTagBean;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.IMGroupExtraManager;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class RatingPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private RatingTagAdapter tagAdapter;
    private List<RatingTagBean> tagBeans = new ArrayList<>();
    /**
     * Per-level tag groups from the server; empty until loadRatingTags succeeds, so a rating
     * picked before then shows no tags.
     */
    private List<RatingTags> levelTags = new ArrayList<>();
    private EditText contentInput;
    /**
     * Latest star value from the rating bar; it is truncated to an int level wherever it is used,
     * so 3.5 counts as 3.
     */
    private float rating;
    private RecyclerView tagRecyclerView;
    private FrameLayout tagHolder;
    private OnRatingSubmitListener submitListener;
    private String groupId;

    /**
     * Creates and shows the popup in one step; groupId and the listener are assigned after show()
     * but before any submit tap can read them.
     */
    public static RatingPopup show(Activity activity, String groupId, OnRatingSubmitListener listener) {
        RatingPopup ratingPopup = new RatingPopup(activity);
        ratingPopup.show();
        ratingPopup.groupId = groupId;
        ratingPopup.submitListener = listener;
        return ratingPopup;
    }


    public RatingPopup(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Lets the comment field raise the soft keyboard and resizes the popup to sit above it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(activity, 1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    private View createContentView() {
        // The tag request is sent each time the content view is built, so every show refetches
        // levelTags.
        loadRatingTags();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.rating_popupwindows, null);
        ImageView ivCancel = contentView.findViewById(R.id.ivCancel);
        View tvSubmit = contentView.findViewById(R.id.tv_commit);
        contentInput = contentView.findViewById(R.id.et_rating_content);
        ScaleRatingBar scaleRatingBar =contentView.findViewById(R.id.rating_bar);
        scaleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float v) {
                rating = v;
                // Tags are keyed by whole star levels; a value of 4.5 shows the level 4 tags.
                showTagsForLevel((int) rating);
            }
        });
        tagHolder = contentView.findViewById(R.id.rcv_rating_tag_holder);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return contentView;
    }

    /**
     * Rebuilds tagBeans from the labels of every entry whose level matches, all unselected, then
     * swaps a new three-column grid into tagHolder. Any selection made at the previous level is
     * dropped, and entries sharing a level have their labels concatenated.
     */
    private void showTagsForLevel(int level) {
        List<RatingTagBean> tempRatingTags = new ArrayList<>();
        for (RatingTags ratingTag : levelTags) {
            if (level == ratingTag.getLevel()) {
                List<String> tempLabels = ratingTag.getLabels();
                for (String tag : tempLabels) {
                    tempRatingTags.add(new RatingTagBean(tag, false));
                }
            }
        }
        tagBeans.clear();
        tagBeans.addAll(tempRatingTags);
        tagRecyclerView = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new GridLayoutManager(this.activity, 3);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagAdapter = new RatingTagAdapter(tagBeans);
        tagRecyclerView.setAdapter(tagAdapter);
        tagHolder.removeAllViews();
        tagHolder.addView(tagRecyclerView);
    }

    private void submit() {
        List<String> upLoadTags = new ArrayList<>();
        for (RatingTagBean tagBean : tagBeans) {
            if (tagBean.isSelect()) {
                upLoadTags.add(tagBean.getTagContent());
            }
        }
        String inputContent = contentInput.getText().toString();
        Logger.log(rating + "\n" + upLoadTags.toString() + "\n" + inputContent, new Object[0]);
        // Checked after collecting input: a rating below 1, including no tap at all, stops with a
        // prompt and sends nothing.
        if ((int) rating == 0) {
            ToastUtils2.showShort("请点击星级评价");
            return;
        }
        // The conversation id is looked up from the group id at submit time.
        String conversationId = IMGroupExtraManager.getConversationId(groupId);
        ConversationApi.submitEvaluation(inputContent, groupId, conversationId, upLoadTags, (int) rating, new HttpCallback(activity) {
            @Override
            public void onSuccess(Object baseResult) {
                HttpResultNew result = (HttpResultNew) baseResult;
                // Result code 0 means accepted; any other code is routed through onError, so its
                // message is toasted and the popup stays open.
                if (result.getCode() == 0) {
                    submitListener.onSubmit();
                    ToastUtils2.showShort("评价成功");
                    popupWindow.dismiss();
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }

    private void loadRatingTags() {
        // Failures here are only logged; levelTags then keeps its previous contents, which is
        // empty on a fresh instance.
        ConversationApi.getRatingTags(new HttpCallback() {
            @Override
            public void onSuccess(Object baseResult) {
                HttpResultNew<List<RatingTags>> result = (HttpResultNew<List<RatingTags>>) baseResult;
                if (result.getCode() == 0) {
                    levelTags = result.getData();
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                Logger.log(e.getDetailMessage(), new Object[0]);
            }
        });
    }

    public void show() {
        popupWindow.setContentView(createContentView());
        // Dims the activity behind the sheet; the dismiss listener sets it back to 1.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
        ViewGroup rootViewGroup = activity.findViewById(android.R.id.content);
        View superView = rootViewGroup.getChildAt(0);
        popupWindow.showAtLocation(superView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnRatingSubmitListener {
        void onSubmit();
    }
}
