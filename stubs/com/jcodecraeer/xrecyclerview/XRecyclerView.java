// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, with the app's fork members addSingleHeaderView,
// removeAllHeaderView and setPullRefresh), which no registry serves: written from the app's callers, on
// AndroidX RecyclerView.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. The adapter it is given is wrapped: position 0 is
 * the refresh header (collapsed unless pulled or refreshing), then the header views, then the adapter's
 * rows, then the load-more footer. Positions that the wrapped adapter notifies are wrapper positions
 * (callers add the header offset), and are passed on as they are.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_FIRST = 10002;
    private static final float DRAG_RATE = 2f;

    private final List<View> headerViews = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER_FIRST;

    private final LinearLayout refreshHeader;
    private final ImageView arrowView;
    private final ProgressBar refreshProgress;
    private final TextView refreshStatus;
    private final int refreshingHeight;
    private final LinearLayout footerView;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean pulling;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private float lastY = -1;

    private Adapter innerAdapter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private onPullRefreshListener pullRefreshListener;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshingHeight = (int) (56 * density);

        refreshHeader = new LinearLayout(context);
        refreshHeader.setOrientation(LinearLayout.HORIZONTAL);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrowView = new ImageView(context);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setVisibility(View.GONE);
        refreshStatus = new TextView(context);
        refreshStatus.setText("下拉刷新");
        int icon = (int) (24 * density);
        refreshHeader.addView(arrowView, new LinearLayout.LayoutParams(icon, icon));
        refreshHeader.addView(refreshProgress, new LinearLayout.LayoutParams(icon, icon));
        refreshHeader.addView(refreshStatus);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshingHeight));
        footerView.addView(new ProgressBar(context), new LinearLayout.LayoutParams(icon, icon));
        TextView loading = new TextView(context);
        loading.setText("正在加载...");
        footerView.addView(loading);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        wrapAdapter = adapter == null ? null : new WrapAdapter();
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /** The adapter that was set, not its wrapper. */
    @Nullable
    @Override
    public Adapter getAdapter() {
        return innerAdapter;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefresh(onPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footerView.setVisibility(View.GONE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The spinner style of the refresh header; this stand-in draws the platform spinner for every style. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /** The spinner style of the load-more footer; this stand-in draws the platform spinner for every style. */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    /** Shows the refresh header as refreshing and asks the listener to refresh (when pull refresh is on). */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            startRefreshing();
            loadingListener.onRefresh();
        }
    }

    /** Ends a refresh or a load-more: the refresh header folds away and the footer hides. */
    public void refreshComplete() {
        // In this stub the refresh header drops to zero height at once when a refresh completes,
        // with no collapse animation, whereas the library's header shows its done state briefly
        // and then scrolls itself away.
        refreshing = false;
        loadingData = false;
        footerView.setVisibility(View.GONE);
        refreshStatus.setText("刷新完成");
        setHeaderHeight(0);
        endPull();
    }

    /** Replaces all header views by this one. */
    public void addSingleHeaderView(View view) {
        headerViews.clear();
        headerTypes.clear();
        headerViews.add(view);
        headerTypes.add(nextHeaderType++);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Rows above the adapter's first row: the refresh header and the header views. */
    public int getHeaders_includingRefreshCount() {
        return 1 + headerViews.size();
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        headerTypes.clear();
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private void startRefreshing() {
        refreshing = true;
        arrowView.setVisibility(View.GONE);
        refreshProgress.setVisibility(View.VISIBLE);
        refreshStatus.setText("正在刷新...");
        setHeaderHeight(refreshingHeight);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = Math.max(0, height);
        refreshHeader.setLayoutParams(params);
        if (height == 0) {
            arrowView.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.GONE);
            refreshStatus.setText("下拉刷新");
        }
    }

    private void endPull() {
        if (pulling) {
            pulling = false;
            if (pullRefreshListener != null) {
                pullRefreshListener.notPullRefresh();
            }
        }
    }

    private boolean isAtTop() {
        return refreshHeader.getParent() != null && refreshHeader.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && isAtTop()) {
                    int height = refreshHeader.getLayoutParams().height + (int) (deltaY / DRAG_RATE);
                    if (height > 0 || refreshHeader.getLayoutParams().height > 0) {
                        if (!pulling && height > 0) {
                            pulling = true;
                            if (pullRefreshListener != null) {
                                pullRefreshListener.onPullRefresh();
                            }
                        }
                        setHeaderHeight(height);
                        // Only the status text changes when the pull passes the refreshing height;
                        // the arrow stays as it is, whereas the library's refresh header turns its
                        // arrow as the threshold is crossed.
                        refreshStatus.setText(height > refreshingHeight ? "释放立即刷新" : "下拉刷新");
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pulling && !refreshing) {
                    if (refreshHeader.getLayoutParams().height > refreshingHeight && loadingListener != null) {
                        startRefreshing();
                        loadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                        endPull();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || refreshing
                || !loadingMoreEnabled || wrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = 0;
            for (int position : last) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return;
        }
        if (innerAdapter.getItemCount() > 0 && lastVisible >= wrapAdapter.getItemCount() - 1) {
            loadingData = true;
            footerView.setVisibility(View.VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told when a pull starts showing the refresh header, and when the header has folded away again. */
    public interface onPullRefreshListener {
        void onPullRefresh();

        void notPullRefresh();
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        private int offset() {
            return 1 + headerViews.size();
        }

        private boolean hasFooter() {
            return loadingMoreEnabled;
        }

        @Override
        public int getItemCount() {
            return offset() + innerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return headerTypes.get(position - 1);
            }
            int inner = position - offset();
            if (inner < innerAdapter.getItemCount()) {
                return innerAdapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - offset();
            if (position >= offset() && inner < innerAdapter.getItemCount()) {
                return innerAdapter.getItemId(inner);
            }
            return NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(detach(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(detach(footerView));
            }
            int index = headerTypes.indexOf(viewType);
            if (index >= 0) {
                View header = detach(headerViews.get(index));
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new FixedViewHolder(header);
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int inner = position - offset();
            if (position >= offset() && inner < innerAdapter.getItemCount()) {
                // bound through the inner adapter (as a nested adapter is), so that a holder's
                // getAdapterPosition, asked of getAdapter() (the inner one), is its list position
                innerAdapter.bindViewHolder(holder, inner);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                innerAdapter.onViewRecycled(holder);
            }
        }
    }
}
