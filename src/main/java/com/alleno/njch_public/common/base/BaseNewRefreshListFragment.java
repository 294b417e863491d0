/*
 * Base for a lazily loaded fragment whose XRecyclerView list supports pull-to-refresh only.
 * initView configures the list, and loadData starts a refresh whose onRefresh clears headers and
 * calls requestData(). That method builds a ListCallback and hands it to the contract's
 * requestData. A success replaces the rows, with a null list tolerated; an empty or failed result
 * clears them and shows one header message. onFinish always ends the pull indicator.
 */
package com.alleno.njch_public.common.base;

import android.content.res.Resources;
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
public abstract class BaseNewRefreshListFragment<T, S> extends LazyBaseFragment implements ExpandableAdapter.OnItemClickListener, XListContract<T, S> {
    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;
    protected ExpandableAdapter adapter;
    protected List<T> items = new ArrayList<>();

    @Override
    public void initView() {
        xrv.setLayoutManager(new LinearLayoutManager(getActivity()));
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
                xrv.removeAllHeaderView();
                // This is the no-argument overload, which builds the callback and then calls the
                // contract's requestData(callback).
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
        // xrv.refresh() shows the indicator and triggers onRefresh, so the first load uses the
        // same path as a user pull.
        xrv.refresh();
    }

    /**
     * Replaced on every request; it holds only the latest callback.
     */
    protected ListCallback<S> callback;

    protected void requestData() {
        callback = new ListCallback<S>() {
            @Override
            protected void onSuccess(List<S> items) {

                bindAdapterWithView(adapter, xrv);
                BaseNewRefreshListFragment.this.items.clear();
                // A null list leaves items empty but still notifies the adapter, so the list shows
                // blank instead of failing.
                if (items != null) {
                    BaseNewRefreshListFragment.this.items.addAll(BaseNewRefreshListFragment.this.convertList(items));
                }
                adapter.notifyDataSetChanged();
                bindAdapter(adapter);
            }


            @Override
            protected void onEmpty() {
                items.clear();
                // Any exception while building or adding the empty header is caught and printed.
                try {
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(TxException e) {
                items.clear();
                // As in onEmpty, a failure while building or adding the header is printed rather
                // than thrown.
                try {
                    xrv.addSingleHeaderView(createErrorView(e.getMessage()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The indicator is ended here so it stops after success, empty and error alike;
                // the null check covers a request that finishes after unbind.
                if (xrv != null) {
                    xrv.refreshComplete();
                }
            }
        };

        requestData(callback);
    }

    protected View createErrorView(String msg) {
        // Unlike the activity versions, xrv is not checked for null; if it is null this throws,
        // and the try blocks in onEmpty and onError catch it.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView errorText = (TextView) errorView.findViewById(R.id.tv_error);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        errorText.setBackgroundColor(Color.WHITE);
        errorText.setText(msg);
        return errorView;
    }

    @Override
    public void bindAdapter(ExpandableAdapter<T> adapter) {
    }

    @Override
    public void bindAdapterWithView(ExpandableAdapter<T> adapter, XRecyclerView view) {
    }

    @Override
    public int getContentLayout() {
        // The same layout as the activity bases, which supplies the xrv and fl_base_refresh views
        // the binding needs.
        return R.layout.fragment_base_refresh;
    }

}
