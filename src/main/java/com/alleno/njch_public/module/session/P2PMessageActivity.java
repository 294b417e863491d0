/*
 * Opens a one-to-one chat. It takes the peer account from the route parameter when needed, then
 * lets the base class build the screen. The screen uses the team chat's layout, a toolbar titled
 * with the peer's name, and a message fragment that is told the session is P2P.
 */
package com.alleno.njch_public.module.session;

import android.os.Bundle;

import com.alleno.njch_public.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One-to-one chat: the message list and input with the account in "account". */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.P2P_CONVERSATION)
public class P2PMessageActivity extends BaseMessageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which reads the account extra; once it has run,
        // that extra already holds the route's value.
        takeRouterParamAsAccount();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.team_message_activity;
    }

    @Override
    protected boolean isToolBarEnabled() {
        return true;
    }

    @Override
    protected MessageFragment createSessionFragment() {
        Bundle bundle = getIntent().getExtras();
        // The fragment receives all of the intent's extras, including the account, plus the
        // session type.
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected void setupToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = UserInfoHelper.getUserName(getIntent().getStringExtra("account"));
        setToolBar(R.id.toolbar, options);
    }
}
