/*
 * Adds a fixed gap before every RecyclerView item except the first: above each item in a vertical
 * list, or to its left in a horizontal one. The gap is given in dp and converted to pixels once,
 * at construction.
 */
package com.alleno.txutils.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration @JvmOverloads constructor(
    context: Context,
    spacingDp: Int,
    private val isHorizontal: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Example: 8 dp at density 2.75 gives 22 px.
     */
    private val spacingPx = dpToPx(context, spacingDp)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)

        // A view with no adapter position (-1) falls to the else branch and gets the gap. Only the
        // leading edge is set here.
        if (position == 0) {
            // 第一个 item 不添加分隔
            if (isHorizontal) {
                outRect.left = 0
            } else {
                outRect.top = 0
            }
        } else {
            if (isHorizontal) {
                outRect.left = spacingPx
            } else {
                outRect.top = spacingPx
            }
        }
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // toInt truncates, so 5 dp at density 1.5 gives 7 px, not 8.
        return (dp * density).toInt()
    }
}
