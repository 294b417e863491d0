/*
 * Hooks that BaseDialog.onCreate calls in order: createView for the content, then initViews.
 */
package com.alleno.txutils.dialog

import android.view.View

interface DialogLayout {
    fun createView(): View
    fun initViews()
}
