/*
 * Binds ContactInfoActivity's views to its fields and sends clicks on the dial icon and the
 * message button to callPhone and sendMessage. Both click listeners are debounced. The two clicked
 * views are also kept in this binding's own fields, so unbind can still detach their listeners
 * after it has nulled the activity's fields. unbind works only once; a second call throws.
 */
package com.alleno.njch_public.module.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class ContactInfoActivity_ViewBinding implements Unbinder {
    private ContactInfoActivity target;

    /**
     * Kept so unbind can detach the dial icon's listener after target.view has been cleared.
     */
    private View phoneButtonView;
    private View messageView;

    public ContactInfoActivity_ViewBinding(ContactInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactInfoActivity_ViewBinding(ContactInfoActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvPhone'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_contact_level, "field 'tvLevel'", TextView.class);
        target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_contact_dept, "field 'tvDept'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivAvatar'", ImageView.class);
        // One view serves both as the view field and as the click source for callPhone, and the
        // error text names both.
        View view = Utils.findRequiredView(source, R.id.iv_contact_phone, "field 'view' and method 'callPhone'");
        target.view = view;
        phoneButtonView = view;
        // Repeat clicks are ignored until the listener's re-enable step runs on the main thread,
        // so a quick double tap calls callPhone once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.callPhone(clicked);
            }
        });
        target.phoneView = Utils.findRequiredView(source, R.id.rl_phone, "field 'phoneView'");
        target.deptView = Utils.findRequiredView(source, R.id.rl_dept, "field 'deptView'");
        target.levelView = Utils.findRequiredView(source, R.id.rl_level, "field 'levelView'");
        // Found as a plain View and then cast, so a non-TextView at this id fails with an error
        // naming tvContactMessage.
        view = Utils.findRequiredView(source, R.id.tv_contact_message, "field 'tvContactMessage' and method 'sendMessage'");
        target.tvContactMessage = Utils.castView(view, R.id.tv_contact_message, "field 'tvContactMessage'", TextView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sendMessage(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ContactInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvLevel = null;
        target.tvDept = null;
        target.ivAvatar = null;
        target.view = null;
        target.phoneView = null;
        target.deptView = null;
        target.levelView = null;
        target.tvContactMessage = null;

        // The held references let the listeners be removed, so these views no longer call back
        // into the released activity.
        phoneButtonView.setOnClickListener(null);
        phoneButtonView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
