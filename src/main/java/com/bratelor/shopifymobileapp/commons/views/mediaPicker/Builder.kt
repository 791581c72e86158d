package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.app.Activity
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.SelectedMedia

/**
 * The options of the media picker (started with Builder.Option.setCount(...)): how many images and
 * videos may be chosen, how long and how large a video may be (0: no limit), which kinds are offered;
 * [build] opens the picker, which hands the choice to the SelectedMedia callback.
 */
class Builder {
    internal var imageCount = 1
    internal var videoCount = 1
    internal var videoDurationLimitInSeconds = 0
    internal var videoSizeInMb = 0
    internal var images = true
    internal var videos = true
    internal var camera = true
    internal var selectedMedia: SelectedMedia? = null

    object Option {
        fun setCount(imageCount: Int, videoCount: Int) = Builder().setCount(imageCount, videoCount)
    }

    /** At most [imageCount] images and [videoCount] videos may be chosen. */
    fun setCount(imageCount: Int, videoCount: Int) = apply {
        this.imageCount = imageCount
        this.videoCount = videoCount
    }

    fun setVideoDurationLimitInSeconds(seconds: Int) = apply { videoDurationLimitInSeconds = seconds }

    fun setVideoSize(megabytes: Int) = apply { videoSizeInMb = megabytes }

    fun setImageVideo() = apply { images = true; videos = true }

    fun setOnlyImage() = apply { images = true; videos = false }

    fun setOnlyVideo() = apply { images = false; videos = true }

    fun setOnSelectedMedias(selectedMedia: SelectedMedia) = apply { this.selectedMedia = selectedMedia }

    fun build(activity: Activity) = CameraView.open(activity, this)
}
