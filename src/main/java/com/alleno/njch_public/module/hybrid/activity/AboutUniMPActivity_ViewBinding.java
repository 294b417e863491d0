/*
 * Connects views of the about screen to fields of AboutUniMPActivity: the constructor finds each
 * view by id under the given root and fails if one is missing or of the wrong type. The
 * one-argument constructor uses the window's decor view as that root. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.alleno.njch_public.module.hybrid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.njch_public.R;

public class AboutUniMPActivity_ViewBinding implements Unbinder {
	private AboutUniMPActivity target;

	public AboutUniMPActivity_ViewBinding(AboutUniMPActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AboutUniMPActivity_ViewBinding(AboutUniMPActivity target, View source) {
		this.target = target;

		target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
		target.tvAppIntro = Utils.findRequiredViewAsType(source, R.id.tv_app_intro, "field 'tvAppIntro'", TextView.class);
		target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
		target.tvAppServer = Utils.findRequiredViewAsType(source, R.id.tv_app_server, "field 'tvAppServer'", TextView.class);
		// ivLogo goes through its setter rather than direct field access, and it is the only
		// binding that unbind clears; the four text views keep their references.
		target.setIvLogo(Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class));
	}

	@Override
	public void unbind() {
		AboutUniMPActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.setIvLogo(null);
	}
}
