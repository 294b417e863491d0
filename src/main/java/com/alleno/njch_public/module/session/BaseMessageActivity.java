package com.alleno.njch_public.module.session;

import android.content.Intent;
import android.os.Bundle;

import com.alleno.txutils.router.Router;
import com.netease.nim.uikit.common.activity.UI;

/**
 * Base of the chat screens (team chat and waiting room): sets the screen's layout and toolbar,
 * reads the session's team id from the "account" extra and shows the screen's message fragment.
 */
public abstract class BaseMessageActivity extends UI {

    protected String account;

    private MessageFragment messageFragment;

    protected abstract int getLayoutId();

    protected abstract boolean isToolBarEnabled();

    protected abstract MessageFragment createSessionFragment();

    protected abstract void setupToolBar();

    /** The team and P2P chats opened by a route with one value (router_param) take it as the account. */
    protected void takeRouterParamAsAccount() {
        if (!getIntent().hasExtra("account")) {
            getIntent().putExtra("account", getIntent().getStringExtra(Router.KEY_PARAM));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (isToolBarEnabled()) {
            setupToolBar();
        }
        account = getIntent().getStringExtra("account");
        messageFragment = (MessageFragment) switchContent(createSessionFragment());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        account = intent.getStringExtra("account");
        messageFragment = (MessageFragment) switchContent(createSessionFragment());
    }

    @Override
    public void onBackPressed() {
        if (messageFragment != null && messageFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
