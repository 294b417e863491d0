/*
 * Shows a two-column grid of app entries taken from the intent's "appList" extra and opens the
 * entry the user taps. initView builds the adapter over the shared apps list and installs a span
 * rule that reads appCount. initEvent fills that list, sets the count and refreshes, or shows a
 * no-data message. A tap goes through openApp, which sends http addresses to openWebPage, where a
 * pattern lock may come first, and sends other addresses to the router.
 */
package com.alleno.njch_public.module.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.njch_public.AppConfig;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.main.adapter.HomeAppsChildAdapter;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.model.HomeAppsBean;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class FunDetailListActivity extends BaseTitleActivity {

    @BindView(R.id.rcvMainOp)
    RecyclerView rcvMainOp;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.tv_error)
    TextView tvError;

    private HomeAppsChildAdapter adapter;

    /**
     * The adapter keeps this same list, so it must be changed in place and never replaced.
     */
    List<HomeAppsBean.AppsBean> apps = new ArrayList<>();

    /**
     * Mirrors apps.size() after initEvent; the span rule reads it on every layout pass.
     */
    private int appCount = 0;

    @Override
    protected void initTitle(TextView title) {
        // A null or empty "title" extra falls back to the default title.
        String ti = getIntent().getStringExtra("title");

        title.setText(TextUtils.isEmpty(ti) ? "详情" : ti);
    }

    @Override
    public void initView() {
        adapter = new HomeAppsChildAdapter(this, apps);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With an odd number of apps the last one spans both columns
                if(appCount % 2 != 0){

                    // Example: with 5 apps, position 4 returns 2 and fills the row; with 4 apps
                    // every position returns 1.
                    if(appCount-1 == position){
                        return 2;
                    }

                }

                return 1;
            }
        });

        rcvMainOp.setLayoutManager(gridLayoutManager);
        rcvMainOp.setAdapter(adapter);

        adapter.setOnItemClickListener(new ExpandableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpandableAdapter adapter, View view, int position) {
                // Positions index apps directly, which is valid because the adapter was built over
                // this same list.
                HomeAppsBean.AppsBean appsBean = apps.get(position);
                openApp(appsBean);

            }
        });

    }

    /**
     * Checks run in order: a missing URL, then a disabled entry, then the choice between web page
     * and route.
     */
    private void openApp(HomeAppsBean.AppsBean target) {
        String targetUrl = target.getHome_url();

        if (!TextUtils.isEmpty(targetUrl)) {

            // A state of 0 blocks the entry, but only when it has a URL.
            if (target.getState() == 0) {
                showToast("该功能未启用");
                return;
            }

            // Any address starting with "http", https included, opens in the web container.
            boolean needWrapByH5 = targetUrl.startsWith("http");

            if (needWrapByH5) {

                Bundle bundle = new Bundle();
                // A secure value of 1 sets show_lock, which openWebPage reads to decide whether a
                // pattern lock comes first.
                bundle.putBoolean("show_lock", target.getSecure() == 1);
                HybridActivityParams params = new HybridActivityParams()
                        .setUrl(targetUrl)
                        .setExternalUrl(true);
                bundle.putSerializable("activity_params", params);

                FunDetailListActivity.this.openWebPage(FunDetailListActivity.this, bundle);
            } else {
                try {
                    // The route is the second piece after splitting on ":/". With no ":/" the
                    // index is out of range, which ends in the catch block: a toast and a logged
                    // error.
                    Router.openPath(targetUrl.split(":/")[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.function_is_building));
                    Logger.error("路由解析异常： " + targetUrl);
                }
            }

        } else {
            showToast(getString(R.string.function_is_building));
        }
    }

    @Override
    public void initEvent() {

        // Clearing first keeps repeated calls from duplicating entries.
        apps.clear();
        ArrayList<HomeAppsBean.AppsBean>appList = getIntent().getParcelableArrayListExtra("appList");
        // With a null or empty extra the grid is hidden and appCount stays 0.
        if(appList==null||appList.size()==0){
            rcvMainOp.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getResources().getString(R.string.no_data));
        }else {
            apps.addAll(appList);
            // The count is set before the refresh so the span rule sees the new size when the grid
            // lays out.
            appCount = apps.size();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * target_url is set before branching, so every path carries it in the bundle. The lock check
     * applies only when show_lock is set and AppConfig.IS_DEBUG is true. If no lock is
     * stored, the user is offered to set one, and declining opens the page directly. If a lock is
     * stored, the whole bundle goes to the lock screen.
     */
    public void openWebPage(Context context, Bundle bundle) {
        bundle.putString("target_url", "/hybrid/web_activity");
        String lock = (String) MmkvUtils.get(context, "lock", "");
        if (bundle.getBoolean("show_lock") && AppConfig.IS_DEBUG) {
            if (TextUtils.isEmpty(lock)) {
                new MessageDialog(context).setMessage("是否需要设置手势密码?").setTitle("提示").setGravity("center").setPositiveButton("去设置", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        // Setting up a lock starts from a fresh bundle, so the target page is not
                        // passed to the lock setup screen.
                        Bundle b = new Bundle();
                        b.putBoolean("is_setting", true);
                        Router.openPathWithBundle("/setting/pattern_lock", b);
                    }
                }).setNegativeButton("暂不需要", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        try {
                            // Errors from starting the page are caught and printed, so a failed
                            // start does not escape the dialog click.
                            MDTWebActivity.start(context, bundle);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }).show(true);
            } else {
                Router.openPathWithBundle("/setting/pattern_lock", bundle);
            }
        } else {
            MDTWebActivity.start(context, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fun_detail_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
