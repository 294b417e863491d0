// Stand-in for ARouter's Postcard (com.alibaba:arouter-api): a path, its extras and intent flags,
// started as an Activity by navigation(). Only the members the app calls.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public final class Postcard {
    private final String path;
    private final Uri uri;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard addFlags(int flag) {
        flags |= flag;
        return this;
    }

    public Object navigation() {
        return navigation(null, -1, null);
    }

    public Object navigation(Context context) {
        return navigation(context, -1, null);
    }

    public void navigation(Activity activity, int requestCode) {
        navigation(activity, requestCode, null);
    }

    public Object navigation(Context context, NavCallback callback) {
        return navigation(context, -1, callback);
    }

    private Object navigation(Context context, int requestCode, NavCallback callback) {
        Class<?> target = ARouter.getInstance().findRoute(path);
        if (target == null) {
            if (callback != null) {
                callback.onLost(this);
            }
            // A path with no route and no callback just gives null here. ARouter would pass it to
            // a registered DegradeService.
            return null;
        }
        if (callback != null) {
            callback.onFound(this);
        }
        Context ctx = context != null ? context : ARouter.getInstance().getContext();
        Intent intent = new Intent(ctx, target);
        intent.putExtras(extras);
        intent.setFlags(flags);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            ctx.startActivity(intent);
        }
        if (callback != null) {
            callback.onArrival(this);
        }
        // This is always null here. ARouter returns the fragment or provider instance for such
        // routes, and this stub only starts activities.
        return null;
    }
}
