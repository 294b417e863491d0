/*
 * Shows a titled, paged list in a SwipeRefreshLayout. Pulling down fetches newer items, and
 * reaching the bottom fetches older ones. Subclasses supply the adapter through reset(), both
 * network calls, the newest and oldest id extractors and the parser. requestData drives both
 * directions: it updates the startId/endId cursors from the shared items list, builds a fresh
 * DataCallback and dispatches to requestNewer or requestOlder. Loading more at the bottom is
 * switched on only inside a successful refresh, and onFinish always stops the spinner.
 */
package com.alleno.njch_public.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.alleno.njch_public.R;
import com.alleno.txutils.activity.recyclerview.DividerItemDecoration;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.network.callback.DataCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.widget.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的p2r中分页长列表 泛型T表示item的实体类 泛型S表示服务器返回的所有数据的类型
 */
public abstract class BasePullToRefreshListTitleActivity<T, S> extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
		BaseQuickAdapter.OnItemLongClickListener {
	/**
	 * Both views are assigned by findViewById in initView; neither field carries a ButterKnife
	 * annotation.
	 */
	SwipeRefreshLayout refreshLayout;
	RecyclerView recyclerView;

	/**
	 * 每次分页加载条目数
	 */
	private int pageSize = 20;
	protected BaseQuickAdapter<T> adapter;
	/**
	 * Paging state: a refresh prepends into this list, and getNewestId/getOldestId read the
	 * cursors from it.
	 */
	protected List<T> items = new ArrayList<>();

	/**
	 * 向上请求网络传输的参数
	 */
	private int startId = 0;
	/**
	 * 向下请求网络传输的参数
	 */
	private int endId = 0;

	/**
	 * 向上请求网络接口
	 */
	protected abstract void requestNewer(int pageSize, String startId, DataCallback<S> requestCallback);

	/**
	 * 向下请求网络接口
	 */
	protected abstract void requestOlder(int pageSize, String endId, DataCallback<S> requestCallback);

	/**
	 * 获取最新数据id
	 */
	protected abstract int getNewestId(List<T> list);

	/**
	 * 获取最旧数据id
	 */
	protected abstract int getOldestId(List<T> list);

	/**
	 * 数据单个bean 解析List
	 */
	protected abstract List<T> parseList(S data);

	@Override
	public void initView() {
		refreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.srl);
		recyclerView = (RecyclerView) findViewById(R.id.rv);
		refreshLayout.setOnRefreshListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this,
				1));
		// reset() must return a non-null adapter, because listeners are attached to it on the next
		// lines.
		adapter = reset();
		adapter.setOnItemClickListener(this);
		adapter.setOnItemLongClickListener(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		// The first load is a refresh on an empty list, so startId is 0 and the request is sent
		// with an empty id.
		requestData(true);
	}

	protected DataCallback<S> requestCallback;

	private void requestData(final boolean refresh) {
		refreshLayout.setRefreshing(true);
		if (refresh) {
			// On an empty list the cursor drops back to 0 to ask for the latest page. Otherwise
			// the newest id is used, e.g. 57 gives "57".
			if (items.size() == 0) {
				startId = 0;
			} else {
				startId = getNewestId(items);
			}
		} else {
			// endId changes only on a load-more request. During a refresh it keeps its last value,
			// and endIdStr is then built but never sent.
			endId = getOldestId(items);
		}
		// A zero cursor is sent as an empty string and any other value as its decimal text: 0
		// gives "", 42 gives "42".
		String startIdStr = startId == 0 ? "" : String.valueOf(startId);
		String endIdStr = endId == 0 ? "" : String.valueOf(endId);
		// A new callback is made per request and overwrites the field; older callbacks still run
		// when their own requests finish.
		requestCallback = new DataCallback<S>() {
			@Override
			public void onFinish() {
				super.onFinish();
				if (refreshLayout != null) {
					refreshLayout.setRefreshing(false);
				}
			}

			@Override
			public void onSuccess(S result) {
				if (refresh) {
					// Every successful refresh re-enables loading more with the page size and
					// replaces the bottom listener.
					adapter.openLoadMore(pageSize, true);
					// 滑到底部时加载更早的数据
					adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
						@Override
						public void onLoadMoreRequested() {
							// Posting to the RecyclerView defers the older-page request out of the
							// adapter's load-more callback.
							recyclerView.post(new Runnable() {
								@Override
								public void run() {
									requestData(false);
								}
							});
						}
					});
					// Newer results go in at index 0 so they sit above existing items; the whole
					// list is then redrawn.
					items.addAll(0, parseList(result));
					adapter.notifyDataSetChanged();
				} else {
					adapter.notifyDataChangedAfterLoadMore(parseList(result), true);
				}

			}

			@Override
			public void onEmpty() {
				// An empty refresh shows the "already latest" toast when items exist, and the
				// empty view only when the list is empty.
				if (refresh) {
					if (items.size() > 0) {
						showToast(getLatestText());
					} else {
						ViewHelper.bindEmptyView(BasePullToRefreshListTitleActivity.this, recyclerView, adapter,
								initExtra());
					}
				} else {
					showToast(getNoMoreText());
					// An empty older page ends loading more with true, after the "no more" toast.
					adapter.finishLoadMore(true);
				}
			}

			@Override
			public void onError(TxException e) {
				if (refresh) {
					// Only a failed refresh swaps in the error view; tapping it retries a refresh.
					ViewHelper.bindErrorView(BasePullToRefreshListTitleActivity.this, recyclerView, adapter, getErrorView
							(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestData(true);
						}
					});
				}
				// Runs for both directions, so a failed older-page request also leaves the
				// load-more state.
				adapter.finishLoadMore(false);
			}
		};

		if (refresh) {
			requestNewer(pageSize, startIdStr, requestCallback);
		} else {
			requestOlder(pageSize, endIdStr, requestCallback);
		}
	}

	private String getNoMoreText() {
		return getString(R.string.list_no_more);
	}

	private String getLatestText() {
		return getString(R.string.list_already_latest);
	}

	public void showEmpty() {
		// Binds the empty view without the extra view that onEmpty passes.
		ViewHelper.bindEmptyView(this, recyclerView, adapter);
	}

	public void showErrorView(View.OnClickListener onClickListener) {
		ViewHelper.bindErrorView(this, recyclerView, adapter, getErrorView(), onClickListener);
	}

	public void setRefreshing(boolean refreshing) {
		refreshLayout.setRefreshing(refreshing);
	}


	/**
	 * 出错时显示的视图
	 *
	 * @return
	 */
	private View getErrorView() {
		return null;
	}

	/**
	 * 无数据时显示的视图
	 *
	 * @return
	 */
	private View initExtra() {
		return null;
	}

	/**
	 * 创建列表的adapter
	 */
	protected abstract BaseQuickAdapter<T> reset();

	@Override
	public int getLayoutId() {
		// This layout must contain the srl and rv ids that initView looks up.
		return R.layout.activity_base_p2r_list_title;
	}

	@Override
	public void onRefresh() {
		requestData(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public boolean onItemLongClick(View view, int position) {
		// Long clicks are not consumed by default; subclasses override this to handle them.
		return false;
	}

}
