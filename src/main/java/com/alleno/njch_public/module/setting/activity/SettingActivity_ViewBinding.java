/*
 * Butter Knife binding for SettingActivity. The constructor resolves scLockView and tvAboutApp as
 * typed fields and attaches a debouncing click listener to each of the ten clickable rows. Every
 * listener forwards to onViewClicked, which switches on the view id. Each clicked view is kept in
 * its own field so unbind can remove its listener. Unbind nulls the two activity fields and the
 * target, and throws if called again. The ids here must match SettingActivity's @OnClick list and
 * its layout, because any absent id fails at bind time.
 */
package com.alleno.njch_public.module.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private SettingActivity target;

    /**
     * These fields exist only so unbind can clear each listener; none of these views is exposed as
     * an activity field.
     */
    private View viewSettingAboutUs;
    private View viewLogout;
    private View viewClearCache;
    private View viewHideView;
    private View viewPrivate;
    private View viewLockView;
    private View viewDeviceList;
    private View viewAbout;
    private View viewHelp;
    private View viewShare;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the activity's decor view as the search root, so the layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view is not of the given
        // class, so the layout must declare both ids with matching types.
        target.scLockView = Utils.findRequiredViewAsType(source, R.id.sc_lock_view, "field 'scLockView'", SwitchCompat.class);
        target.tvAboutApp = Utils.findRequiredViewAsType(source, R.id.tv_about_app, "field 'tvAboutApp'", TextView.class);
        // The description names only the method because this row has no field on the activity; the
        // text is used in the error message if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_setting_about_us, "method 'onViewClicked'");
        viewSettingAboutUs = view;
        // The final target parameter lets each anonymous listener call back into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Debouncing also applies here: taps that arrive before the listener re-enables are
        // dropped, so very fast taps on hideView may not all reach clickCount.
        view = Utils.findRequiredView(source, R.id.hideView, "method 'onViewClicked'");
        viewHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_private, "method 'onViewClicked'");
        viewPrivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_lock_view, "method 'onViewClicked'");
        viewLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_list, "method 'onViewClicked'");
        viewDeviceList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'onViewClicked'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // The first unbind sets target to null, so a second call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the activity's fields releases its references to the views.
        target.scLockView = null;
        target.tvAboutApp = null;

        // Listeners are removed before each view reference is dropped; every listener captures the
        // activity.
        viewSettingAboutUs.setOnClickListener(null);
        viewSettingAboutUs = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewHideView.setOnClickListener(null);
        viewHideView = null;
        viewPrivate.setOnClickListener(null);
        viewPrivate = null;
        viewLockView.setOnClickListener(null);
        viewLockView = null;
        viewDeviceList.setOnClickListener(null);
        viewDeviceList = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
