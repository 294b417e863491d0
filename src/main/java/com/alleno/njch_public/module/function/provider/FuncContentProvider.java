/*
 * Draws each FuncItem as a card in a MultiType list and handles taps. Binding sets the name and
 * icon, plus the margins and an add or delete badge taken from icTypeTag. Tapping a card that has
 * no badge opens the item's home_url through openPage. Tapping the badge passes the adapter
 * position to the OnItemClickListener. openPage starts MDTWebActivity directly, except for secure
 * items when AppConfig.IS_DEBUG is set, which first go through the pattern-lock route or a prompt
 * to set one up.
 */
package com.alleno.njch_public.module.function.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.AppConfig;
import com.alleno.njch_public.R;
import com.alleno.njch_public.aspectj.IAspectj;
import com.alleno.njch_public.module.function.model.FuncItem;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.utils.DensityUtils;
import com.alleno.njch_public.utils.ImageView.ImageLoadHelper;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.widget.MessageDialog;

import me.drakeet.multitype.ItemViewBinder;

public class FuncContentProvider extends ItemViewBinder implements IAspectj {
    private OnItemClickListener onItemClickListener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindViewHolder((FuncViewHolder) holder, (FuncItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected FuncViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_function_card, parent, false);
        return new FuncViewHolder(view);
    }

    protected void bindViewHolder(FuncViewHolder holder, FuncItem item) {
        Context context = holder.itemView.getContext();
        holder.titleView.setText(item.getName());
        ImageLoadHelper.getInstance().loadUrl(context, holder.iconView, item.getIcon());
        // The cast assumes rl_item_content sits inside a LinearLayout in item_function_card. Any
        // other parent would throw ClassCastException here.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // 如果是编辑和添加状态。需要在图片周围留点空间
        if (item.getIcTypeTag() == FuncItem.DELETE || item.getIcTypeTag() == FuncItem.ADD) {
            int margin = DensityUtils.dp2px(context, 5.0F);
            contentParams.setMargins(margin, margin, margin, margin);
        } else {
            // Margins are reset to 0 because holders are recycled. Without this, a normal card
            // could keep the 5dp margins left by an earlier edit-state item.
            contentParams.setMargins(0, 0, 0, 0);
        }
        holder.contentLayout.setLayoutParams(contentParams);

        if (item.getIcTypeTag() == FuncItem.DELETE) {
            holder.editView.setVisibility(View.VISIBLE);
            holder.editView.setImageResource(R.drawable.func_delete);
        } else if (item.getIcTypeTag() == FuncItem.ADD) {
            holder.editView.setVisibility(View.VISIBLE);
            holder.editView.setImageResource(R.drawable.func_add);
        } else {
            // GONE hides the badge and also works as the gate in the card click handler below.
            // Only NORMAL and EMPTY cards, or any value other than DELETE or ADD, react to taps.
            holder.editView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: home_url first, then state. For example, an item with
                // an empty url and state 0 shows only the under-construction toast.
                if (holder.editView.getVisibility() == View.GONE) {
                    if (TextUtils.isEmpty(item.getHome_url())) {
                        Toast.makeText(context, "正在建设中，敬请期待", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (item.getState() == 0) {
                        Toast.makeText(context, "该功能未启用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // show_lock is true only when secure equals 1. Any other value opens the page
                    // without the lock step.
                    bundle.putBoolean("show_lock", item.getSecure() == 1);
                    bundle.putSerializable("activity_params", new HybridActivityParams()
                            .setUrl(item.getHome_url()));
                    openPage(context, bundle);
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the card is bound, so it
                // stays correct after items move. It can be -1 while the item is being removed.
                // With no listener set, the tap is ignored.
                if (onItemClickListener != null)
                    onItemClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Adds the web activity route as target_url. The page opens directly unless show_lock and
     * AppConfig.IS_DEBUG are both true.
     */
    public void openPage(Context context, Bundle bundle) {
        // target_url is written into the same bundle that goes on to either the lock screen or
        // MDTWebActivity.
        bundle.putString("target_url", "/hybrid/web_activity");
        // Reads the stored gesture password, defaulting to an empty string. The cast requires that
        // any value stored under "lock" is a String.
        String password = (String) MmkvUtils.get(context, "lock", "");

        // The lock step applies only when the item asks for it and AppConfig.IS_DEBUG is true.
        // Every other case opens the page straight away.
        if (bundle.getBoolean("show_lock") && AppConfig.IS_DEBUG) {
            if (TextUtils.isEmpty(password)) {
                new MessageDialog(context).setMessage("是否需要设置手势密码?")
                        .setTitle("提示").setContentGravity("center")
                        .setPositiveButton("去设置", new MessageDialog.DialogClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View button) {
                                dialog.dismiss();
                                // This new bundle hides the outer one. It carries only is_setting,
                                // so the lock setup screen gets no target_url.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_setting", true);
                                Router.openPathWithBundle("/setting/pattern_lock", bundle);
                            }
                        }).setNegativeButton("暂不需要", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View button) {
                        dialog.dismiss();
                        // If the user declines, the page opens anyway with the original bundle.
                        // Any Throwable from start is printed, and the call does not crash.
                        try {
                            MDTWebActivity.start(context, bundle);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                })
                        .show(true);
            } else {
                // A password already exists, so the lock route receives the full bundle, including
                // target_url and activity_params.
                Router.openPathWithBundle("/setting/pattern_lock", bundle);
            }
        } else {
            MDTWebActivity.start(context, bundle);
        }
    }


    /**
     * Pass -1 for a dimension to keep its current value. Because -1 is also MATCH_PARENT, this
     * method cannot set either dimension to match parent.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width != -1) {
            layoutParams.width = width;
        }
        if (height != -1) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    public class FuncViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView editView;
        View itemContainer;
        RelativeLayout contentLayout;

        public FuncViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_func_icon);
            editView = itemView.findViewById(R.id.iv_edit);
            itemContainer = itemView.findViewById(R.id.ll_item_container);
            contentLayout = itemView.findViewById(R.id.rl_item_content);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public FuncContentProvider setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Receives the tapped badge view and the card's adapter position, which can be -1.
     */
    public interface OnItemClickListener {
        void onClick(View view, int pos);
    }
}
