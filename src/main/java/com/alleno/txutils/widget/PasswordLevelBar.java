/*
 * Builds a password strength bar in code: a row of three equal-width steps followed by a level
 * label, and below it a warning line that starts hidden. setLevel repaints the steps and the label
 * from one number. All three warning methods route to setWarningVisible, so callers may use any of
 * them.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Password strength in three steps (1 weak, 2 medium, 3 strong) with a warning line for a weak
 * password. The warning is shown and hidden under the three names its callers use.
 */
public class PasswordLevelBar extends LinearLayout {

    private static final int[] LEVEL_COLORS = {Color.parseColor("#F44336"), Color.parseColor("#FF9800"),
            Color.parseColor("#4CAF50")};
    private static final String[] LEVEL_NAMES = {"弱", "中", "强"};
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    /**
     * These views are created once in the constructor and only recoloured afterwards; setLevel
     * indexes them 0 to 2.
     */
    private final View[] steps = new View[3];
    private final TextView levelText;
    private final TextView warningText;

    public PasswordLevelBar(Context context) {
        this(context, null);
    }

    public PasswordLevelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        int height = dp(4);
        for (int i = 0; i < steps.length; i++) {
            steps[i] = new View(context);
            // Width 0 with weight 1 makes the three steps share equally the row width that the
            // label leaves over.
            LayoutParams params = new LayoutParams(0, height, 1);
            params.rightMargin = dp(4);
            row.addView(steps[i], params);
        }
        levelText = new TextView(context);
        row.addView(levelText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        warningText = new TextView(context);
        warningText.setText("密码强度太弱，请使用字母、数字和符号的组合");
        warningText.setTextColor(LEVEL_COLORS[0]);
        // The warning is GONE rather than INVISIBLE, so while hidden it takes no height.
        warningText.setVisibility(GONE);
        addView(warningText);
        // Paints every step in the empty colour and clears the label, because the new views have
        // no background yet.
        setLevel(0);
    }

    /** 0 clears the bar; 1 to 3 fill that many steps in the level's colour. */
    public void setLevel(int level) {
        // Clamps out-of-range input (5 becomes 3, -1 becomes 0), so LEVEL_COLORS[level - 1] is
        // only read for 1 to 3. For level 2, steps 0 and 1 take the second colour and step 2 stays
        // empty.
        level = Math.max(0, Math.min(3, level));
        for (int i = 0; i < steps.length; i++) {
            steps[i].setBackgroundColor(i < level ? LEVEL_COLORS[level - 1] : EMPTY_COLOR);
        }
        levelText.setText(level == 0 ? "" : LEVEL_NAMES[level - 1]);
    }

    public void setWarningVisible(boolean visible) {
        warningText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showWarning(boolean visible) {
        setWarningVisible(visible);
    }

    public void showWeakHint(boolean visible) {
        setWarningVisible(visible);
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates the result; 4 dp at density
        // 2.75 gives 11 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
