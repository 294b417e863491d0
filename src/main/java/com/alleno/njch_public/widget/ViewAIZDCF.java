package com.alleno.njch_public.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.txutils.network.model.QuestionInfoCFBean;

import java.util.List;

/** A questionnaire card's prescription: one line per drug (name, specs, dose, frequency, use). */
public class ViewAIZDCF extends LinearLayout {

    public ViewAIZDCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the drugs of the questionnaire with that id. */
    public void setData(String id, List<QuestionInfoCFBean.DrugBean> drugs) {
        removeAllViews();
        for (QuestionInfoCFBean.DrugBean drug : drugs) {
            TextView line = new TextView(getContext());
            line.setText(drug.getDrug_name() + " " + drug.getDrug_specs() + "\n"
                    + drug.getDrug_once() + drug.getDrug_unit() + " " + drug.getDrug_frequency() + " " + drug.getDrug_use());
            addView(line);
        }
    }
}
