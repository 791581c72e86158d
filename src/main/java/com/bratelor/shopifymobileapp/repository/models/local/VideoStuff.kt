/*
 * Holds a view, URL, play flag and SimpleExoPlayer, all nullable; playWhenReady defaults to false,
 * the rest to null.
 */
package com.bratelor.shopifymobileapp.repository.models.local

import android.view.View
import com.google.android.exoplayer2.SimpleExoPlayer

data class VideoStuff(
    var videoView: View? = null,
    var videoUrl: String? = null,
    var playWhenReady: Boolean? = false,
    var mediaPlayer: SimpleExoPlayer? = null
)
