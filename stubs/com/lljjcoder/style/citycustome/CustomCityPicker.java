// Stand-in for the lljjcoder city picker library (com.lljjcoder), which no registry here serves:
// a dialog with one NumberPicker wheel per level (province, city, district) and a confirm button.
package com.lljjcoder.style.citycustome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.Collections;
import java.util.List;

public class CustomCityPicker {

    private final Context context;
    private CustomConfig config;
    private OnCustomCityPickerItemClickListener listener;
    private NumberPicker[] wheels;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        int levels = config.getWheelType().ordinal() + 1;
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", "#757575");
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = button(config.getTitle(), "#000000");
        title.setGravity(Gravity.CENTER);
        TextView confirm = button(config.getConfirmText(), config.getConfirmTextColor());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        wheels = new NumberPicker[levels];
        boolean[] cyclic = {config.isProvinceCyclic(), config.isCityCyclic(), config.isDistrictCyclic()};
        for (int i = 0; i < levels; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setWrapSelectorWheel(cyclic[i]);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> fill(level + 1, null));
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        String[] defaults = {config.getDefaultProvinceName(), config.getDefaultCityName(), config.getDefaultDistrict()};
        fill(0, defaults);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            CustomCityData[] picked = new CustomCityData[3];
            for (int i = 0; i < 3; i++) {
                picked[i] = i < levels ? selected(i) : null;
                if (picked[i] == null) {
                    picked[i] = new CustomCityData("", "");
                }
            }
            if (listener != null) {
                listener.onSelected(picked[0], picked[1], picked[2]);
            }
        });
        dialog.setContentView(root);
        if (!config.isShowBackground() && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0f);
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /** Fills the wheel of this level (and those under it) from the place selected one level up. */
    private void fill(int level, String[] defaults) {
        if (level >= wheels.length) {
            return;
        }
        List<CustomCityData> items = level == 0 ? config.getCityDataList()
                : selected(level - 1) == null ? Collections.<CustomCityData>emptyList() : selected(level - 1).getList();
        NumberPicker wheel = wheels[level];
        wheel.setDisplayedValues(null);
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        int value = 0;
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            if (defaults != null && names[i].equals(defaults[level])) {
                value = i;
            }
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
        fill(level + 1, defaults);
    }

    private CustomCityData selected(int level) {
        List<CustomCityData> items = config.getCityDataList();
        CustomCityData place = null;
        for (int i = 0; i <= level; i++) {
            int value = wheels[i].getValue();
            if (items == null || value >= items.size()) {
                return null;
            }
            place = items.get(value);
            items = place.getList();
        }
        return place;
    }

    private TextView button(String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setPadding(36, 30, 36, 30);
        return view;
    }
}
