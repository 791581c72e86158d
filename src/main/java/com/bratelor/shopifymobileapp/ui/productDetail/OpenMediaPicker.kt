/*
 * Configures and opens the media picker for attaching files to a review, then applies the user's
 * selection back to ProductDetailActivity. Invoking it builds the picker options. The selection
 * callback then replaces the activity's hulkAppFiles, refreshes the adapter, and switches between
 * the media list and the upload background.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.Builder
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.SelectedMedia
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.AdapterReviewMediaView
import kotlin.jvm.internal.Ref

/**
 * Implements () -> Unit, so an instance can be passed anywhere a no-argument function is accepted.
 */
class OpenMediaPicker(
    private val activity: ProductDetailActivity,
    private val displayImageUpload: Boolean,
    private val displayVideoUpload: Boolean,
    private val adapter: Ref.ObjectRef<AdapterReviewMediaView>,
    private val rvMedia: RecyclerView,
    private val bgUpload: LinearLayout
) : () -> Unit {
    override fun invoke() {
        Builder.Option
            .setCount(5, 1)
            .setVideoDurationLimitInSeconds(15)
            .setVideoSize(10).apply {
                // The image and video flags choose one of three modes; when both are false, no
                // mode setter is called and the builder keeps its own setting.
                if (displayImageUpload && displayVideoUpload) {
                    setImageVideo()
                } else if (displayImageUpload) {
                    setOnlyImage()
                } else if (displayVideoUpload) {
                    setOnlyVideo()
                }
            }
            .setOnSelectedMedias(object : SelectedMedia() {
                // Clearing first makes hulkAppFiles match the latest selection exactly, instead of
                // adding to earlier picks. adapter.element is read only now, so whichever adapter
                // the Ref holds at that moment is used.
                override fun allMedias(medias: ArrayList<GalleryData>) {
                    activity.hulkAppFiles.clear()
                    activity.hulkAppFiles.addAll(medias)
                    adapter.element.setData(activity.hulkAppFiles)
                    // Exactly one of the two views is visible: the list when files exist, the
                    // upload background when there are none.
                    viewVisibility(rvMedia, activity.hulkAppFiles.size > 0)
                    viewVisibility(bgUpload, activity.hulkAppFiles.size <= 0)
                }
            }).build(activity)
    }

}
