/*
 * Base for a titled screen that shows one list in a RecyclerView, loaded once with no
 * pull-to-refresh. initView sets a vertical linear layout, an optional decoration and the
 * subclass's adapter, with this activity as click and long-click listener. initEvent then makes a
 * single request through requestData with a ListCallback. On success the raw S rows go through
 * convertList into the shared items list and the adapter is notified; empty and error results are
 * shown through ItemDividerUtils views instead.
 */
package com.alleno.njch_public.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.contract.QuickListContract;
import com.alleno.njch_public.network.callback.ListCallback;
import com.alleno.njch_public.utils.ItemDividerUtils;
import com.alleno.txutils.network.exception.TxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于包含title的list页面
 *
 * @param <T> 每行的bean类
 * @param <S> 返回的bean类(后台直接返回的bean类)
 */
public abstract class BaseListTitleActivity<T, S> extends BaseTitleActivity implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, QuickListContract<T, S> {
    @BindView(R.id.rv)
    protected RecyclerView rv;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Refilled in place rather than reassigned, so anything holding this list reference sees the
     * new rows after notifyDataSetChanged.
     */
    protected List<T> items = new ArrayList<>();
    protected ListCallback<S> callback;


    @Override
    protected void initTitle(TextView title3) {
        // The title text is whatever the subclass's reset() returns, read once when the title is
        // set up.
        title3.setText(reset());
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(BaseListTitleActivity.this));
        // The value from getLayoutManager is added as an item decoration; a null result means no
        // decoration.
        if (getLayoutManager() != null) {
            rv.addItemDecoration(getLayoutManager());
        }
        adapter = getAdapter();
        // The casts pick the BaseQuickAdapter listener interfaces this class implements, so this
        // activity receives both click kinds.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        adapter.setOnItemLongClickListener((BaseQuickAdapter.OnItemLongClickListener) this);
        rv.setAdapter(adapter);
    }


    @Override
    public void initEvent() {
        requestList();
    }

    private void requestList() {
        callback = new ListCallback<S>(this) {
            @Override
            protected void onSuccess(List<S> items) {
                // bindAdapter runs before the rows are replaced on each success, so at that point
                // it still sees the previous items.
                bindAdapter(adapter, rv);
                BaseListTitleActivity.this.items.clear();
                // Clearing before addAll makes a repeated request replace the rows instead of
                // appending; convertList maps each S to the T rows the adapter shows.
                BaseListTitleActivity.this.items.addAll(BaseListTitleActivity.this.convertList(items));
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onEmpty() {
                ItemDividerUtils.showEmptyView(BaseListTitleActivity.this, rv, adapter);
            }

            @Override
            public void onError(TxException e) {
                ItemDividerUtils.showErrorView(BaseListTitleActivity.this, rv, adapter, e.getMessage());
            }
        };
        requestData(callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list_title;
    }

    protected abstract String reset();

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves the long press unconsumed; subclasses override this to handle it.
        return false;
    }
}
