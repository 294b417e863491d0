// Stand-in for ARouter's NavCallback (com.alibaba:arouter-api): the navigation result callback.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public abstract class NavCallback {
    /** A page is registered under the path. */
    public void onFound(Postcard postcard) {
    }

    /** No page is registered under the path. */
    public void onLost(Postcard postcard) {
    }

    /** The page was started. */
    public abstract void onArrival(Postcard postcard);
}
