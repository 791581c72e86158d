package com.bratelor.shopifymobileapp.commons.views.mediaPicker.models

import java.io.Serializable

/** One image or video of the device's media: [photoUri] is its file path, [duration] (ms) is 0 for images. */
data class GalleryData(
    val id: Long,
    val photoUri: String,
    val isVideo: Boolean,
    val duration: Long,
    val size: Long,
    val dateAdded: Long
) : Serializable {
    /** Whether it is chosen in the picker now. */
    var isSelected = false
}
