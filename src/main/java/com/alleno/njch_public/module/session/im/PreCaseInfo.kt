/*
 * Turns a possibly null case bean into display values. Each getter walks extra and medical_info
 * with safe calls and returns an empty string or empty list when any link or field is null.
 * Allergies are grouped by type into one line of text, and splitToTrimmedList breaks
 * semicolon-separated text into items.
 */
package com.alleno.njch_public.module.session.im

import com.alleno.txutils.network.model.AllergiesStructuredBean
import com.alleno.txutils.network.model.QuestionInfoPreCaseBean

class PreCaseInfo {

    companion object {
        fun getChiefComplaint(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.chief_complaint ?: ""
        }

        fun getCurrentHistory(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.current_history ?: ""
        }

        fun getPastHistory(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.past_history ?: ""
        }

        //慢病史
        fun getChronicHistory(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.chronic_history ?: ""
        }

        //个人史
        fun getPersonalHistory(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.personal_history ?: ""
        }

        //过敏史
        fun getAllergiesText(bean: QuestionInfoPreCaseBean?): String {
            // Groups keep first-seen type order and drop null names; e.g. types A, A, B with names
            // x, y, null give "A：x、y；B：；". A null or empty list gives "", and a null type prints
            // as "null".
            return bean?.extra?.medical_info?.allergies_structured
                ?.groupBy { it.type }
                ?.mapValues { entry: Map.Entry<String?, List<AllergiesStructuredBean>> ->
                    entry.value
                        .filter { it.name != null }
                        .joinToString("、") { it.name }
                }
                ?.entries
                ?.fold(StringBuilder()) { sb, (type, names) ->
                    sb.append("$type：$names；")
                }
                ?.toString()
                ?: ""
        }

        //家族史
        fun getFamilyHistory(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.family_history ?: ""
        }

        //现用药
        fun getCurrentMedHistory(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.current_med_history ?: ""
        }

        //婚姻史
        fun getMarriageHistory(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.marriage_history ?: ""
        }

        //月经史
        fun getMenstrualHistory(bean: QuestionInfoPreCaseBean?): String {
            return bean?.extra?.medical_info?.menstrual_history ?: ""
        }

        //文件URL
        fun getFileUrls(bean: QuestionInfoPreCaseBean?): List<String> {
            // Entries whose file_url is null are dropped; a null file_list gives an empty list.
            return bean?.extra?.file_list?.mapNotNull { it.file_url } ?: emptyList()
        }

        /**
         * 拆分字符串并去除空字符串和空格
         */
        fun splitToTrimmedList(str: String?): List<String>? {
            // Blank pieces are removed before trimming, so " a ; ;b" gives ["a","b"]. A null input
            // returns null, and only the ASCII ";" splits the text.
            return str?.split(";")?.filter { it.isNotBlank() }?.map { it.trim() }
        }
    }

}
