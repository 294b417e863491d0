/*
 * Shows long-term doctor's advice as a two-level expandable list. A click collapses other expanded
 * beans, loads or reuses the bean's execution records, animates the arrow and then expands after a
 * short delay. Each level-1 row shows one page of records at a time, where a page is one
 * LongAdviceDetail holding a date and its entries. When type is "long", a header with left and
 * right arrows pages through them. The paging state lives in adapter-wide fields that each
 * bindLevel1 resets, so the arrow listeners act on the level-1 row bound most recently.
 */
package com.alleno.njch_public.module.doctor_advice.longadvice;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.MultiItemAdapter;
import com.alleno.njch_public.module.doctor_advice.api.DoctorAdviceApi;
import com.alleno.njch_public.module.doctor_advice.fragment.LongAdviceFragment;
import com.alleno.njch_public.module.doctor_advice.model.LongAdviceBean;
import com.alleno.njch_public.module.doctor_advice.model.LongAdviceDetail;
import com.alleno.njch_public.network.callback.ListCallback;
import com.alleno.njch_public.utils.ToastUtils2;
import com.alleno.njch_public.widget.BracesView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LongAdviceExpandAdapter extends MultiItemAdapter<MultiItemEntity> {
    private Activity activity;

    /**
     * 定义两个层级
     * 0：第一层级，即我们需要展开 or 折叠的 Item ，对应 LongAdviceBean
     * 1：第二层级，即第一层级展开后显示的 Item，对应 item_list_long_advice_explv1.xml
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * 每一个条目都是 MultiItemEntity 实现类，按其 Type 绑定到对应层级的布局上
     *
     * @param activity 所在的 activity
     * @param data     要展开的数据
     */
    public LongAdviceExpandAdapter(FragmentActivity activity, List<MultiItemEntity> data, XRecyclerView xRecyclerView, String type) {
        super(data, xRecyclerView);
        this.activity = activity;
        // Compared with "long" in bindLevel1 to decide whether the paging header is shown.
        this.type = type;

        addItemType(TYPE_LEVEL_0, R.layout.item_list_long_advice_explv0);//注册第一个层级布局文件
        addItemType(TYPE_LEVEL_1, R.layout.item_list_long_advice_explv1);//注册第二个层级布局文件
    }

    /**
     * Set only in the constructor.
     */
    private String type;
    /**
     * Index of the page in executeList currently shown, kept between 0 and pageCount - 1 by the
     * arrow handlers.
     */
    private int currentIndex = 0;
    /**
     * Number of pages in executeList, or 0 when the parent has no records.
     */
    private int pageCount = 0;
    /**
     * Points at the bound parent's own list, not a copy.
     */
    private List<LongAdviceDetail> executeList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Items of any other view type are left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                bindLevel0(helper, item);
                break;
            case TYPE_LEVEL_1:
                bindLevel1(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindLevel0(BaseViewHolder helper, MultiItemEntity item) {

        // Every TYPE_LEVEL_0 item must be a LongAdviceBean for this cast.
        final LongAdviceBean entity = (LongAdviceBean) item;//第一层级数据
        helper.setText(R.id.tv_advice_content, entity.getContent())
                .setText(R.id.tv_advice_begin_time, entity.getBegin_time().replace(" ", "\n"));
        BracesView combView = (BracesView) helper.getView(R.id.tv_advice_comb);
        // Passes the comb value as a string.
        combView.setComb(String.valueOf(entity.getComb()));

        // A finished value of 0 draws dark text and braces, and any other value draws grey.
        if (entity.getFinished() == 0) {
            helper.setTextColor(R.id.tv_advice_content, Color.parseColor("#121212"));
            combView.setColor(Color.parseColor("#121212"));
        } else {
            helper.setTextColor(R.id.tv_advice_content, Color.parseColor("#808080"));
            combView.setColor(Color.parseColor("#808080"));
        }

        ImageView arrow = (ImageView) helper.getView(R.id.iv_advice_arrow0);

        // Reset on every bind because holders are recycled. Rotation 90 marks expanded, and
        // setGone(id, false) hides the divider.
        if (entity.isExpanded()) {
            arrow.setRotation(90f);
            helper.setGone(R.id.advice_divider0, false);
        } else {
            arrow.setRotation(0f);
            helper.setGone(R.id.advice_divider0, true);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens, so positions that shift after binding are still
                // correct.
                final int pos = helper.getAdapterPosition();
                if (entity.isExpanded()) {
                    collapse(pos);
                    animateArrow(90, 0, arrow);
                    helper.setGone(R.id.advice_divider0, true);
                } else {
                    //判断当前是否有其他的已展开的条目，有的话，将其收起再展开自己。没有的话就直接展开自己
                    collapseExpanded();
                    // Null means never loaded. The empty list set by onEmpty counts as loaded and
                    // is not fetched again.
                    if (entity.getExecute() == null) {
                        // 请求网络获取执行情况
                        requestExecute(entity, helper);
                    } else {
                        onExecuteLoaded(entity.getExecute(), entity, helper);
                    }
                }
            }
        });
    }

    /**
     * On error only a toast appears and execute stays null, so the next click retries.
     */
    private void requestExecute(final LongAdviceBean entity, final BaseViewHolder helper) {
        ServiceFactory.createService(DoctorAdviceApi.class)
                .fetchOrderDetails(entity.getComb_no(), LongAdviceFragment.inHospitalSn,
                        String.valueOf(entity.getItem_type()), entity.getOrder_no())
                .enqueue(new ListCallback<LongAdviceDetail>(activity) {
                    @Override
                    protected void onSuccess(List<LongAdviceDetail> list) {
                        onExecuteLoaded(list, entity, helper);
                    }

                    @Override
                    protected void onEmpty() {
                        onExecuteLoaded(new ArrayList<LongAdviceDetail>(), entity, helper);
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtils2.show(e.getMessage());
                    }
                });
    }

    /**
     * The arrow animates only if the holder still shows this bean. For example, with 1 header and
     * the bean at data index 2, the holder must be at adapter position 3, since 3 - 1 = 2. The
     * expand call is posted 50 ms later on the arrow's view, and the index is found again then, so
     * a bean removed in the meantime is not expanded.
     */
    private void onExecuteLoaded(List<LongAdviceDetail> list, final LongAdviceBean entity, final BaseViewHolder helper) {
        entity.setExecute(list);
        final ImageView arrow = (ImageView) helper.getView(R.id.iv_advice_arrow0);
        int bound = data.indexOf(entity);
        if (bound >= 0 && bound == helper.getAdapterPosition() - getHeaderCount()) {
            animateArrow(0, 90, arrow);
            helper.setGone(R.id.advice_divider0, false);
        }
        arrow.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = data.indexOf(entity);
                if (index >= 0) {
                    expand(getHeaderCount() + index);
                }
            }
        }, 50);
    }

    /**
     * Each expanded bean is collapsed and its row rebound so bindLevel0 resets the arrow and
     * divider.
     */
    private void collapseExpanded() {

        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) instanceof LongAdviceBean) {
                LongAdviceBean entity0 = (LongAdviceBean) getItem(i);
                if (entity0.isExpanded()) {
                    collapse(getHeaderCount() + i);
                    notifyItemChanged(getHeaderCount() + i);
                }
            }
        }
    }

    /**
     * Rotates from start to end degrees over 500 ms, slowing near the end. Below API level 11
     * nothing happens.
     */
    private void animateArrow(float start, float end, final ImageView arrow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final ValueAnimator va = ValueAnimator.ofFloat(start, end);
            va.setDuration(500);
            va.setInterpolator(new DecelerateInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    arrow.setRotation((float) va.getAnimatedValue());
                }
            });
            va.start();
        }
    }

    private void bindLevel1(final BaseViewHolder helper, MultiItemEntity item) {
        int position = getParentPosition(item);
        final LongAdviceBean parent = (LongAdviceBean) data.get(position);
        // Every bind starts at the first page and overwrites the shared paging fields with this
        // parent's records.
        currentIndex = 0;
        executeList = parent.getExecute();
        pageCount = executeList == null ? 0 : executeList.size();
        helper.setText(R.id.tv_advice_desc, parent.getDesc()).setText(R.id.tv_advice_doctor_name, parent.getDoctor_name());
        if (executeList != null && executeList.size() > 0) {
            // The header holding date and arrows is shown only when type is "long"; otherwise
            // setGone(id, false) hides it.
            helper.setGone(R.id.ll_item_advice_header, "long".equals(type));
            helper.setGone(R.id.rv_advice, true);
            helper.setText(R.id.tv_advice_date, executeList.get(0).getDate());
            RecyclerView dataRv = (RecyclerView) helper.getView(R.id.rv_advice);
            dataRv.setLayoutManager(new LinearLayoutManager(dataRv.getContext()));
            // The first page's entries are copied into a new list, so the inner adapter does not
            // hold the page's own list.
            List<LongAdviceDetail.DataBean> dataBeans = new ArrayList<>();
            dataBeans.addAll(executeList.get(currentIndex).getData());
            final LongAdviceDataAdapter adapter = new LongAdviceDataAdapter(R.layout.item_list_long_advice_explv2, dataBeans);
            adapter.setFinished(String.valueOf(parent.getFinished()));
            dataRv.setAdapter(adapter);
            if (type.equals("long")) {
                final ImageView leftArrow = (ImageView) helper.getView(R.id.iv_advice_left_arrow);
                final ImageView rightArrow = (ImageView) helper.getView(R.id.iv_advice_right_arrow);
                updateArrowAlpha(leftArrow, rightArrow);
                helper.setOnClickListener(R.id.iv_advice_left_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left arrow moves to the next page and stops at the last one. With 3
                        // pages at index 2, a click keeps the index at 2 and only rebinds the same
                        // page.
                        if (currentIndex < pageCount - 1) {
                            currentIndex++;
                        }
                        updateArrowAlpha(leftArrow, rightArrow);
                        // These reads use the shared fields, so they show the parent bound most
                        // recently.
                        helper.setText(R.id.tv_advice_date, executeList.get(currentIndex).getDate());
                        adapter.replaceData(executeList.get(currentIndex).getData());
                    }
                });
                helper.setOnClickListener(R.id.iv_advice_right_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right arrow moves to the previous page and stops at index 0.
                        if (currentIndex > 0) {
                            currentIndex--;
                        }
                        updateArrowAlpha(leftArrow, rightArrow);
                        helper.setText(R.id.tv_advice_date, executeList.get(currentIndex).getDate());
                        adapter.replaceData(executeList.get(currentIndex).getData());
                    }
                });
            }
        } else {
            // With no records, both the header and the inner list are hidden.
            helper.setGone(R.id.ll_item_advice_header, false);
            helper.setGone(R.id.rv_advice, false);
        }
    }

    // 根据当前页码设置左右箭头的透明度，不可再翻页的一侧置灰
    private void updateArrowAlpha(ImageView left, ImageView right) {
        // With 3 pages, index 0 gives left 1.0 and right 0.4, index 1 gives both 1.0, and index 2
        // gives left 0.4 and right 1.0, because left moves forward. A single page greys both
        // arrows.
        if (pageCount == 1) {
            left.setAlpha(0.4f);
            right.setAlpha(0.4f);
        } else if (currentIndex == 0) {
            left.setAlpha(1.0f);
            right.setAlpha(0.4f);
        } else if (currentIndex == pageCount - 1) {
            left.setAlpha(0.4f);
            right.setAlpha(1.0f);
        } else {
            left.setAlpha(1.0f);
            right.setAlpha(1.0f);
        }
    }

}
