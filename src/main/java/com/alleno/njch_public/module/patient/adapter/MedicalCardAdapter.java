/*
 * Binds each MedicalCard to a row showing its card number, with a dash when empty, and a readable
 * label for its card type code.
 */
package com.alleno.njch_public.module.patient.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.network.model.MedicalCard;
import com.alleno.txutils.util.StringUtils2;

import java.util.List;

public class MedicalCardAdapter extends ExpandableAdapter<MedicalCard> {
    public MedicalCardAdapter(List<MedicalCard> data) {
        super(R.layout.item_medical_card_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalCard item) {
        // dashIfEmpty supplies the dash shown when the card number is empty.
        helper.setText(R.id.tv_card_no, StringUtils2.dashIfEmpty(item.getCard_no()));
        String cardType = item.getCard_type();
        // A null or empty type leaves tv_card_type untouched; any non-empty code not listed below
        // shows 未知卡类型.
        if (!TextUtils.isEmpty(cardType)) {
            switch (cardType) {
                case "citizen_card":    //南京C卡（自费）
                    helper.setText(R.id.tv_card_type, "南京C卡（自费）");
                    break;
                case "medical_card":    // 二代医保卡
                    helper.setText(R.id.tv_card_type, "二代医保卡");
                    break;
                case "medical_card_third":    // 三代医保卡
                    helper.setText(R.id.tv_card_type, "三代医保卡");
                    break;
                default:
                    helper.setText(R.id.tv_card_type, "未知卡类型");
            }
        }


    }
}
