/*
 * Wires TriageActivity's views with ButterKnife. The constructor fills the activity's person,
 * ivGender, background and llHead fields from the layout. It also gives ivGender, the eight part
 * labels and turn each a debounced click listener that calls the activity's onClick with the
 * clicked view. It keeps those ten clickable views in its own fields so that unbind can remove
 * their listeners. unbind then clears both the activity's fields and its own, and a second call
 * throws.
 */
package com.alleno.njch_public.module.triage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class TriageActivity_ViewBinding implements Unbinder {
    private TriageActivity target;

    /**
     * Each of these fields keeps a clickable view so unbind can detach its listener; they are
     * separate from the activity's own fields.
     */
    private View ivGenderView;
    private View tvHeadView;
    private View tvBrainView;
    private View tvEyeView;
    private View tvThroatView;
    private View tvNoseView;
    private View tvEarView;
    private View tvMouseView;
    private View tvFaceView;
    private View turnView;

    public TriageActivity_ViewBinding(TriageActivity target) {
        // Searches from the window's decor view, so the content view must already be set;
        // findRequiredView throws if any id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public TriageActivity_ViewBinding(final TriageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step; it is used here for views that have
        // no click handler.
        target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", ImageView.class);
        // iv_gender is both a field and a click target, so it is found once, cast into the field
        // and kept for its listener.
        view = Utils.findRequiredView(source, R.id.iv_gender, "field 'ivGender' and method 'onClick'");
        target.ivGender = Utils.castView(view, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        ivGenderView = view;
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
        // main thread, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same onClick, which branches on v's id.
                target.onClick(v);
            }
        });
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        // The part labels have no field in the activity, only click bindings.
        view = Utils.findRequiredView(source, R.id.tv_head, "method 'onClick'");
        tvHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_brain, "method 'onClick'");
        tvBrainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_eye, "method 'onClick'");
        tvEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_throat, "method 'onClick'");
        tvThroatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nose, "method 'onClick'");
        tvNoseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ear, "method 'onClick'");
        tvEarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mouse, "method 'onClick'");
        tvMouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_face, "method 'onClick'");
        tvFaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // turn drives the front/back flip in onClick and, like the labels, has no activity field.
        view = Utils.findRequiredView(source, R.id.turn, "method 'onClick'");
        turnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the activity's view fields can
        // still be nulled below.
        TriageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the layout views.
        target.person = null;
        target.ivGender = null;
        target.background = null;
        target.llHead = null;

        // Each listener is removed before its field is cleared, so the views no longer call back
        // into the activity.
        ivGenderView.setOnClickListener(null);
        ivGenderView = null;
        tvHeadView.setOnClickListener(null);
        tvHeadView = null;
        tvBrainView.setOnClickListener(null);
        tvBrainView = null;
        tvEyeView.setOnClickListener(null);
        tvEyeView = null;
        tvThroatView.setOnClickListener(null);
        tvThroatView = null;
        tvNoseView.setOnClickListener(null);
        tvNoseView = null;
        tvEarView.setOnClickListener(null);
        tvEarView = null;
        tvMouseView.setOnClickListener(null);
        tvMouseView = null;
        tvFaceView.setOnClickListener(null);
        tvFaceView = null;
        turnView.setOnClickListener(null);
        turnView = null;
    }
}
