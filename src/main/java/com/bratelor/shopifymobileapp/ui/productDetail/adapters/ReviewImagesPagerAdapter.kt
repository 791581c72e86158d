/*
 * Supplies review media pages, each showing either a Glide-loaded image or a video in its own
 * ExoPlayer, and lets only the page the pager marks as primary play. instantiateItem builds each
 * video player prepared but paused. setPrimaryItem pauses the previous primary player, starts the
 * new one and records it in primaryPlayer. destroyItem releases a page's player and clears
 * primaryPlayer when that is the player being destroyed.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsMedia
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

class ReviewImagesPagerAdapter(
    private var context : Context,
    private var media : ArrayList<HulkReviewsMedia>
) : PagerAdapter() {
    // Layout Inflater
    private var mLayoutInflater : LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Player of the page currently shown, the only one allowed to play
    private var primaryPlayer : Player? = null

    override fun instantiateItem(container : ViewGroup, position : Int) : Any {
        val itemView = mLayoutInflater.inflate(R.layout.item_review_image_pager, container, false)
        val iv = itemView.findViewById(R.id.review_image) as ImageView
        val playerView = itemView.findViewById(R.id.videoView) as PlayerView

        val reviewMedia = media[position]
        val type = reviewMedia.type
        // Types match exactly and are case-sensitive. Any other type leaves both views as the
        // layout defines them, with no player attached.
        if (type.contentEquals("image")){
            iv.beVisible()
            playerView.beGone()
            Glide.with(context)
                .load(reviewMedia.src)
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(iv)
        }else if (type.contentEquals("video")){
            iv.beGone()
            playerView.beVisible()
            val userAgent =  Util.getUserAgent(context, "Mobile Builder App")
            val dataSourceFactory = DefaultHttpDataSource.Factory()
            dataSourceFactory.setUserAgent(userAgent)
            var appContext: Context = context.applicationContext
            val videoUrl = reviewMedia.src
            val ms = DefaultDataSourceFactory(context)
            val mediaItemBuilder = MediaItem.Builder()
            // A video entry must have a src; a null src throws here.
            mediaItemBuilder.setUri(Uri.parse(videoUrl!!))
            val mediaItem = mediaItemBuilder.build()
            val `impl` = DefaultExtractorsFactory()
            val drmProvider = DefaultDrmSessionManagerProvider()
            val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
            // Sets how many bytes are loaded between checks on whether loading should continue:
            // 1048576 bytes, which is 1024 × 1024.
            val intervalBytes: Int = 1048576
            // Builds a progressive source for the single media item, with default extractors, a
            // DRM provider and a load-error policy.
            val mediaSource =
                ProgressiveMediaSource.Factory(ms, `impl`)
                    .setDrmSessionManagerProvider(drmProvider)
                    .setLoadErrorHandlingPolicy(loadErrorPolicy)
                    .setContinueLoadingCheckIntervalBytes(intervalBytes)
                    .createMediaSource(mediaItem)
            val mediaSourceFactoryBuilder = SimpleExoPlayer.Builder(context)
            val player = mediaSourceFactoryBuilder.build()
            // Replace the player's playlist with the single media source
            player.setMediaSource(mediaSource)
            // Preparing while paused lets the video start loading, so it can begin as soon as
            // setPrimaryItem turns play on.
            player.prepare()
            // Playback starts when the page becomes the primary item.
            player.setPlayWhenReady(false)
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            playerView.requestFocus()
            playerView.player = player


        }

        container.addView(itemView)

        return itemView
    }

    override fun destroyItem(container : ViewGroup, position : Int, `object` : Any) {
        // Image pages have the player view too but no player, so player is null there and only the
        // view removal takes effect.
        val playerView = (`object` as View).findViewById<PlayerView>(R.id.videoView)
        val player = playerView.player
        // Clearing the reference stops setPrimaryItem from later pausing a released player.
        if (player === primaryPlayer) primaryPlayer = null
        player?.release()
        playerView.player = null
        // The cast requires the root of item_review_image_pager to be a ConstraintLayout.
        container.removeView(`object` as ConstraintLayout)
    }

    override fun setPrimaryItem(container : ViewGroup, position : Int, `object` : Any) {
        // This can run many times for the same page, and the identity check below makes those
        // repeat calls do nothing.
        super.setPrimaryItem(container, position, `object`)
        val player = (`object` as View).findViewById<PlayerView>(R.id.videoView).player
        // For example, moving from video page A to image page B pauses A and sets primaryPlayer to
        // null, since B has no player. Moving back to A then starts A again.
        if (player !== primaryPlayer) {
            primaryPlayer?.playWhenReady = false
            player?.playWhenReady = true
            primaryPlayer = player
        }
    }

    override fun getCount() : Int {
        return media.size
    }

    override fun isViewFromObject(view : View, `object` : Any) : Boolean {
        return view === `object` as ConstraintLayout
    }
}
