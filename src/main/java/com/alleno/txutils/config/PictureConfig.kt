/*
 * Builds a fresh PictureSelectorStyle on each call. It attaches default album window and title bar
 * styles, white text for the select button and the bottom preview selection, and slide-up enter
 * and slide-down exit animations. The returned object carries all five sub-styles.
 */
package com.alleno.txutils.config

import android.graphics.Color
import com.blankj.utilcode.util.ColorUtils
import com.alleno.txutils.R
import com.luck.picture.lib.style.AlbumWindowStyle
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

object PictureConfig {

    /** 构建图片选择器样式 */
    fun createConfig(): PictureSelectorStyle {
        ColorUtils.getColor(R.color.tx_colorPrimary)
        val selectorStyle = PictureSelectorStyle()
        val titleBarStyle = AlbumWindowStyle()
        selectorStyle.setAlbumWindowStyle(titleBarStyle)
        val selectMainStyle = TitleBarStyle()
        selectorStyle.setTitleBarStyle(selectMainStyle)
        val bottomNavBarStyle = SelectMainStyle()
        // Selected and unselected states both use white, so the select text color does not change
        // with selection.
        bottomNavBarStyle.setSelectTextColor(Color.WHITE)
        bottomNavBarStyle.setSelectNormalTextColor(Color.WHITE)
        selectorStyle.setSelectMainStyle(bottomNavBarStyle)
        val numberCommon = BottomNavBarStyle()
        numberCommon.setBottomPreviewSelectTextColor(Color.WHITE)
        selectorStyle.setBottomBarStyle(numberCommon)
        val animateStyle = PictureWindowAnimationStyle()
        animateStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in)
        animateStyle.setActivityExitAnimation(R.anim.ps_anim_down_out)
        selectorStyle.setWindowAnimationStyle(animateStyle)
        return selectorStyle
    }
}
