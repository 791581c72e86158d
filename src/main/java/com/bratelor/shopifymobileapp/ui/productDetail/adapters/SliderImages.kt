package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.view.View

/**
 * A page that ProductImageSliderAdapter has shown: its position [i] and the view [v] that the full-screen
 * viewer opens out of and closes back into.
 */
class SliderImages(val i: Int, val v: View)
