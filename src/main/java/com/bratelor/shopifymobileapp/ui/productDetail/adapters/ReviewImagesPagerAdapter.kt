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
import h4.r_2
import h4.s_2
import h4.t_2
import i4.f0_2
import i4.l0_2
import app.util.d0_2
import app.util.d1_2
import app.util.h_2
import app.util.i0_2
import app.util.k0_2
import app.util.k1_2
import app.dispatch.a_2
import k0.b_2
import l3.c0_2
import o2.d_2
import p2.g_2

/**
 * Pager for review media. Each page shows an image or plays a video, chosen by the media type
 * string.
 */
class ReviewImagesPagerAdapter(
    private var context : Context,
    private var media : ArrayList<HulkReviewsMedia>
) : PagerAdapter() {
    // Layout Inflater
    private var mLayoutInflater : LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun instantiateItem(container : ViewGroup, position : Int) : Any {
        val itemView = mLayoutInflater.inflate(R.layout.item_review_image_pager, container, false)
        val iv = itemView.findViewById(R.id.review_image) as ImageView
        val playerView = itemView.findViewById(R.id.videoView) as PlayerView

        // position stays within getCount, which is media.size.
        val reviewMedia = media[position]
        val type = reviewMedia.type
        // contentEquals is case-sensitive. A type other than exactly "image" or "video" leaves
        // both views as they were inflated.
        if (type.contentEquals("image")){
            iv.beVisible()
            playerView.beGone()
            b_2.e(context)
                .f(reviewMedia.src)
                .L(b_2.e(context).e(R.drawable.place_holder))
                .H(iv)
        }else if (type.contentEquals("video")){
            iv.beGone()
            playerView.beVisible()
            val userAgent =  l0_2.C(context, "Mobile Builder App")
            val dataSourceFactory = s_2.b_2()
            dataSourceFactory.b = userAgent
            var appContext: Context = context.applicationContext
            val videoUrl = reviewMedia.src
            val ms = r_2(context)
            val mediaItemBuilder = k0_2.c_2()
            // A video entry must have a src; a null src throws NullPointerException here.
            mediaItemBuilder.b = Uri.parse(videoUrl!!)
            val mediaItem = mediaItemBuilder.a()
            val tag = mediaItem.b!!.h
            val `impl` = g_2()
            val forwardingCallback = a_2(`impl`)
            val drmProvider = d_2()
            val loadErrorPolicy = t_2()
            val intervalBytes: Int = 1048576
            val mediaSource =
                c0_2(
                    mediaItem,
                    ms,
                    forwardingCallback,
                    drmProvider.b(mediaItem),
                    loadErrorPolicy,
                    intervalBytes,
                    null
                )
            val mediaSourceFactoryBuilder = k1_2.b_2(context)
            val player = mediaSourceFactoryBuilder.a()
            player.e0()
            // Replace the player's playlist with the single media source
            val playerImpl = player.d
            val mediaSources = listOf(mediaSource)
            playerImpl.X()
            playerImpl.Q()
            playerImpl.t++
            if (!playerImpl.l.isEmpty()) playerImpl.e0(
                0,
                playerImpl.l.size
            )
            val functions = playerImpl.T(0, mediaSources)
            val timeline = playerImpl.U()
            if (!timeline.q() && -1 >= (timeline as d1_2).e) {
                throw i0_2(timeline, -1, -9223372036854775807L)
            }
            val i: Int = timeline.a(playerImpl.s)
            val playbackInfo = playerImpl.c0(
                playerImpl.A,
                timeline,
                playerImpl.Z(timeline, i, -9223372036854775807L)
            )
            var state: Int = playbackInfo.e
            if (i != -1 && state != 1) {
                state = if (!timeline.q() && i < (timeline as d1_2).e) 2 else 4
            }
            val newPlaybackInfo = playbackInfo.g(state)
            val playbackThread = playerImpl.h
            val songIndex: Long = h_2.a(-9223372036854775807L)
            val shuffleOrder = playerImpl.x
            val handler = playbackThread.u
            val playlistUpdate = d0_2.a_2(functions, shuffleOrder, i, songIndex, null)
            ((handler as f0_2).c(17, playlistUpdate) as f0_2.b_2).b()
            playerImpl.i0(
                newPlaybackInfo,
                0,
                1,
                false,
                !playerImpl.A.b.a
                    .equals(newPlaybackInfo.b.a) && !playerImpl.A.a
                    .q(),
                4,
                playerImpl.W(newPlaybackInfo),
                -1
            )
            player.b()
            player.t(true)
            // FIT shows the whole frame inside the view, whereas the product slider crops with
            // ZOOM.
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            playerView.requestFocus()
            playerView.player = player


        }

        container.addView(itemView)

        return itemView
    }

    override fun destroyItem(container : ViewGroup, position : Int, `object` : Any) {
        // Assumes the root of item_review_image_pager is a ConstraintLayout; any other root type
        // throws ClassCastException.
        container.removeView(`object` as ConstraintLayout)
    }

    override fun getCount() : Int {
        // Read from the live list, so the list must not change without a call to
        // notifyDataSetChanged.
        return media.size
    }

    override fun isViewFromObject(view : View, `object` : Any) : Boolean {
        return view === `object` as ConstraintLayout
    }
}
