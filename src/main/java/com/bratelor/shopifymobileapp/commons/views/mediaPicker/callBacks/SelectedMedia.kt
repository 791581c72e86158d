package com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData

/** Gets the media chosen in the picker, in the order they were chosen. */
abstract class SelectedMedia {
    abstract fun allMedias(medias: ArrayList<GalleryData>)
}
