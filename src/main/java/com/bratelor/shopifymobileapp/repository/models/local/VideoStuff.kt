package com.bratelor.shopifymobileapp.repository.models.local

import android.view.View
import app.util.k1_2

/**
 * Every field is optional; playWhenReady is nullable even though it defaults to false.
 */
data class VideoStuff(
    var videoView: View? = null,
    var videoUrl: String? = null,
    var playWhenReady: Boolean? = false,
    var mediaPlayer: k1_2? = null
)
