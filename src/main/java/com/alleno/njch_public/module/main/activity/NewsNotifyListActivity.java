/*
 * Shows a titled, refreshable list of notices: the base list activity owns the items list and
 * paging, and this subclass supplies the heading, a NewsListAdapter over those items and the tap
 * action. A tap serializes the tapped NewsBean to JSON and routes to the notice detail path.
 * Because the list and item types are both NewsBean, convertList hands each page through
 * unchanged.
 */
package com.alleno.njch_public.module.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.njch_public.module.main.adapter.NewsListAdapter;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;

import java.util.List;

/**
 * 通知列表
 */
public class NewsNotifyListActivity extends BaseNewRefreshListTitleActivity<NewsBean, NewsBean> {

    private int pageNum = 1;
    private final int pageSize = 20;

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("院内通知");
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }

    @Override
    public ExpandableAdapter getAdapter() {
        // The adapter draws the base class's own items list, so the position given to onItemClick
        // indexes the same data that is on screen.
        return new NewsListAdapter(items);
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {
        Router.openPathWithParam("/news/notify_detail_activity", GsonUtils.toJson(items.get(position)));
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<NewsBean>>> callback) {
    }

    @Override
    public List<NewsBean> convertList(List<NewsBean> list) {
        return list;
    }
}
