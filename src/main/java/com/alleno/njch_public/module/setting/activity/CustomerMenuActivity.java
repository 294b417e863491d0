/*
 * Screen registered under the router's customer-menu path that shows nothing of its own: it sets a
 * title, opens WaitingMessageActivity from initEvent and finishes itself at once, so it only
 * redirects.
 */
package com.alleno.njch_public.module.setting.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import android.widget.TextView;

import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.session.WaitingMessageActivity;

@Route(path = Router.CUSTOMER_MENU)
public class CustomerMenuActivity extends BaseTitleActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        WaitingMessageActivity.start(this);
        // Finishing right after the start takes this screen off the back stack, so Back from the
        // waiting-message screen skips it.
        finish();
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("客服");
    }
}
