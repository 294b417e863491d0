/*
 * Base activity that keeps the network calls a screen starts, cancels them in onDestroy, shows
 * per-page dialogs keyed by the concrete class's simple name, and can register the screen on the
 * default EventBus. enableEventBus only takes effect if it is called before initViewsAndData runs,
 * since registration happens there and nowhere else.
 */
package com.alleno.njch_public.common.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.alleno.njch_public.R;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.util.AppConfigManager;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public abstract class BaseActivity extends BaseTxActivity{

    protected TxUser user;
    protected ArrayList<ApiCall> requests;
    protected ApiCall currentRequest;
    private boolean eventBusEnabled = false;

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        // Created before super.preCreate so the list already exists while the parent's setup runs.
        requests = new ArrayList<>();
        super.preCreate(savedInstanceState);
        initExtra();
    }

    @Override
    protected void initViewsAndData() {
        reset();
        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
        super.initViewsAndData();
    }

    private void initExtra() {

    }

    private void reset() {
        // An anonymous subclass has an empty simple name, so it gets no page dialogs.
        String pageKey = getClass().getSimpleName();
        if (!TextUtils.isEmpty(pageKey)) {
            AppConfigManager.showPageDialogs(this, pageKey);
        }
    }

    public void enableEventBus() {
        eventBusEnabled = true;
    }

    @Override
    protected void onDestroy() {
        // Each tracked call is cancelled and then the list is emptied; null entries are skipped.
        if (requests != null && requests.size() > 0) {
            for (ApiCall request : requests) {
                if (request != null) {
                    request.cancel();
                }
            }
            requests.clear();
        }
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        // The isRegistered check covers screens that never called enableEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean useTitleLayout() {
        return false;
    }

    /**
     * 检查用户是否已经登录，如未登录直接退出Activity.
     */
    protected boolean checkLogin() {
        // Also stores the signed-in user in the user field; with no user it shows a toast, closes
        // the screen and returns false.
        if ((user = UserSession.getCurrentUser()) == null) {
            showToast(getString(R.string.login_first));
            finish();
            return false;
        }
        return true;
    }

    /**
     * Only records the call so onDestroy can cancel it; it does not start it.
     */
    protected final void requestData(ApiCall request) {
        if (requests == null) {
            requests = new ArrayList<>();
        }
        requests.add(request);
    }
}
