package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.SelectedMedia
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData

/**
 * Opens the media picker for an activity result: MediaPicker.with(activity).setFileTypes(...)
 * .setRequestCode(code) opens it, and the choice comes back to the activity's onActivityResult(code,
 * RESULT_OK, data), the chosen media (ArrayList of GalleryData) under [EXTRA_MEDIAS].
 */
class MediaPicker private constructor(private val activity: Activity) {

    private val options = Builder()

    /** Whether the camera area, the images and the videos are offered. */
    fun setFileTypes(camera: Boolean, images: Boolean, videos: Boolean) = apply {
        options.camera = camera
        options.images = images
        options.videos = videos
    }

    fun setRequestCode(requestCode: Int) {
        options.setOnSelectedMedias(object : SelectedMedia() {
            override fun allMedias(medias: ArrayList<GalleryData>) {
                val data = Intent().putExtra(EXTRA_MEDIAS, medias)
                // No pending result is made where the system offers none (the host stand-in): then none comes back.
                try {
                    activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                        ?.send(Activity.RESULT_OK)
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
        }).build(activity)
    }

    companion object {
        const val EXTRA_MEDIAS = "medias"

        @JvmStatic
        fun with(activity: Activity) = MediaPicker(activity)
    }
}
