// Stand-in for RongCloud IM's RongIMClient. RongCloud's IM service is never connected here (the app chats
// through NetEase IM), so there is no current user: getCurrentUserId answers null.
package io.rong.imlib;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    /** The end of an asynchronous IM call. */
    public interface ResultCallback<T> {
        void onSuccess(T result);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return null;
    }
}
