/*
 * Fragment base for an XRecyclerView list that is reloaded whole on each pull-to-refresh, with
 * loading more turned off. loadData calls xrv.refresh(), whose listener clears header views and
 * calls requestData. That method builds an HttpCallback, keeps it in request2 and passes it to the
 * requestData overload that takes the callback. A successful response is checked by result code
 * and turned into items through convertList; empty or failed outcomes show one header message
 * instead. onFinish ends the refresh animation.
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
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有刷新控件的长列表，且有加载状态
 */
public abstract class BaseRefreshListFragment<T, S> extends LazyBaseFragment
        implements ExpandableAdapter.OnItemClickListener, XListContract<T, S> {
    /**
     * Injected through BaseRefreshListFragment_ViewBinding by view id.
     */
    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;

    protected ExpandableAdapter adapter;
    protected List<T> items = new ArrayList<>();
    /**
     * Callback of the latest refresh; replaced on each call to requestData().
     */
    protected HttpCallback<HttpResultNew<List<S>>> request2;

    @Override
    public void initView() {
        xrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Whatever getLayoutManager returns is added as an item decoration, and only when it is
        // non-null.
        if (getLayoutManager() != null) {
            xrv.addItemDecoration(getLayoutManager());
        }
        xrv.setRefreshProgressStyle(7);//设置刷新样式
        xrv.setLoadingMoreEnabled(false);//是否开启加载更多
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);

        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Earlier empty or error headers are removed first, so the next message replaces
                // them instead of stacking.
                xrv.removeAllHeaderView();
                requestData();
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
    public void loadData() {
        // XRecyclerView.refresh() shows the header animation and calls the listener's onRefresh
        // above, which starts the request.
        xrv.refresh();
    }

    protected void requestData() {
        request2 = new HttpCallback<HttpResultNew<List<S>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<S>> result) {
                handleResult(result);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                if (xrv != null) {
                    xrv.refreshComplete();
                }
            }

            public void handleResult(HttpResultNew<List<S>> result) {
                // The bindAdapterWithView hook runs before the null check and before items are
                // cleared.
                bindAdapterWithView(adapter, xrv);
                // Each response replaces the list entirely; no paging state is kept between
                // refreshes.
                items.clear();
                if (xrv == null) {
                    return;
                }
                // Any nonzero code counts as failure and goes through onError, which shows the
                // server message as a header.
                if (result.getCode() != 0) {
                    onError(new TxException(result.getCode(), result.getMessage()));
                    return;
                }
                List<T> ts = convertList(result.getData());
                // A null or empty converted list shows the no-data header instead of rows.
                if (ts == null || ts.size() == 0) {
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                } else {
                    items.addAll(ts);
                    adapter.notifyDataSetChanged();
                }
                // The requestData(adapter) hook runs after both the empty and the filled outcome,
                // but not after a nonzero code.
                requestData(adapter);
            }

            @Override
            public void onError(TxException e) {
                items.clear();
                if (xrv != null) {
                    xrv.addSingleHeaderView(createErrorView(e.getMessage()));
                }
            }
        };
        requestData(request2);
    }

    protected View createErrorView(String msg) {
        // Returns null once the list view is gone.
        if (xrv == null) {
            return null;
        }
        // The parent is passed only so layout params resolve; false keeps the view detached until
        // added as a header.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(),
                false);
        TextView errorTV = (TextView) inflate.findViewById(R.id.tv_error);
        errorTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        errorTV.setBackgroundColor(Color.WHITE);
        errorTV.setText(msg);
        return inflate;
    }

    @Override
    public void requestData(ExpandableAdapter<T> adapter) {

    }

    @Override
    public void bindAdapterWithView(ExpandableAdapter<T> adapter, XRecyclerView xrv) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_base_refresh;
    }
}
