/*
 * Shows a drop-down menu whose rows come from a list of menu beans, rendered by RightMenuAdapter
 * in a vertical RecyclerView. The constructor builds the window and the list. A listener set
 * through setOnMenuClickListener receives the position of the tapped row, and showPopupWindow
 * toggles the window open or closed.
 */
package com.alleno.njch_public.module.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.model.RightMenuBean;
import com.alleno.njch_public.module.message.adapter.RightMenuAdapter;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 会话列表右上角菜单栏
 */
public class RightMenuPopupWindow extends PopupWindow {

    Context context;
    OnMenuClickListener listener;

    /**
     * Receives the adapter position of the tapped row, which indexes the menus list passed to the
     * constructor.
     */
    public interface OnMenuClickListener {
        void OnMenuClick(int clickPos);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * The menus list goes straight to the adapter. A row tap does not close the window by itself,
     * so the listener decides whether to dismiss.
     */
    public RightMenuPopupWindow(final Activity activity, List<RightMenuBean.MenusBean> menus) {
        super();
        context = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_im_conversation, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        RecyclerView rcvMenu = view.findViewById(R.id.rcvMenu);
        rcvMenu.setLayoutManager(new LinearLayoutManager(context));
        RightMenuAdapter adapter = new RightMenuAdapter(menus);
        rcvMenu.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The listener is read at click time, so setOnMenuClickListener must be called
                // before the first tap.
                listener.OnMenuClick(pos);
            }
        });
    }

    public void showPopupWindow(final View parent) {

        // Calling it while the menu is showing dismisses it, which makes the anchor a toggle.
        if (!isShowing()) {
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }

}
