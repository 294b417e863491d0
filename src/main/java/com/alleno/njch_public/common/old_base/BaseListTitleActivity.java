/*
 * A titled list screen that fetches its whole data set with one request. initView sets up the
 * RecyclerView and the subclass's adapter. initEvent then calls requestList, which passes a
 * callback to executeRequest. On data, the shared items list is replaced and the adapter
 * refreshed. An empty result shows a hint view, and an error shows a hint view that retries the
 * same request when clicked.
 */
package com.alleno.njch_public.common.old_base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.txutils.activity.recyclerview.DividerItemDecoration;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.network.callback.DataCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.widget.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的列表页面: 一次请求全部数据, 无数据或出错时显示提示视图(出错时点击重试)
 *
 * @param <T> 每行的bean类
 * @param <S> 服务器返回的数据类型
 */
public abstract class BaseListTitleActivity<T, S> extends BaseTitleActivity implements BaseQuickAdapter.OnItemClickListener {
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<T> adapter;
    /**
     * By the createAdapter contract, the adapter shows this list. onData clears and refills it in
     * place rather than assigning a new list, so the adapter keeps seeing the same object.
     */
    protected List<T> items = new ArrayList<>();

    /** 创建列表的adapter, 其数据为items */
    protected abstract BaseQuickAdapter<T> createAdapter();

    /** 发起请求, 返回的请求记入currentRequest */
    protected abstract void executeRequest(DataCallback<S> callback);

    protected abstract void setTitleText(TextView tvTitle);

    /** 服务器数据解析为行 */
    protected abstract List<T> parseList(S data);

    @Override
    protected void initTitle(TextView titleView) {
        setTitleText(titleView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list_title;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = createAdapter();
        // The activity is the row click listener itself, so subclasses handle taps by overriding
        // the BaseQuickAdapter callback.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // The first load starts only after initView has created the adapter, which onData depends
        // on.
        requestList();
    }

    private void requestList() {
        executeRequest(new DataCallback<S>() {
            @Override
            public void onData(S data) {
                // Clearing first makes a retry or a repeated request replace the rows instead of
                // appending duplicates.
                items.clear();
                items.addAll(parseList(data));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty() {
                ViewHelper.bindEmptyView(BaseListTitleActivity.this, recyclerView, adapter);
            }

            @Override
            public void onError(TxException e) {
                ViewHelper.bindErrorView(BaseListTitleActivity.this, recyclerView, adapter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry sends a fresh request through the same path, so a later success
                        // fills the list exactly as on the first load.
                        requestList();
                    }
                });
            }
        });
    }
}
