/*
 * Base for a titled screen whose XRecyclerView list supports pull-to-refresh but not load-more.
 * initEvent starts a refresh, and each refresh removes old headers and calls reset(), which sends
 * a new ListCallback through requestData. Success replaces the rows through convertList, with
 * bindAdapterWithView before and bindAdapter after. Empty and error results clear the list and
 * show one message header. onFinish ends the indicator after any outcome.
 */
package com.alleno.njch_public.common.base;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.contract.XListContract;
import com.alleno.njch_public.network.callback.ListCallback;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.network.exception.TxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用XRecyclerView下拉刷新的列表页面
 * 请求数据使用{@link ListCallback}
 */
public abstract class BaseNewRefreshListTitleActivity<T, S> extends BaseTitleActivity implements ExpandableAdapter.OnItemClickListener, XListContract<T, S> {
    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;
    protected ExpandableAdapter adapter;
    protected List<T> items = new ArrayList<>();
    protected ListCallback<S> callback;

    @Override
    public void initView() {
        xrv.setLayoutManager(new LinearLayoutManager(BaseNewRefreshListTitleActivity.this));
        if (getLayoutManager() != null) {
            xrv.addItemDecoration(getLayoutManager());
        }
        xrv.setRefreshProgressStyle(7);
        //禁止加载更多
        xrv.setLoadingMoreEnabled(false);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Old empty or error headers are removed first so that only the latest message is
                // shown.
                xrv.removeAllHeaderView();
                reset();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = getAdapter();
        adapter.setOnItemClickListener(this);
        xrv.setAdapter(adapter);
    }


    @Override
    public void initEvent() {
        // xrv.refresh() shows the indicator and calls onRefresh, so the first request takes the
        // same route as a pull.
        xrv.refresh();
    }


    protected void reset() {
        callback = new ListCallback<S>() {
            @Override
            protected void onSuccess(List<S> items) {
                bindAdapterWithView(adapter, xrv);
                BaseNewRefreshListTitleActivity.this.items.clear();
                // Clearing before addAll makes each refresh replace the rows; a null list passed
                // to convertList is not guarded here.
                BaseNewRefreshListTitleActivity.this.items.addAll(BaseNewRefreshListTitleActivity.this.convertList(items));
                adapter.notifyDataSetChanged();
                bindAdapter(adapter);
            }


            @Override
            protected void onEmpty() {
                // items here is the activity's list; the adapter is not notified of this clear.
                items.clear();
                // The check skips the message if the request ends after unbind has nulled xrv.
                if (xrv != null) {
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                }
            }

            @Override
            public void onError(TxException e) {
                items.clear();
                if (xrv != null) {
                    xrv.addSingleHeaderView(createErrorView(e.getMessage()));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (xrv != null) {
                    // Runs once the request finishes, whatever the outcome, so the pull indicator
                    // never stays spinning after a result.
                    xrv.refreshComplete();
                }
            }
        };
        requestData(callback);
    }

    /**
     * Returns null after unbind; otherwise it inflates the error layout using xrv's parent for
     * layout params without attaching it, and sets msg at 16sp on white.
     */
    protected View createErrorView(String msg) {
        if (xrv == null) {
            return null;
        }
        View errorView = LayoutInflater.from(this).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView errorText = (TextView) errorView.findViewById(R.id.tv_error);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        errorText.setBackgroundColor(Color.WHITE);
        errorText.setText(msg);
        return errorView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    /**
     * Empty hook, called after each successful refill and notify.
     */
    @Override
    public void bindAdapter(ExpandableAdapter<T> adapter) {
    }

    @Override
    public void bindAdapterWithView(ExpandableAdapter<T> adapter, XRecyclerView view) {
    }
}
