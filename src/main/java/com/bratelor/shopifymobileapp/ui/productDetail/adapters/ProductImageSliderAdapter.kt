/*
 * Supplies the pages of a product media slider. For each page it reads the node's media content
 * type and shows a Glide-loaded image, a muted looping ExoPlayer video, or a YouTube embed in a
 * web view. instantiateItem inflates the page, fills the matching view and stores that image view,
 * player or web view in viewsList at the page's position; it also wires the click callback and
 * appends a SliderImages entry. destroyItem only removes the page, and each video player is
 * released by its own detach listener.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class ProductImageSliderAdapter(
    private val context : Context,
    private val sliderMediaList : ArrayList<ShopifyMediaEdge>?,
    private var imageType : String?,
    private val onSliderImageClick : (Int, View, ArrayList<ShopifyMediaEdge>?) -> Unit
) : PagerAdapter() {
    // Layout Inflater
    private var mLayoutInflater : LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * The page count is taken once here: a null or empty list gives 0, and later changes to the
     * list's length do not change getCount.
     */
    val size = if (sliderMediaList.isNullOrEmpty()) 0 else sliderMediaList.size
    /**
     * Holds one slot per page, all null at first, so that positions can be assigned by index. A
     * slot stays null when its page has no node or has an unrecognised media type.
     */
    val viewsList = ArrayList<Any?>(arrayOfNulls<Any>(size).asList())
    /**
     * An entry is appended on every instantiateItem call and this class never clears it, so a page
     * that is rebuilt after being destroyed is listed again.
     */
    val views = ArrayList<SliderImages>()
    @SuppressLint("SetJavaScriptEnabled")
    override fun instantiateItem(container : ViewGroup, position : Int) : Any {
        val itemView = mLayoutInflater.inflate(R.layout.item_about_pager, container, false)
        val webView = itemView.findViewById(R.id.webView) as WebView
        val imageView = itemView.findViewById(R.id.imageView) as ImageView
        val playerView = itemView.findViewById(R.id.videoView) as PlayerView
        // Only the exact string fill matches, and a null imageType does not. The placeholder is
        // set before the media type is known.
        if (imageType.equals("fill")) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.place_holder)
        }
        // A null list or node skips all view setup, but the page is still added and made clickable
        // below.
        sliderMediaList?.get(position)?.node?.let { node ->
            val mediaType = node.mediaContentType
            if (mediaType != null) {
                // Types match exactly and are case-sensitive; any other value hides all three
                // views.
                when (mediaType) {
                    "IMAGE" -> {

                        webView.beGone()
                        playerView.beGone()
                        imageView.beVisible()

                        viewsList[position] = imageView

                        // Without an original source URL, the image view stays visible and keeps
                        // what it already shows, such as the fill placeholder.
                        node.image?.originalSrc?.let {
                            context.let { its ->
                                Glide.with(its).asDrawable().load(it)
                                    .thumbnail(Glide.with(its).load(R.drawable.place_holder))
                                    .into(imageView)
                            }
                        }

                    }
                    "VIDEO" -> {
                        webView.beGone()
                        imageView.beGone()
                        playerView.beVisible()

                        context.let {

                            val dataSourceFactory = DefaultDataSourceFactory(
                                it,
                                Util.getUserAgent(it, "Mobile Builder App")
                            )

                            // Only the first source is played; a null source list gives a null
                            // URL.
                            val videoUrl = node.sources?.get(0)?.url
                            val ms = DefaultMediaSourceFactory(dataSourceFactory)

                            val mediaSourceFactoryBuilder = SimpleExoPlayer.Builder(it)

                            // Attach the media source factory to the builder
                            mediaSourceFactoryBuilder.setMediaSourceFactory(ms)

                            val player = mediaSourceFactoryBuilder.build()

                            playerView.player = player

                            // Free the player once its page leaves the window, whether the page is
                            // destroyed or the screen is closed.
                            playerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v : View) {}
                                override fun onViewDetachedFromWindow(v : View) {
                                    // The view drops the player before release, so it never holds
                                    // a released one.
                                    playerView.player = null
                                    player.release()
                                }
                            })

                            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

                            playerView.requestFocus()

                            val ep = MediaItem.fromUri(Uri.parse(videoUrl))

                            player.setMediaItem(ep)

                            // Mute
                            player.setVolume(0f)

                            // Disable Auto play
                            player.setPlayWhenReady(false)

                            // Repeat playback
                            player.setRepeatMode(Player.REPEAT_MODE_ALL)

                            // Add to list
                            viewsList[position] = player

                            // Prepare Player
                            player.prepare()
                            // Start Playback
                            player.setPlayWhenReady(true)

                            // Play-when-ready was set to true after prepare. So each video page
                            // starts playing, muted and looping, as soon as it is built, and this
                            // includes the neighbouring pages that the pager builds ahead of time.
                            player.setPlaybackSpeed(1f)
                        }

                    }
                    "EXTERNAL_VIDEO" -> {

                        imageView.beGone()
                        playerView.beGone()
                        // The web view is stored even when no embed is shown, so this slot is set
                        // for every external video page.
                        viewsList[position] = webView

                        node.embeddedUrl?.let {
                            // Only YouTube URLs are embedded. Any other URL, or a URL for which no
                            // ID is returned, hides the web view and leaves the page blank.
                            val videoId = if (Utils.isYoutubeUrl(it)) {
                                Utils.getVideoIdFromYoutubeUrl(it)
                            } else {
                                null
                            }

                            videoId?.let { id ->
                                webView.beVisible()
                                val iframe =
                                    "<html><body style=\"margin: 0; padding: 0\"><iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/$id\" frameborder=\"0\" allowfullscreen></iframe></body></html>"
                                // Web views have JavaScript off by default, and the embedded
                                // player needs it.
                                webView.settings.javaScriptEnabled = true
                                webView.loadData(iframe, "text/html", "utf-8")
                            } ?: kotlin.run {
                                webView.beGone()
                            }

                        } ?: kotlin.run {
                            webView.beGone()
                        }

                    }
                    else -> {
                        webView.beGone()
                        imageView.beGone()
                        playerView.beGone()
                    }
                }
            } else {

                webView.beGone()
                imageView.beGone()
                playerView.beGone()
            }
        }







        // The page is added even when no child view is visible, so every position yields a page.
        container.addView(itemView)

        itemView.setOnClickListener {
            // The callback gets the pager container rather than the tapped page view, along with
            // the full media list.
            onSliderImageClick(position, container, sliderMediaList)
        }

        views.add(SliderImages(position, container))

        return itemView
    }

    override fun destroyItem(container : ViewGroup, position : Int, `object` : Any) {
        // The cast requires the root of item_about_pager to be a LinearLayout. viewsList keeps its
        // entry for this position.
        container.removeView(`object` as LinearLayout)
    }

    override fun getCount() : Int {
        return size
    }

    override fun isViewFromObject(view : View, `object` : Any) : Boolean {
        return view === `object` as LinearLayout
    }
}
