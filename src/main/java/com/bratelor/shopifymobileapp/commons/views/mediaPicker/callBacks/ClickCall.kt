package com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks

import android.view.View

/** What the picker's lists report: a tap on a media item, on its selection mark, and a long press on it. */
interface ClickCall {
    fun onMediaClick(view: View, position: Int)
    fun onSelectionClick(view: View, position: Int)
    fun onMediaLongClick(view: View, position: Int)
}
