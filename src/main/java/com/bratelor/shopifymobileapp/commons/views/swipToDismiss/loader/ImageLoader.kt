package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader

import android.widget.ImageView

/** Puts [image] into the viewer's [imageView] (e.g. with Glide). */
fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
