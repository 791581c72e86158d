package com.bratelor.shopifymobileapp.commons.extensions

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Shows the drawable [placeholder] (loaded through [requestManager]) while this image loads. */
fun RequestBuilder<Drawable>.withPlaceHolder(
    @DrawableRes placeholder: Int,
    requestManager: RequestManager
): RequestBuilder<Drawable> = thumbnail(requestManager.load(placeholder))
