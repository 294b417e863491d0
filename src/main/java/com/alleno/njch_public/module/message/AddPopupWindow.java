/*
 * Builds and shows a drop-down menu anchored under a view. One entry starts the contact department
 * list with a flag, and another opens an address-book route. The constructor inflates the layout,
 * configures the window and wires each entry. showPopupWindow then toggles the window open or
 * closed, and every entry closes the menu after it acts.
 */
package com.alleno.njch_public.module.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.contacts.activity.ContactDeptListActivity;
import com.alleno.txutils.router.Router;

/**
 * 添加按钮菜单栏
 */
public class AddPopupWindow extends PopupWindow {

    public AddPopupWindow(final Activity activity) {
        super();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_add, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent drawable gives the window a background with no visible colour of its
        // own, so only the inflated layout's styling shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);//透明背景

        RelativeLayout createLayout = view.findViewById(R.id.re_create_group);
        RelativeLayout chatroomLayout = view.findViewById(R.id.re_chatroom);
        RelativeLayout addLayout = view.findViewById(R.id.re_add_friend);

        createLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the department list with the boolean flag set, then closes the menu.
                ContactDeptListActivity.start(activity, true);
                dismiss();
            }
        });
        chatroomLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openPath("/fun/addressBook");
                dismiss();
            }
        });
        addLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });


    }

    public void showPopupWindow(final View parent) {

        // Acts as a toggle: calling it while the menu is showing dismisses it instead of showing
        // it again. When shown, it sits at the anchor's bottom-left corner with no offset.
        if (!isShowing()) {
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }

}
