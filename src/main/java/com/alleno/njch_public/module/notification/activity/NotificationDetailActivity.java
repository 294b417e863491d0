/*
 * Shows one notification's detail screen: a title, a TabLayout that shows either a signed-off line
 * of text or two or three action tabs, and a bottom bar with a drop shadow. ButterKnife fills the
 * two view fields during onCreate, and initView then configures them. The layout of the TabLayout
 * is picked at random each time the view is set up. Tapping the reject tab opens a RefusePopup
 * through reset, while any other tab shows a toast of its label.
 */
package com.alleno.njch_public.module.notification.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.utils.ShadowHelper;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.widget.TabLayout;
import com.alleno.njch_public.widget.popup.RefusePopup;

public class NotificationDetailActivity extends BaseTitleActivity {

    /**
     * Filled by NotificationDetailActivity_ViewBinding from the activity layout and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.tl_notification_detail)
    TabLayout tlNotificationDetail;
    @BindView(R.id.ll_notification_detail_bottom)
    LinearLayout llNotificationDetailBottom;

    @Override
    protected void initTitle(TextView view) {
        view.setText("会议信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    public void initView() {
        // Math.random()*10 truncates to 0 through 9, and modulo 3 maps that to a case: 0, 3, 6 and
        // 9 give case 0, so that branch comes up four times in ten and the other two three times
        // each.
        int type = (int) (Math.random() * 10) % 3;
        switch (type) {
            case 0:
                // Html.fromHtml keeps the name in the view's default colour and renders only the
                // trailing status text in #555555.
                Spanned signature = Html.fromHtml("张三医生" + "<font color='#555555'>" + "已授权" + "</font>");
                tlNotificationDetail.setText(signature);
                break;
            case 1:
                tlNotificationDetail.setTabs(new String[]{"批准", "拒绝"});
                break;
            case 2:
                tlNotificationDetail.setTabs(new String[]{"批准", "拒绝", "搁置"});
                break;

        }
        tlNotificationDetail.setItemClickListener(new TabLayout.ItemClickListener() {
            @Override
            public void onItemClick(String result, View view, int position) {
                ToastUtils2.show(result);
            }
        });
        //监听
        tlNotificationDetail.setItemClickListener(new TabLayout.ItemClickListener() {
            @Override
            public void onItemClick(String result, View view, int position) {
                // Labels are matched by exact string, so this case text must equal the label
                // passed to setTabs for the reject popup to open.
                switch (result) {
                    case "拒绝":
                        reset();
                        break;
                    default:
                        ToastUtils2.show(result);
                        break;
                }
            }
        });
        ShadowHelper shadowHelper = new ShadowHelper();
        shadowHelper.applyShadow(this, llNotificationDetailBottom, 5, 16, Color.parseColor("#c6c6c6"));
    }

    @Override
    public void initEvent() {

    }

    /**
     * Builds a new RefusePopup on each reject tap and shows it; its confirm callback shows a
     * toast.
     */
    private void reset() {
        RefusePopup popup = new RefusePopup(this);
        popup.setConfirmClick(new RefusePopup.OnRefuseConfirmListener() {
            @Override
            public void onClick(EditText editText, String ids) {
                ToastUtils2.show("拒绝");
            }
        });
        popup.show();
    }
}
