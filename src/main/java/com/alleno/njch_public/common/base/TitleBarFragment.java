/*
 * Title-bar variant of the base fragment. It turns on the wrapped title layout, looks up the title
 * views and inserts the subclass content into the root container. initTitleBar runs inside
 * onCreateView, via the base class, and also registers a connectivity receiver whose state changes
 * go to the onNetStateChanged hook. onDestroyView unregisters that receiver before the base class
 * releases its subscriptions and request. Subclasses set the title text through bindTitle.
 */
package com.alleno.njch_public.common.base;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.function.MiddlerWareActivity;
import com.alleno.txutils.receiver.NetStateReceiver;

public abstract class TitleBarFragment extends BaseTitleFragment {

    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected ImageView rightIcon2;
    protected TextView rightText;
    protected TextView rightText2;
    protected TextView titleText;
    protected LinearLayout titleBar;
    protected NetStateReceiver netStateReceiver;
    protected FrameLayout leftMenu;
    protected FrameLayout rightMenu;
    private LinearLayout contentRoot;

    //绑定title
    protected abstract void bindTitle(TextView titleText);

    @Override
    public View getRootView() {
        // Returns the title bar itself rather than the whole fragment view.
        return getView().findViewById(R.id.rl_title);
    }

    @Override
    protected void initTitleBar() {
        leftIcon = findViewById(R.id.iv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightIcon2 = findViewById(R.id.iv_right2);
        rightIcon2 = findViewById(R.id.iv_right2);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        rightText2 = findViewById(R.id.tv_right2);
        titleBar = findViewById(R.id.rl_title);
        leftMenu = findViewById(R.id.fl_right_menu_l);
        rightMenu = findViewById(R.id.fl_right_menu_r);
        contentRoot = getView().findViewById(R.id.ll_root);
        // The content is inflated without a parent and then added to ll_root. It takes ll_root's
        // own width and height values as its layout size.
        View contentView = View.inflate(getActivity(), getContentLayout(), null);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        contentRoot.getLayoutParams().width, contentRoot.getLayoutParams().height);
        contentRoot.addView(contentView, layoutParams);
        // bindTitle runs after the content is attached, so a subclass can touch both the title and
        // its content views.
        bindTitle(titleText);
        netStateReceiver = new NetStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (getActivity() != null) {
            // The receiver is registered only when attached. onDestroyView mirrors this with the
            // same activity check.
            getActivity().registerReceiver(netStateReceiver, filter);
        }
        netStateReceiver.setObserver(
                new NetStateReceiver.NetStateObserver() {
                    @Override
                    public void onStateChanged(int i) {
                        // Forwards each connectivity state value unchanged. The default hook
                        // ignores it.
                        onNetStateChanged(i);
                    }
                });
        titleText.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed. A long press on the
                        // title opens MiddlerWareActivity.
                        MiddlerWareActivity.start(getActivity());
                        return false;
                    }
                });
    }

    protected void onNetStateChanged(int state) {}

    @Override
    public boolean useTitleBar() {
        return true;
    }

    @Override
    public boolean isTitleVisible() {
        // Keeps the base default of false, so the tab holder stays hidden unless a subclass
        // overrides this.
        return super.isTitleVisible();
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null && netStateReceiver != null) {
            getActivity().unregisterReceiver(netStateReceiver);
        }
        super.onDestroyView();
    }

    public void setStatusBarPadding(boolean isShow) {
        if (isShow && contentRoot != null) {
            // Uses the status bar height as top padding and zeroes the other sides. Passing false,
            // or calling this before initTitleBar set contentRoot, changes nothing.
            int statusBar = BarUtils.getStatusBarHeight();
            contentRoot.setPadding(0, statusBar, 0, 0);
        }
    }
}
