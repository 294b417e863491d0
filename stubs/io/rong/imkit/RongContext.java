// Stand-in for RongCloud IMKit's RongContext: IMKit's Context, here the running application's.
package io.rong.imkit;

import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    public static synchronized RongContext getInstance() {
        if (instance == null) {
            instance = new RongContext(ActivityThread.currentApplication());
        }
        return instance;
    }
}
