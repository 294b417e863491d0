/*
 * Shows long-term doctor's advice as a two-level expandable list. Level-0 rows are LongAdviceBean
 * entries, and each expands into a level-1 row showing the description, the doctor's name and a
 * nested list of execution records. A click on a collapsed row first collapses every other
 * expanded row. It then uses the records cached on the bean, or fetches them through
 * DoctorAdviceApi, and only then expands. onExecuteLoaded stores the list on the bean so later
 * clicks skip the network, and bindLevel1 reads it back through the parent bean. Positions given
 * to expand and collapse add getHeaderCount() to the item's index in data.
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

public class LongAdviceCollapseAdapter extends MultiItemAdapter<MultiItemEntity> {
    /**
     * Used as the context for the network callback in requestExecute.
     */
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
    public LongAdviceCollapseAdapter(FragmentActivity activity, List<MultiItemEntity> data, XRecyclerView xRecyclerView) {
        super(data, xRecyclerView);
        this.activity = activity;
        addItemType(TYPE_LEVEL_0, R.layout.item_list_long_advice_explv0);//注册第一个层级布局文件
        addItemType(TYPE_LEVEL_1, R.layout.item_list_long_advice_explv1);//注册第二个层级布局文件
    }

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

        // Every item registered as TYPE_LEVEL_0 must be a LongAdviceBean, or this cast throws.
        final LongAdviceBean entity = (LongAdviceBean) item;//第一层级数据
        helper.setText(R.id.tv_advice_content, entity.getContent())
                .setText(R.id.tv_advice_begin_time, entity.getBegin_time().replace(" ", "\n"));

        BracesView combView = (BracesView) helper.getView(R.id.tv_advice_comb);
        combView.setComb(entity.getComb_no());

        // A finished value of 0 draws dark text and braces, and any other value draws grey.
        if (entity.getFinished() == 0) {
            helper.setTextColor(R.id.tv_advice_content, Color.parseColor("#121212"));
            combView.setColor(Color.parseColor("#121212"));
        } else {
            helper.setTextColor(R.id.tv_advice_content, Color.parseColor("#808080"));
            combView.setColor(Color.parseColor("#808080"));
        }

        final ImageView arrow = (ImageView) helper.getView(R.id.iv_advice_arrow0);

        // Rotation and divider are reset from the bean on every bind because holders are recycled.
        // A rotation of 90 marks an expanded row, and setGone(id, false) hides the divider.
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
                // The position is read when the click happens, because rows above may have been
                // added or removed since this holder was bound.
                final int pos = helper.getAdapterPosition();
                if (entity.isExpanded()) {
                    collapse(pos);
                    animateArrow(90, 0, arrow);
                    helper.setGone(R.id.advice_divider0, true);
                } else {
                    //判断当前是否有其他的已展开的条目，有的话，将其收起再展开自己。没有的话就直接展开自己
                    collapseExpanded();
                    // A null list means the records were never loaded. An empty list, as set by
                    // onEmpty, counts as loaded, so no second request is made.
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
     * Runs after a fetch or from the cache. The bean's index is looked up again because it can
     * move, or leave data, while a request is in flight; if it is gone, nothing expands. The arrow
     * is animated only if the holder still shows this bean. For example, with 1 header and the
     * bean at index 3, pos is 4, and the arrow animates only if the holder's adapter position is
     * 4.
     */
    private void onExecuteLoaded(List<LongAdviceDetail> list, LongAdviceBean entity, BaseViewHolder helper) {
        entity.setExecute(list);
        int index = data.indexOf(entity);
        if (index < 0) {
            return;
        }
        int pos = getHeaderCount() + index;
        boolean sameRow = helper.getAdapterPosition() == pos;
        expand(pos);
        if (sameRow) {
            animateArrow(0, 90, (ImageView) helper.getView(R.id.iv_advice_arrow0));
            helper.setGone(R.id.advice_divider0, false);
        }
    }

    /**
     * Sends comb number, the in-hospital serial number held statically by LongAdviceFragment, item
     * type and order number. On error a toast appears and execute stays null, so the next click
     * retries.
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
     * Collapses each expanded bean, then notifyItemChanged rebinds its row so bindLevel0 resets
     * its arrow and divider to the collapsed look.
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
     * Turns the arrow from start to end degrees over 500 ms, slowing near the end. Below API level
     * 11 the method does nothing.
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

    /**
     * getParentPosition's result is used as an index into data, and that item must be a
     * LongAdviceBean.
     */
    private void bindLevel1(BaseViewHolder helper, MultiItemEntity item) {
        int position = getParentPosition(item);
        LongAdviceBean parent = (LongAdviceBean) data.get(position);
        //二级目录先隐藏表头
        helper.setGone(R.id.ll_item_advice_header, false)
                .setText(R.id.tv_advice_desc, parent.getDesc())
                .setText(R.id.tv_advice_doctor_name, parent.getDoctor_name());
        // A new layout manager and adapter are set on every bind. A null or empty list clears the
        // adapter so a recycled row drops the previous bean's records.
        List<LongAdviceDetail> executeList = parent.getExecute();
        RecyclerView dataRv = (RecyclerView) helper.getView(R.id.rv_advice);
        if (executeList != null && executeList.size() > 0) {
            dataRv.setLayoutManager(new LinearLayoutManager(dataRv.getContext()));
            LongAdviceExecuteAdapter adapter = new LongAdviceExecuteAdapter(R.layout.item_list_long_advice_explv2, executeList);
            dataRv.setAdapter(adapter);
        } else {
            dataRv.setAdapter(null);
        }
    }

}
