package com.alleno.txutils.config

import android.graphics.Color
import com.blankj.utilcode.util.ColorUtils
import com.alleno.txutils.R
import com.luck.picture.lib.n.c
import com.luck.picture.lib.n.d
import com.luck.picture.lib.n.e
import com.luck.picture.lib.n.f

object PictureConfig {

    /** 构建图片选择器样式 */
    fun createConfig(): c {
        ColorUtils.getColor(R.color.tx_colorPrimary)
        val selectorStyle = c()
        val titleBarStyle = com.luck.picture.lib.n.a_2()
        selectorStyle.a(titleBarStyle)
        val selectMainStyle = f()
        selectorStyle.a(selectMainStyle)
        val bottomNavBarStyle = e()
        // Both values on the bottom bar are set to white before the bar is attached to
        // selectorStyle.
        bottomNavBarStyle.p(Color.WHITE)
        bottomNavBarStyle.l(Color.WHITE)
        selectorStyle.a(bottomNavBarStyle)
        val numberCommon = com.luck.picture.lib.n.b_2()
        numberCommon.h(Color.WHITE)
        selectorStyle.a(numberCommon)
        val animateStyle = d()
        // The up-in animation and the down-out animation go into the same animation style.
        animateStyle.a(R.anim.ps_anim_up_in)
        animateStyle.b(R.anim.ps_anim_down_out)
        selectorStyle.a(animateStyle)
        return selectorStyle
    }
}
