/*
 * Connects HomeActivity's fragmentLoggedContainer to the fragment_logged_container view, found in
 * the window's decor view or a given root. unbind sets the field to null, and a second unbind
 * throws IllegalStateException.
 */
package com.alleno.njch_public.module.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.fragmentLoggedContainer = Utils.findRequiredViewAsType(source, R.id.fragment_logged_container, "field 'fragmentLoggedContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentLoggedContainer = null;
    }
}
