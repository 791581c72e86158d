package com.bratelor.shopifymobileapp.ui.productDetail

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.SimpleExoPlayer
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.views.EndlessPagerAdapter
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageSliderAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import q0.k_2
import qd.p0_2

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    private lateinit var binding: ActivityProductDetailBinding

    private var productData: ShopifyProductNode? = null
    private var mAdapter: ProductImageAdapter? = null

    private var sliderImages: Array<ImageView?>? = null
    private var productImageSliderAdapter: ProductImageSliderAdapter? = null
    private var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    private var pageSettings: AppSectionData? = null
    private var sliderActiveDot: GradientDrawable? = null
    private var sliderNonActiveDot: GradientDrawable? = null

    private var bookmarkMenu: MenuItem? = null
    private var isProductWishListed = false

    // Builds the product image slider, its auto play and its pagination (dots or thumbnails)
    private fun setUpPagerData() {
        sliderImageList = productData?.media?.edges
        val constraintSet = ConstraintSet()
        // The current constraints are cloned so that only the pager's ratio and its top, start and
        // end links change when applied.
        constraintSet.clone(binding.constraintLayout)
        // The ratio is width to height. "1:1.4" on a 1080 px wide pager gives 1512 px of height.
        // Any image type other than "square" gets the taller ratio.
        when (pageSettings?.productImageType) {
            "square" -> constraintSet.setDimensionRatio(binding.productSliderPager.id, "1:1")
            else -> constraintSet.setDimensionRatio(binding.productSliderPager.id, "1:1.4")
        }
        constraintSet.connect(
            binding.productSliderPager.id,
            ConstraintSet.TOP,
            binding.constraintLayout.id,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            binding.productSliderPager.id,
            ConstraintSet.START,
            binding.constraintLayout.id,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            binding.productSliderPager.id,
            ConstraintSet.END,
            binding.constraintLayout.id,
            ConstraintSet.END,
            0
        )
        constraintSet.applyTo(binding.constraintLayout)

        productImageSliderAdapter =
            ProductImageSliderAdapter(
                this@ProductDetailActivity,
                sliderImageList,
                pageSettings?.imageViewType,
                ::onSliderImageClick
            )
        // The product must have media edges, or this throws.
        val size = sliderImageList!!.size
        if (size > 1) {
            binding.productSliderPager.adapter =
                EndlessPagerAdapter(
                    productImageSliderAdapter!!,
                    binding.productSliderPager
                )
            // Pager positions run one ahead of list indices (see onPageSelected), so position 1
            // shows the first image.
            binding.productSliderPager.currentItem = 1
        } else {
            binding.productSliderPager.adapter = productImageSliderAdapter
        }
        binding.productSliderPager.offscreenPageLimit = 1
        // Auto play is on when the setting is missing.
        if (pageSettings?.isAutoPlay ?: true) {
            // A delay of 0 falls back to 4 seconds
            val delay = if (pageSettings?.delay?.toLong() == 0L) {
                4L
            } else {
                pageSettings?.delay!!.toLong()
            }
            // The period is in milliseconds, so a delay of 3 gives 3000 ms. With no initial delay,
            // the first tick advances the pager at once.
            val tickerChannel = ticker(delay * 1000, 0L)
            CoroutineScope(p0_2.d).launch {
                for (tick in tickerChannel) {
                    // The ticker loop runs on p0_2.d, so the page change is posted to the UI
                    // thread.
                    runOnUiThread {
                        binding.productSliderPager.currentItem = binding.productSliderPager.currentItem + 1
                    }
                }
            }
        }

        mAdapter = ProductImageAdapter(
            this@ProductDetailActivity,
            0,
            items = sliderImageList!!,
            clickListener = ::onImageClick,
            imageHeight = resources.getDimension(R.dimen._50sdp).toInt(),
            selectedImageDrawable = R.drawable.bg_selected_image_black
        )

        val layoutManager = LinearLayoutManager(this@ProductDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvProductFilmImage.layoutManager = layoutManager
        binding.rvProductFilmImage.adapter = mAdapter

        if (pageSettings?.pager ?: true) {
            // Dots appear only when the pager is enabled and the pagination view is "dots". A
            // single image gets no dots.
            if (pageSettings!!.paginationView == "dots") {
                val count = sliderImageList!!.size
                if (count > 1) {
                    sliderImages = arrayOfNulls(count)

                    for ((i, _) in sliderImages!!.withIndex()) {
                        sliderImages!![i] = ImageView(this@ProductDetailActivity)
                        sliderImages!![i]?.setImageDrawable(sliderNonActiveDot)

                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Margins are raw pixels, 8 on each side.
                        params.setMargins(8, 0, 8, 0)

                        binding.linearDot.addView(sliderImages!![i], params)
                    }
                    // The first dot starts active to match the first image shown at position 1.
                    sliderImages!![0]?.setImageDrawable(sliderActiveDot)
                }
            }
        } else {
            if (pageSettings!!.paginationView == "thumbnails") {
                binding.rvProductFilmImage.beVisible()
                binding.linearDot.beGone()
            }
        }

        // This runs after the thumbnail branch, so the strip stays hidden for fewer than two
        // images even when "thumbnails" was chosen.
        if (sliderImageList.isNullOrEmpty()) {
            binding.rvProductFilmImage.beGone()
        } else {
            if (sliderImageList!!.size < 2) {
                binding.rvProductFilmImage.beGone()
            }
        }

        binding.productSliderPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // This maps a pager position to a list index. With 3 images, position 0 gives -1
                // (the last dot, below), 1 gives 0, 3 gives 2, and 4 gives 0.
                var pos = if (sliderImageList?.size ?: 0 < position) {
                    0
                } else {
                    position - 1
                }

                if (sliderImages != null && sliderImages!!.size > 1) {
                    for ((i, _) in sliderImages!!.withIndex()) {
                        sliderImages!![i]?.setImageDrawable(sliderNonActiveDot)
                    }
                    // A pos of -1 is the wrap before the first image, so the last dot is lit.
                    if (pos != -1) {
                        sliderImages!![pos]?.setImageDrawable(sliderActiveDot)
                    } else {
                        pos = sliderImages!!.size - 1
                        sliderImages!![pos]?.setImageDrawable(sliderActiveDot)
                    }
                }

                // Managing Pager with their pages events
                val viewsList = productImageSliderAdapter!!.viewsList
                // viewsList is indexed like sliderImageList. Null entries are skipped. Only the
                // page at pos gets t(true). Other video pages get t(false), and external video
                // WebViews are reloaded.
                sliderImageList?.forEachIndexed { count, edge ->
                    val pageView = viewsList[count]
                    val type: String? = edge.node?.mediaContentType
                    if (pos == count) {
                        if (pageView != null) {
                            if (type == "VIDEO") {
                                (viewsList[count] as SimpleExoPlayer).apply {
                                    t(true)
                                    x()
                                    t(true)
                                }
                            }
                        }
                    } else {
                        if (pageView != null) {
                            if (type == "VIDEO") {
                                (viewsList[count] as SimpleExoPlayer).apply {
                                    t(false)
                                    x()
                                    t(false)
                                }
                            } else if (type == "EXTERNAL_VIDEO") {
                                (viewsList[count] as WebView).reload()
                            }
                        }
                    }
                }

                // The thumbnail strip uses the same one-position offset as the pager.
                mAdapter?.setSelected(position - 1)
                layoutManager.scrollToPositionWithOffset(position - 1, 0)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }


    // Loads the wishlist icon into the bookmark menu item, falling back to the bundled drawables
    private fun setUpWishListIcon() {
        Glide.with(this@ProductDetailActivity).asBitmap()
            .f(k_2.a)
            .load(
                if (isProductWishListed) {
                    BaseApplication.filledWishListIcon
                } else {
                    BaseApplication.wishListIcon
                }
            )
            .into(object : CustomTarget<Bitmap>(64, 64) {
                // The bitmap is requested at 64 by 64 px for the menu icon.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bookmarkMenu?.icon = BitmapDrawable(resources, resource)
                }

                // On failure the bundled drawable for the current wishlist state is used instead.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    bookmarkMenu?.setIcon(
                        if (isProductWishListed) {
                            R.drawable.ic_bookmark_filled
                        } else {
                            R.drawable.ic_bookmark_border
                        }
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

}
