/*
 * Base for rounded-corner dialogs attached to the top activity. Subclasses supply the view and its
 * setup through DialogLayout, and onCreate sizes the content to 80% of the shorter screen side.
 */
package com.alleno.txutils.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alleno.txutils.R
import kotlin.math.min

abstract class BaseDialog : Dialog(ActivityUtils.getTopActivity(), R.style.CornerDialog), DialogLayout {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = createView()
        setContentView(view)

        // The params are read after setContentView, which gives the view layout params; for
        // example, a 1080x2400 screen gives a width of 864.
        val layoutParams = view.layoutParams
        layoutParams.width = (min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 0.8).toInt()
        view.layoutParams = layoutParams

        initViews()
    }

    fun showCancelable(cancelable: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        show()
    }

    fun showDefault() {
        showCancelable(true)
    }
}
