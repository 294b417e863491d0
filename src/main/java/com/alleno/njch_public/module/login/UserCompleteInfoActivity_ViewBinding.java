/*
 * Connects the views of a UserCompleteInfoActivity layout to that activity's fields and routes
 * their clicks back to it. The constructor finds each view by id under a root view and assigns it
 * to the matching activity field. For thirteen of these views it installs a debounced click
 * listener, and every listener calls the same target.onViewClicked(v). It keeps its own references
 * to those thirteen views so that unbind can detach them. unbind later nulls every field and
 * listener, and it may run only once per binding.
 */
package com.alleno.njch_public.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

/**
 * Built once per activity instance; the binding object owns the listener references until unbind
 * is called.
 */
public class UserCompleteInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it being null to detect a second call.
     */
    private UserCompleteInfoActivity target;

    /**
     * Click-target views are kept here rather than read back from the activity, because unbind
     * nulls the activity fields first and four of these views have no activity field at all.
     */
    private View viewTvIgnore;
    private View viewLlCode;
    private View viewLlScan;
    private View viewLiArea;
    private View viewTvCardType;
    private View viewReEvidence;
    private View viewLlPickNationality;
    private View viewLlPickNation;
    private View viewTvCommit;
    private View viewLlPickCard;
    private View viewLlPickBirthday;
    private View viewLlPickSex;
    private View viewLlPickRelationship;

    public UserCompleteInfoActivity_ViewBinding(UserCompleteInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be inflated; otherwise each required lookup below fails with an exception naming the
        // field.
        this(target, target.getWindow().getDecorView());
    }

    public UserCompleteInfoActivity_ViewBinding(final UserCompleteInfoActivity target, View source) {
        this.target = target;

        target.mEditRealName = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'mEditRealName'", EditText.class);
        target.mEditIdCard = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'mEditIdCard'", EditText.class);
        View view;
        // A single lookup serves both the field and the listener, and castView checks that the
        // found view really is a TextView before assigning it.
        view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'mTvIgnore' and method 'onViewClicked'");
        target.mTvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
        viewTvIgnore = view;
        // ButterKnife's debouncing listener uses one shared enabled flag across all its instances,
        // so a tap on any of these views briefly ignores further taps on all of them until the
        // posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                // Every handler forwards to one method, so onViewClicked must tell the cases apart
                // from the view it receives, for example by its id.
                target.onViewClicked(v);
            }
        });
        target.tvPickCard = Utils.findRequiredViewAsType(source, R.id.tv_pick_card, "field 'tvPickCard'", TextView.class);
        target.editJzk = Utils.findRequiredViewAsType(source, R.id.edit_jzk, "field 'editJzk'", EditText.class);
        target.ivCardEg = Utils.findRequiredViewAsType(source, R.id.iv_card_eg, "field 'ivCardEg'", ImageView.class);
        target.tvPickBirthday = Utils.findRequiredViewAsType(source, R.id.tv_pick_birthday, "field 'tvPickBirthday'", TextView.class);
        target.tvPickSex = Utils.findRequiredViewAsType(source, R.id.tv_pick_sex, "field 'tvPickSex'", TextView.class);
        target.tvPickRelationship = Utils.findRequiredViewAsType(source, R.id.tv_pick_relationship, "field 'tvPickRelationship'", TextView.class);
        target.llPrefix = Utils.findRequiredViewAsType(source, R.id.ll_prefix, "field 'llPrefix'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_code, "field 'llCode' and method 'onViewClicked'");
        target.llCode = Utils.castView(view, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        viewLlCode = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
        target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        viewLlScan = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        target.liAddress = Utils.findRequiredViewAsType(source, R.id.li_address, "field 'liAddress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.li_area, "field 'liArea' and method 'onViewClicked'");
        target.liArea = Utils.castView(view, R.id.li_area, "field 'liArea'", LinearLayout.class);
        viewLiArea = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        target.etAddressReal = Utils.findRequiredViewAsType(source, R.id.et_address_real, "field 'etAddressReal'", EditText.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType' and method 'onViewClicked'");
        target.tvCardType = Utils.castView(view, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        viewTvCardType = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        target.liIdCard = Utils.findRequiredViewAsType(source, R.id.li_id_card, "field 'liIdCard'", LinearLayout.class);
        // Looked up as a plain View with no cast, so any widget type with this id is accepted.
        target.viewIdCard = Utils.findRequiredView(source, R.id.view_id_card, "field 'viewIdCard'");
        target.liEvidence = Utils.findRequiredViewAsType(source, R.id.li_evidence, "field 'liEvidence'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.re_evidence, "field 'reEvidence' and method 'onViewClicked'");
        target.reEvidence = Utils.castView(view, R.id.re_evidence, "field 'reEvidence'", RelativeLayout.class);
        viewReEvidence = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        target.ivHeaderPlaceHolder = Utils.findRequiredViewAsType(source, R.id.iv_header_place_holder, "field 'ivHeaderPlaceHolder'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_pick_nationality, "field 'llPickNationality' and method 'onViewClicked'");
        target.llPickNationality = Utils.castView(view, R.id.ll_pick_nationality, "field 'llPickNationality'", LinearLayout.class);
        viewLlPickNationality = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        target.tvPickNationality = Utils.findRequiredViewAsType(source, R.id.tv_pick_nationality, "field 'tvPickNationality'", TextView.class);
        target.tvPickNation = Utils.findRequiredViewAsType(source, R.id.tv_pick_nation, "field 'tvPickNation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_pick_nation, "field 'llPickNation' and method 'onViewClicked'");
        target.llPickNation = Utils.castView(view, R.id.ll_pick_nation, "field 'llPickNation'", LinearLayout.class);
        viewLlPickNation = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        // The commit button and the four pick rows below get a listener but no activity field, so
        // these stored view references are the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pick_card, "method 'onViewClicked'");
        viewLlPickCard = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pick_birthday, "method 'onViewClicked'");
        viewLlPickBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pick_sex, "method 'onViewClicked'");
        viewLlPickSex = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pick_relationship, "method 'onViewClicked'");
        viewLlPickRelationship = view;
        view.setOnClickListener(new DebouncingOnClickListener()
       {
            @Override
            public void doClick(View v)
           {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserCompleteInfoActivity target = this.target;
        // A second unbind fails fast instead of silently running again against fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared before the activity fields are, so the binding no
        // longer holds the activity.
        this.target = null;

        target.mEditRealName = null;
        target.mEditIdCard = null;
        target.mTvIgnore = null;
        target.tvPickCard = null;
        target.editJzk = null;
        target.ivCardEg = null;
        target.tvPickBirthday = null;
        target.tvPickSex = null;
        target.tvPickRelationship = null;
        target.llPrefix = null;
        target.llCode = null;
        target.llScan = null;
        target.liAddress = null;
        target.liArea = null;
        target.etAddressReal = null;
        target.tvArea = null;
        target.tvCardType = null;
        target.liIdCard = null;
        target.viewIdCard = null;
        target.liEvidence = null;
        target.reEvidence = null;
        target.ivHeaderPlaceHolder = null;
        target.tvTips = null;
        target.ivHeader = null;
        target.llPickNationality = null;
        target.tvPickNationality = null;
        target.tvPickNation = null;
        target.llPickNation = null;

        // Removing each listener drops the anonymous class's hidden reference to the activity, so
        // a view that outlives the activity no longer keeps it alive.
        viewTvIgnore.setOnClickListener(null);
        viewTvIgnore = null;
        viewLlCode.setOnClickListener(null);
        viewLlCode = null;
        viewLlScan.setOnClickListener(null);
        viewLlScan = null;
        viewLiArea.setOnClickListener(null);
        viewLiArea = null;
        viewTvCardType.setOnClickListener(null);
        viewTvCardType = null;
        viewReEvidence.setOnClickListener(null);
        viewReEvidence = null;
        viewLlPickNationality.setOnClickListener(null);
        viewLlPickNationality = null;
        viewLlPickNation.setOnClickListener(null);
        viewLlPickNation = null;
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
        viewLlPickCard.setOnClickListener(null);
        viewLlPickCard = null;
        viewLlPickBirthday.setOnClickListener(null);
        viewLlPickBirthday = null;
        viewLlPickSex.setOnClickListener(null);
        viewLlPickSex = null;
        viewLlPickRelationship.setOnClickListener(null);
        viewLlPickRelationship = null;
    }
}
