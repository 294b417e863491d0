/*
 * Binds NotificationDetailActivity's two view fields by resource id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root. Utils.findRequiredViewAsType throws when an id is missing or the
 * view has the wrong type, so the layout must contain both views.
 */
package com.alleno.njch_public.module.notification.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;
import com.alleno.njch_public.widget.TabLayout;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
    private NotificationDetailActivity target;

    public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
        this.target = target;

        target.llNotificationDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_notification_detail_bottom, "field 'llNotificationDetailBottom'", LinearLayout.class);
        target.tlNotificationDetail = Utils.findRequiredViewAsType(source, R.id.tl_notification_detail, "field 'tlNotificationDetail'", TabLayout.class);
    }

    @Override
    public void unbind() {
        NotificationDetailActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNotificationDetailBottom = null;
        target.tlNotificationDetail = null;
    }
}
