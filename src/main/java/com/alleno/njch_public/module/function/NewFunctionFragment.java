/*
 * Shows the function menu as one grid. A 常用 section comes first, then server-defined groups, each
 * a Category title followed by its FuncItem tiles. All of them sit in the flat items list behind a
 * MultiTypeAdapter inside a pull-to-refresh XRecyclerView. Each refresh calls loadMenu, which
 * rebuilds items and replaces commonApps from the server. The title-bar button toggles edit mode:
 * enterEditMode tags tiles 1 (in 常用) or 2 (addable), taps then move functions in or out of 常用 with
 * a cap of 9, and dragging reorders 常用. exitEditMode resets tags to 4 and posts the order. Adapter
 * positions equal items indices plus headerCount.
 */
package com.alleno.njch_public.module.function;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.TitleBarFragment;
import com.alleno.njch_public.module.function.api.FuncApiService;
import com.alleno.njch_public.module.function.model.Category;
import com.alleno.njch_public.module.function.model.CommonApps;
import com.alleno.njch_public.module.function.model.FuncEmpty;
import com.alleno.njch_public.module.function.model.FuncItem;
import com.alleno.njch_public.module.function.model.FuncMenuBean;
import com.alleno.njch_public.module.function.provider.CategoryProvider;
import com.alleno.njch_public.module.function.provider.EmptyProvider;
import com.alleno.njch_public.module.function.provider.FuncContentProvider;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewFunctionFragment extends TitleBarFragment {
    private MultiTypeAdapter adapter;
    @BindView(R.id.all_view)
    XRecyclerView allView;

    public static NewFunctionFragment getSecondMenuIcon() {
        NewFunctionFragment fragment = new NewFunctionFragment();
        return fragment;
    }

    /**
     * The 常用 tiles in display order, which exitEditMode saves. While non-empty, commonApps[i] sits
     * at items[i + 1]. Null before the first load, and replaced wholesale by each loadMenu.
     */
    List<FuncItem> commonApps;

    @BindView(R.id.recent_view)
    RecyclerView recentView;

    private FuncContentProvider contentProvider;

    /**
     * Only while true does getMovementFlags allow dragging.
     */
    private boolean editing = false;

    /**
     * Offset between adapter positions and items indices: position 0 is the pull-to-refresh
     * header, so adapter position 4 shows items.get(3).
     */
    private int headerCount = 1;

    /**
     * Mirrors the button label set in loadData, so other code can read the mode through
     * getEditButtonText.
     */
    private String editButtonText = "编辑";

    @Override
    protected void bindTitle(TextView textView) {
        textView.setText("职能");
    }

    @Override
    public void initView() {
        leftIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("编辑");
        initAdapter();
    }

    /**
     * 长按拖拽
     */
    ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.Callback() {

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Log.d("func", "movementflags");
            int curPos = viewHolder.getAdapterPosition();
            // The header row is never draggable.
            if (curPos == headerCount - 1) {
                return makeMovementFlags(0, 0);
            }
            int curFuncPos = curPos - headerCount;
            if (editing && items.get(curFuncPos) instanceof FuncItem) {
                if (((FuncItem) items.get(curFuncPos)).getCategory().equals("常用")) {
                    // Vibrates on every call that reaches a 常用 tile in edit mode, both branches
                    // below then allowing the drag.
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(40);
                    // A grid has sideways neighbours, so all four directions are allowed; other
                    // layouts move only vertically.
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                    } else {
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }
                } else {
                    return makeMovementFlags(0, 0);
                }
            } else {
                return makeMovementFlags(0, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHol, RecyclerView.ViewHolder targetHol) {
            int pos = srcHol.getAdapterPosition();
            int fromPos;
            // A header at either end cancels the move; other positions are shifted by headerCount
            // as in getMovementFlags.
            if (pos == headerCount - 1) {
                return false;
            } else {
                fromPos = pos - headerCount;
            }
            pos = targetHol.getAdapterPosition();
            int toPos;
            if (pos == headerCount - 1) {
                return false;
            } else {
                toPos = pos - headerCount;
            }

            // Drops onto titles, placeholders or tiles of other groups are refused, so 常用 tiles
            // stay inside their section.
            if (!(items.get(toPos) instanceof FuncItem)) {
                return false;
            }
            if (((FuncItem) items.get(toPos)).getCategory().equals("常用")) {
                // items 中常用功能位于分类标题之后，比 commonApps 中的下标大 1
                if (fromPos < toPos) {
                    // Moves one step at a time to keep the order of the tiles in between. For
                    // example, fromPos 1 to toPos 3 swaps items (1,2),(2,3) and commonApps
                    // (0,1),(1,2), leaving the dragged tile at commonApps[2].
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(items, i, i + 1);
                        Collections.swap(commonApps, i - 1, i);
                    }
                } else {
                    // The reverse walk mirrors it: fromPos 3 to toPos 1 swaps items (3,2),(2,1)
                    // and commonApps (2,1),(1,0).
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(items, i, i - 1);
                        Collections.swap(commonApps, i - 1, i - 2);
                    }
                }
                // Shifted back by headerCount because the adapter counts the refresh header.
                adapter.notifyItemMoved(fromPos + headerCount, toPos + headerCount);
                return true;
            }
            return false;
        }


        @Override
        public void onSwiped(RecyclerView.ViewHolder srcHol, int orientation) {

        }


        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rebinds every row once the drag ends, since onMove only announced moves.
            adapter.notifyDataSetChanged();
        }
    };

    Items items;

    private void initAdapter() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        adapter.register(FuncEmpty.class, new EmptyProvider());
        adapter.register(Category.class, new CategoryProvider());
        contentProvider = new FuncContentProvider();
        adapter.register(FuncItem.class, contentProvider);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Position 0 is the refresh header and spans all 3 columns.
                if (i == 0) {
                    return 3;
                }
                // Category titles take a whole row, so each group starts on a new line; every
                // other row takes one column.
                return (items.get(i - headerCount) instanceof Category) ? 3 : 1;
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback); // 创建ItemTouchHelper
        itemTouchHelper.attachToRecyclerView(allView); // 为RecyclerView绑定ItemTouchHelper
        allView.setAdapter(adapter);
        allView.setLayoutManager(layoutManager);
        allView.setRefreshProgressStyle(7);
        allView.setLoadingMoreEnabled(false);

        allView.setArrowImageView(R.drawable.iconfont_downgrey);
        allView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Every refresh, including the one at the end of initAdapter, reloads the whole
                // menu.
                loadMenu();
            }

            @Override
            public void onLoadMore() {

            }
        });
        contentProvider.setOnItemClickListener(new FuncContentProvider.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The reported position is treated as an adapter position and shifted by
                // headerCount.
                int index = position - headerCount;
                FuncItem item = (FuncItem) items.get(index);
                if (item.getIcTypeTag() == 1) {
                    //常用中去除的功能
                    commonApps.remove(item);
                    // remove(Object) drops the first element equal to item, and 常用 comes first in
                    // items.
                    items.remove(item);
                    // A remaining equal element, by FuncItem.equals, is the same function in its
                    // own group; it becomes addable (2) again.
                    int commonIndex = items.indexOf(item);
                    if (commonIndex != -1) {
                        ((FuncItem) items.get(commonIndex)).setIcTypeTag(2);
                    }
                    if (commonApps.size() == 0) {
                        // The 常用 title at items[0] becomes the FuncEmpty placeholder, keeping one
                        // row at index 0 for later inserts.
                        items.remove(0);
                        items.add(0, new FuncEmpty());
                    }
                } else if (item.getIcTypeTag() == 2) {
                    //常用中添加的新功能
                    if (commonApps == null) {
                        commonApps = new ArrayList<>();
                    }
                    // At 9 entries the tap is refused before any tag changes.
                    if (commonApps.size() >= 9) {
                        showMessage("常用最多可添加9个");
                        return;
                    }
                    if (commonApps.size() == 0) {
                        // The first added tile turns the placeholder at items[0] back into the 常用
                        // title.
                        items.remove(0);
                        items.add(0, new Category("常用"));
                    }
                    // The group tile gets tag 1, matching enterEditMode's rule for functions
                    // already in 常用. The copy carries category 常用, so the drag callbacks accept
                    // it.
                    item.setIcTypeTag(1);
                    FuncItem commonItem = item.copy();
                    commonItem.setCategory("常用");
                    commonApps.add(commonItem);
                    // Index commonApps.size() is just after the last 常用 tile: with two tiles at
                    // items[1..2], the third goes to items[3].
                    items.add(commonApps.size(), commonItem);
                }
                NewFunctionFragment.this.adapter.notifyDataSetChanged();
            }
        });
        // Follows setLoadingListener so this first refresh reaches loadMenu through onRefresh.
        allView.refresh();
    }

    @Override
    public void loadData() {
        rightText.setOnClickListener(v -> {
            // The current label decides the mode: 编辑 enters edit mode, anything else leaves it and
            // saves.
            if ("编辑".equals(rightText.getText())) {
                rightText.setText("完成");
                editButtonText = "完成";
                enterEditMode();
            } else {
                rightText.setText("编辑");
                editButtonText = "编辑";
                exitEditMode();
            }
        });
    }


    public String getEditButtonText() {
        return editButtonText;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_function_new;
    }

    @Override
    public View getRootView() {
        return null;

    }

    private void loadMenu() {
        ServiceFactory.createService(FuncApiService.class).getMenu()
                .enqueue(new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleMenu((HttpResultNew<FuncMenuBean>) o);
                    }

                    public void handleMenu(HttpResultNew<FuncMenuBean> result) {
                        //如果数据返回时fragment已销毁，则return
                        if (allView == null) {
                            return;
                        }
                        FuncMenuBean model = result.getData();
                        if (model != null) {
                            if (commonApps != null) {
                                commonApps.clear();
                            }
                            // items is rebuilt from scratch, so the server's layout replaces any
                            // unsaved one.
                            items.clear();
                            commonApps = model.getCommon_apps();
                            if (commonApps != null && commonApps.size() > 0) {
                                items.add(new Category("常用"));
                                for (FuncItem item : commonApps) {
                                    // This category value is what getMovementFlags and onMove
                                    // check before allowing a drag.
                                    item.setCategory("常用");
                                    items.add(item);
                                }
                            }

                            List<FuncMenuBean.FuncMenu> groups = model.getApp_groups();
                            if (groups != null) {
                                for (FuncMenuBean.FuncMenu menu : groups) {
                                    items.add(new Category(menu.getGroup_name()));
                                    items.addAll(menu.getApps());
                                }
                            }
                        }

                        // Also runs when getData is null, so the spinner stops on any reply that
                        // gets this far.
                        adapter.notifyDataSetChanged();
                        allView.refreshComplete();
                    }

                    @Override
                    public void onError(TxException ex) {
                        // On failure only the spinner stops; the previous menu stays on screen.
                        if (allView != null) {
                            allView.refreshComplete();
                        }
                    }
                });
    }

    public void enterEditMode() {
        editing = true;
        // Pull-to-refresh is off while editing so a reload cannot rebuild items under the user's
        // changes.
        allView.setPullRefreshEnabled(false);
        List<FuncItem> contentList = commonApps;
        if (contentList == null || contentList.size() == 0) {
            // A placeholder takes the 常用 slot at items[0] so the section still has a row there
            // when empty.
            items.add(0, new FuncEmpty());
        } else {
            //常用中的功能标记为可移除
            if (commonApps != null && commonApps.size() > 0) {
                for (FuncItem item : commonApps) {
                    item.setIcTypeTag(1);
                }
            }
        }
        for (Object o : items) {
            if (o instanceof FuncItem) {
                // indexOf uses equals, so a group tile equal to a 常用 entry is also tagged 1.
                if (commonApps == null || commonApps.indexOf(o) == -1) {
                    ((FuncItem) o).setIcTypeTag(2);
                } else {
                    ((FuncItem) o).setIcTypeTag(1);
                }
            }
        }
        adapter.notifyDataSetChanged();
        allView.setBackgroundColor(Color.parseColor("#f4f4f4"));
    }

    public void exitEditMode() {
        editing = false;
        allView.setPullRefreshEnabled(true);
        // Removes the placeholder put at items[0] by enterEditMode or the click handler.
        if (items.get(0) instanceof FuncEmpty) {
            items.remove(0);
        }

        if (commonApps != null && commonApps.size() > 0) {
            for (FuncItem item : commonApps) {
                item.setIcTypeTag(4).setCategory("常用");
            }
        }

        // Every FuncItem returns to tag 4, clearing the edit-mode tags.
        for (Object object : items) {
            if (object instanceof FuncItem) {
                ((FuncItem) object).setIcTypeTag(4);
            }
        }

        adapter.notifyDataSetChanged();

        allView.setBackgroundColor(Color.WHITE);
        //关闭编辑状态,保存
        FuncApiService service = ServiceFactory.createService(FuncApiService.class);
        List<CommonApps> appsList = new ArrayList<>();
        if (commonApps != null) {
            for (int i = 0; i < commonApps.size(); i++) {
                // Order is sent 1-based: commonApps [A, B] posts [(A.id, 1), (B.id, 2)]; a null or
                // empty list posts [].
                appsList.add(new CommonApps(commonApps.get(i).getId(), i + 1));
            }
        }
        service.saveCommonApps(
                RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(appsList)))
                .enqueue(new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The screen changed before this request, and neither outcome alters
                        // items; any onSuccess shows 更新成功 without reading the result.
                        handleSaveResult((HttpResultNew) o);
                    }

                    public void handleSaveResult(HttpResultNew result) {
                        showMessage("更新成功");
                    }

                    @Override
                    public void onError(TxException ex) {
                        showMessage("更新失败");
                    }
                });
    }


    private ArrayList<FuncItem> loadRecentFuncs() {
        // An empty stored value yields a new empty list without parsing.
        String json = (String) MmkvUtils.get(getActivity(), "recent_func", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return GsonUtils.fromJson(json, new TypeToken<ArrayList<FuncItem>>() {
            });
        }
    }


    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // Returns early when the view is unbound or the list is empty.
        if (allView == null || adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        allView.smoothScrollToPosition(0);
    }

    @Override
    protected void onNetStateChanged(int state) {
        // On state 3 the menu reloads through refresh(), provided allView is still bound.
        if (state == 3) {
            if (allView != null) {
                allView.refresh();
            }
        }
    }
}
