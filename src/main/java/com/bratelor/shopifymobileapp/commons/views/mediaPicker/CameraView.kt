/*
 * Loads the device's media on a background thread, then gives the same list to both adapters, so a
 * position names the same item in the strip and the grid. The adapters report taps through
 * ClickCall, and onMediaClick, onSelectionClick and onMediaLongClick lead to toggle and select;
 * select checks the options' limits first. A choice lives in two places: the item's isSelected
 * flag, which draws its mark, and selected, which keeps the order for Done. Both must change
 * together.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils.Queries
import com.bratelor.shopifymobileapp.databinding.MediaPickerCameraViewBinding
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import java.util.concurrent.Executors

/**
 * The media picker's screen: the camera area with the strip of the newest media below it, or the
 * gallery grid of all of them; Done hands the chosen media to the options' SelectedMedia. A tap on a
 * media item picks just that one when nothing is chosen yet, else it adds or removes it like a tap on
 * its mark or a long press. The camera area is a plain view here: it takes no pictures.
 */
@SuppressLint("ViewConstructor")
class CameraView(activity: Activity, private val options: Builder, private val close: () -> Unit) :
    FrameLayout(activity), ClickCall {

    private val binding = MediaPickerCameraViewBinding.inflate(LayoutInflater.from(activity), this, true)
    private val initialAdapter = InitialAdapter(this)
    private val mediaAdapter = MediaAdapter(this)
    /**
     * Set once by onResource and empty until then, so the lists have no items to tap.
     */
    private var medias: List<GalleryData> = emptyList()
    /**
     * Chosen items in the order they were chosen; each one also has isSelected set.
     */
    private val selected = ArrayList<GalleryData>()

    init {
        binding.rvInitial.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvInitial.adapter = initialAdapter
        binding.rvGallery.layoutManager = GridLayoutManager(activity, 3)
        binding.rvGallery.adapter = mediaAdapter
        binding.btnClose.setOnClickListener { close() }
        binding.btnDone.setOnClickListener { finish() }
        binding.btnGallery.setOnClickListener { showGallery(binding.rvGallery.visibility != View.VISIBLE) }
        binding.btnGallery.visibility = if (options.camera) View.VISIBLE else View.GONE
        // Without the camera, the grid shows from the start and the switch button is hidden.
        showGallery(!options.camera)
        updateSelection()
        binding.tvStatus.setText(R.string.media_picker_loading)
        val main = Handler(Looper.getMainLooper())
        // Calling shutdown right after execute lets the one queued load finish and then ends the
        // thread. The result is posted to the main looper because onResource touches views.
        Executors.newSingleThreadExecutor().also { executor ->
            executor.execute {
                val result: Resource<ArrayList<GalleryData>> = try {
                    Resource.success(Queries(activity).loadMedia(options.images, options.videos))
                } catch (e: Exception) {
                    Resource.error(e.message ?: e.toString(), null)
                }
                main.post { onResource(result) }
            }
            executor.shutdown()
        }
    }

    private fun onResource(resource: Resource<ArrayList<GalleryData>>) {
        // On error only the message is shown, and both lists stay empty.
        if (resource.status == Status.Error) {
            binding.tvStatus.text = context.getString(R.string.media_picker_error, resource.message)
            return
        }
        medias = resource.data ?: emptyList()
        // The status stays visible only when nothing was found.
        binding.tvStatus.visibility = if (medias.isEmpty()) View.VISIBLE else View.GONE
        binding.tvStatus.setText(R.string.media_picker_empty)
        initialAdapter.setData(medias)
        mediaAdapter.setData(medias)
    }

    private fun showGallery(show: Boolean) {
        binding.rvGallery.visibility = if (show) View.VISIBLE else View.GONE
        binding.cameraArea.visibility = if (show) View.GONE else View.VISIBLE
        binding.btnGallery.setText(if (show) R.string.media_picker_camera else R.string.media_picker_gallery)
    }

    override fun onMediaClick(view: View, position: Int) {
        if (selected.isEmpty()) {
            // If select refuses, its notice is up and the picker stays open.
            if (select(medias[position])) finish()
        } else {
            toggle(position)
        }
    }

    override fun onSelectionClick(view: View, position: Int) = toggle(position)

    override fun onMediaLongClick(view: View, position: Int) = toggle(position)

    private fun toggle(position: Int) {
        val media = medias[position]
        if (media.isSelected) {
            media.isSelected = false
            selected.remove(media)
        } else if (!select(media)) {
            return
        }
        // Both lists share medias, so the same position is redrawn in each; a refused select has
        // already returned before this.
        initialAdapter.notifyItemChanged(position)
        mediaAdapter.notifyItemChanged(position)
        updateSelection()
    }

    /** Chooses [media] unless that breaks a limit of the options, which is then shown. */
    private fun select(media: GalleryData): Boolean {
        // Only chosen items of the same kind count: with videoCount 2 and two videos chosen,
        // sameKind is 2 and a third video is refused, while an image is still checked against
        // imageCount.
        val sameKind = selected.count { it.isVideo == media.isVideo }
        val notice = when {
            // Only the first failing check is shown, and a limit of 0 skips its check. Duration is
            // in ms, so a 30 s limit means 30000 and a 45000 ms video is refused; size is in
            // bytes, with 10 MB being 10485760.
            media.isVideo && options.videoDurationLimitInSeconds > 0 && media.duration > options.videoDurationLimitInSeconds * 1000L ->
                context.getString(R.string.media_picker_video_too_long, options.videoDurationLimitInSeconds)
            media.isVideo && options.videoSizeInMb > 0 && media.size > options.videoSizeInMb * 1024L * 1024L ->
                context.getString(R.string.media_picker_video_too_large, options.videoSizeInMb)
            media.isVideo && sameKind >= options.videoCount ->
                context.getString(R.string.media_picker_max_videos, options.videoCount)
            !media.isVideo && sameKind >= options.imageCount ->
                context.getString(R.string.media_picker_max_images, options.imageCount)
            else -> null
        }
        if (notice != null) {
            AlertDialog(context, notice).show()
            return false
        }
        media.isSelected = true
        selected.add(media)
        return true
    }

    private fun updateSelection() {
        binding.tvSelectedCount.text = context.getString(R.string.media_picker_selected, selected.size)
        binding.btnDone.isEnabled = selected.isNotEmpty()
    }

    private fun finish() {
        // The callback gets this copy with every flag cleared, and it runs after the dialog has
        // closed; without a SelectedMedia the picker just closes.
        val chosen = ArrayList(selected)
        chosen.forEach { it.isSelected = false }
        close()
        options.selectedMedia?.allMedias(chosen)
    }

    companion object {
        /** Opens the picker with [options] over [activity], full screen. */
        fun open(activity: Activity, options: Builder) {
            val dialog = Dialog(activity, R.style.MediaPickerDialog)
            // The close lambda dismisses this dialog, so both Close and finish end the picker
            // here.
            dialog.setContentView(CameraView(activity, options) { dialog.dismiss() })
            dialog.show()
        }
    }
}
