// Stand-in for the ScaleRatingBar rating-bar library (not served by any registry): a star rating view
// that layouts inflate by this name. Callers read and set its rating, which android.widget.RatingBar
// already keeps and draws, so the stand-in only adds the constructors that layout inflation uses.
package com.example.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

open class ScaleRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.ratingBarStyle
) : RatingBar(context, attrs, defStyleAttr)
