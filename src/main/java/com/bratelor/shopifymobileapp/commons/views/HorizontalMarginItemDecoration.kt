package com.bratelor.shopifymobileapp.commons.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Leaves the dimension [horizontalMargin] free on both sides of every item (e.g. the pages of a carousel). */
class HorizontalMarginItemDecoration(context: Context, @DimenRes horizontalMargin: Int) : RecyclerView.ItemDecoration() {

    private val marginPx = context.resources.getDimension(horizontalMargin).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = marginPx
        outRect.right = marginPx
    }
}
