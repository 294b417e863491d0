/*
 * Shows a text tip beside a view, placed below it, or above it when there is too little room
 * below, with an arrow pointing at the view. showPopUpWindow must run its steps in order.
 * createContentView measures contentWidth. calculateLocation then picks the width, x and y and
 * stores halfWidthLimit and contentHeight, and updateArrow reuses those fields to place the arrow.
 * The constructor dims the window to 0.85; tapping the tip dismisses it, which restores alpha to
 * 1.
 */
package com.alleno.njch_public.widget.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.utils.WindowUtils;
import com.alleno.njch_public.widget.TriangleView;

public class TextTipPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private String text;
    private int maxWidth;
    private int screenWidth;
    /**
     * Left limit for the tip's x position, 100 px at start; calculateLocation lowers it in place
     * when a view sits further left, and it stays lowered for later calls, as does edgeMargin.
     */
    private int minX = 100;
    private int edgeMargin = 20;
    private int contentWidth;
    private int halfWidthLimit;
    private int[] location = new int[2];
    private TriangleView topTriangle;
    private TriangleView bottomTriangle;
    private int screenHeight;
    private int contentHeight;

    public TextTipPopup(Activity activity) {
        this.activity = activity;
        screenWidth = WindowUtils.getScreenWidth(activity);
        screenHeight = WindowUtils.getScreenHeight(activity);
        // Widest the tip may grow: on a 1080 px screen, 1080 - 100 - 20 = 960.
        maxWidth = screenWidth - minX - edgeMargin;
        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        WindowUtils.setBackgroundAlpha(activity, 0.85f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(activity, 1f);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public void showPopUpWindow(View view) {
        popupWindow.setContentView(createContentView());
        int[] location = calculateLocation(view);
        updateArrow(view, topTriangle, bottomTriangle);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    private View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_content_layout,
                null);
        TextView tvContent = contentView.findViewById(R.id.tv_pop_content);
        topTriangle = contentView.findViewById(R.id.triangle_top);
        bottomTriangle = contentView.findViewById(R.id.triangle_bottom);
        tvContent.setText(getText());
        // Measures with unspecified constraints, giving the text's unclamped width.
        tvContent.measure(0, 0);
        contentWidth = tvContent.getMeasuredWidth();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return contentView;
    }

    public void setText(String content) {
        text = content;
    }

    public String getText() {
        return text;
    }


    /**
     * 获取 location
     */
    public int[] calculateLocation(View view) {
        Rect rect = getViewRect(view);
        int[] mCenterLoc = new int[]{rect.left + view.getWidth() / 2, rect.top + view.getHeight() / 2};
        if (rect.left < minX) {
            minX = rect.left;
        } else {
            if (edgeMargin > screenWidth - rect.right) {
                edgeMargin = screenWidth - rect.right;
            }
        }
        // Example: on a 1080 px screen, a view from x 500 to 580 has its centre at 540, so
        // halfWidthLimit = min((1080 - 540 - 20) * 2, 540 - 100) = 440. A 300 px tip then gets
        // width 300 and x 540 - 150 = 390, centred on the view.
        halfWidthLimit = Math.min((screenWidth - mCenterLoc[0] - edgeMargin) * 2, mCenterLoc[0] - minX);
        if (contentWidth < halfWidthLimit) {
            popupWindow.setWidth(contentWidth);
            location[0] = mCenterLoc[0] - contentWidth / 2;
        } else if (contentWidth < maxWidth) {
            popupWindow.setWidth(contentWidth);
            boolean rightOrLeft = mCenterLoc[0] > screenWidth / 2;
            if (rightOrLeft) {
                location[0] = mCenterLoc[0] - (maxWidth - contentWidth) / 2;
            } else {
                location[0] = minX;
            }
        } else {
            // Wider than maxWidth: clamped to maxWidth and pinned at minX.
            popupWindow.setWidth(maxWidth);
            location[0] = minX;
        }
        // isShowAbove also sets contentHeight, which the above branch needs, so it must be called
        // before that y is computed; the 4 px nudge overlaps the tip with the view edge.
        if (isShowAbove(view)) {
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style2);
            location[1] = rect.top - contentHeight +4;
        } else {
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            location[1] = rect.bottom - 4;
        }
        return location;
    }

    public void updateArrow(View view, TriangleView topTriangle, TriangleView bottomTriangle) {
        Rect rect = getViewRect(view);
        int[] mCenterLoc = new int[]{rect.left + view.getWidth() / 2, rect.top + view.getHeight() / 2};
        // Example: at density 3, 18 dp is 54 px; a 300 px tip centred on the view puts the arrow
        // at (300 - 54) / 2 = 123.
        int triangleWidth = dpToPx(18);
        int leftX = 0;
        // These branches mirror calculateLocation and rely on the halfWidthLimit it stored.
        if (contentWidth < halfWidthLimit) {
            leftX = (contentWidth - triangleWidth) / 2;
        } else if (contentWidth < maxWidth) {
            leftX = view.getLeft() - (screenWidth - edgeMargin - contentWidth) + (view.getWidth() - triangleWidth) / 2;
        } else {
            leftX = view.getLeft() - minX + (view.getWidth() - triangleWidth) / 2;
        }
        topTriangle.setX(leftX);
        bottomTriangle.setX(leftX);

        if (isShowAbove(view)) {
            topTriangle.setVisibility(View.GONE);
            bottomTriangle.setVisibility(View.VISIBLE);
        } else {
            topTriangle.setVisibility(View.VISIBLE);
            bottomTriangle.setVisibility(View.GONE);
        }
    }

    /**
     * 判断视图下方空间是否不足，不足时弹窗显示在视图上方；同时记录内容高度
     */
    private Boolean isShowAbove(View viewFrame) {
        int[] lo = new int[2];
        viewFrame.getLocationOnScreen(lo);
        popupWindow.getContentView().measure(0, 0);
        contentHeight = popupWindow.getContentView().getMeasuredHeight();
        // Shown above when the view's screen top plus its height plus the tip's height passes the
        // screen height.
        if (lo[1] + contentHeight + viewFrame.getHeight() > screenHeight) {
            return true;
        }
        return false;
    }

    private Rect getViewRect(View v) {
        // The decor view is the common ancestor used to turn v's local rectangle into window
        // coordinates.
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        Rect rect = new Rect();
        v.getFocusedRect(rect);
        //转换为 DecorView 坐标系下的矩形
        contentView.offsetDescendantRectToMyCoords(v, rect);
        return rect;
    }

    /**
     * 转换dp
     *
     * @param dp d
     * @return int
     */
    public int dpToPx(float dp) {
        float f = this.activity.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so positive values round to the nearest pixel.
        return (int) (dp * f + 0.5F);
    }
}
