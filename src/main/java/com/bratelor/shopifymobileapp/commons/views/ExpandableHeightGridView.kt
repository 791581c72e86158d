package com.bratelor.shopifymobileapp.commons.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * A grid that, once expanded, is as tall as all its rows, so that it can sit in a scrolling page
 * (the home page's brand grid) instead of scrolling on its own.
 */
class ExpandableHeightGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.gridViewStyle
) : GridView(context, attrs, defStyleAttr) {

    var isExpanded = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isExpanded) {
            // The largest height a measure spec can carry, so that every row is laid out.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST))
            layoutParams.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
