/*
 * Connects PersonalFragment's @BindView fields and its onClick handler to views inside source,
 * following ButterKnife's generated-binding pattern. The constructor looks up each id and throws
 * if a required view is missing or has the wrong type. It attaches a DebouncingOnClickListener to
 * each of the five clickable views, and each listener forwards to target.onClick. Those views are
 * also kept in the view fields so that unbind can detach their listeners. unbind nulls every bound
 * field and listener and may run only once.
 */
package com.alleno.njch_public.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    private PersonalFragment target;

    /**
     * This field and the next four hold the clickable views only so that unbind can remove their
     * listeners.
     */
    private View viewTvLogout;
    private View viewLlPersonalInfo;
    private View viewLlPersonalSchedule;
    private View viewLlPersonalSetting;
    /**
     * ll_personal_help has no matching field in the fragment, so this is the only reference kept
     * to it.
     */
    private View viewLlPersonalHelp;

    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.tvFmPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_fm_personal_name, "field 'tvFmPersonalName'", TextView.class);
        target.tvFmPersonalEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_fm_personal_employee_id, "field 'tvFmPersonalEmployeeId'", TextView.class);
        target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ScrollView.class);
        // Views that are both fields and click targets use findRequiredView followed by castView,
        // so one lookup serves both uses.
        View view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        viewTvLogout = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to the fragment's
        // single onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_info, "field 'llPersonalInfo' and method 'onClick'");
        target.llPersonalInfo = Utils.castView(view, R.id.ll_personal_info, "field 'llPersonalInfo'", LinearLayout.class);
        viewLlPersonalInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_setting, "field 'llPersonalSetting' and method 'onClick'");
        target.llPersonalSetting = Utils.castView(view, R.id.ll_personal_setting, "field 'llPersonalSetting'", LinearLayout.class);
        viewLlPersonalSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvFmPersonalTag = Utils.findRequiredViewAsType(source, R.id.tv_fm_personal_tag, "field 'tvFmPersonalTag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_schedule, "field 'llPersonalSchedule' and method 'onClick'");
        target.llPersonalSchedule = Utils.castView(view, R.id.ll_personal_schedule, "field 'llPersonalSchedule'", LinearLayout.class);
        viewLlPersonalSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is looked up only for its click. The description string is what the exception
        // reports if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ll_personal_help, "method 'onClick'");
        viewLlPersonalHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the fragment's null checks in its RxBus handlers skip updates
        // after unbinding.
        target.ivAvatar = null;
        target.linearLayout = null;
        target.tvFmPersonalName = null;
        target.tvFmPersonalEmployeeId = null;
        target.slRoot = null;
        target.tvLogout = null;
        target.llRoot = null;
        target.llPersonalInfo = null;
        target.llPersonalSetting = null;
        target.tvFmPersonalTag = null;
        target.llPersonalSchedule = null;

        // Removing the listeners means the views no longer reach the fragment through the captured
        // target.
        viewTvLogout.setOnClickListener(null);
        viewTvLogout = null;
        viewLlPersonalInfo.setOnClickListener(null);
        viewLlPersonalInfo = null;
        viewLlPersonalSetting.setOnClickListener(null);
        viewLlPersonalSetting = null;
        viewLlPersonalSchedule.setOnClickListener(null);
        viewLlPersonalSchedule = null;
        viewLlPersonalHelp.setOnClickListener(null);
        viewLlPersonalHelp = null;
    }
}
