/*
 * Binds each QuestionInfoCFBean.DrugBean in the list to one row inflated from item_ai_medical, and
 * BaseQuickAdapter calls convert once for each row it binds.
 */
package com.alleno.aimedical.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleno.njch_public.R
import com.alleno.txutils.ktx.dashIfEmpty
import com.alleno.txutils.network.model.QuestionInfoCFBean

/**
 * 药品/处方适配器
 */
class DrugAdapter(data: List<QuestionInfoCFBean.DrugBean>) : BaseQuickAdapter<QuestionInfoCFBean.DrugBean, BaseViewHolder>(R.layout.item_ai_medical, data) {
    override fun convert(helper: BaseViewHolder, item: QuestionInfoCFBean.DrugBean) {
        // Seven drug fields map one-to-one onto seven TextViews, and each value goes through
        // dashIfEmpty before it is set. setText returns the holder, which is why the calls can be
        // chained.
        helper.setText(R.id.tv_title, item.drug_name.dashIfEmpty())
            .setText(R.id.tv_gg, item.drug_specs.dashIfEmpty())
            .setText(R.id.tv_sl, item.drug_all.dashIfEmpty())
            .setText(R.id.tv_dcyl, item.drug_once.dashIfEmpty())
            .setText(R.id.tv_yf, item.drug_use.dashIfEmpty())
            .setText(R.id.tv_pc, item.drug_frequency.dashIfEmpty())
            .setText(R.id.tv_ts, item.drug_days.dashIfEmpty())
    }
}
