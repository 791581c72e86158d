/*
 * Fills the dashboard's home tab with the store's configured sections and plays its videos only
 * while they are on screen. Once the view is inflated, setUpData walks BaseApplication.sections in
 * order and passes each section to a section class chosen by its type string, and all of them draw
 * into the same main container. initViews then wires the scroll listener and the optional
 * Messenger button. Every VideoSection receives the one videoPlayerList, and the scroll listener
 * reads that list to pause or play each player. A posted one-pixel scroll runs the listener once
 * after layout, so visible videos start without the user scrolling.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.home

import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.FragmentHomeBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.repository.models.local.VideoStuff
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.home.sections.AboutUsSection
import com.bratelor.shopifymobileapp.ui.home.sections.CollectionSection
import com.bratelor.shopifymobileapp.ui.home.sections.DividerSection
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedCollectionCarouselSection
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedCollectionGridSection
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedCollectionSliderSection
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedProductSection
import com.bratelor.shopifymobileapp.ui.home.sections.FlashBarSection
import com.bratelor.shopifymobileapp.ui.home.sections.InstagramSection
import com.bratelor.shopifymobileapp.ui.home.sections.LightingDealWithImageSection
import com.bratelor.shopifymobileapp.ui.home.sections.LightingDealWithoutImageSection
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection
import com.bratelor.shopifymobileapp.ui.home.sections.NewsLetterSection
import com.bratelor.shopifymobileapp.ui.home.sections.OfferBannerCarouselSection
import com.bratelor.shopifymobileapp.ui.home.sections.OfferBannerSection
import com.bratelor.shopifymobileapp.ui.home.sections.OfferBannerSliderSection
import com.bratelor.shopifymobileapp.ui.home.sections.OfferDialogSection
import com.bratelor.shopifymobileapp.ui.home.sections.PopularBrandSection
import com.bratelor.shopifymobileapp.ui.home.sections.RecentlyViewedSection
import com.bratelor.shopifymobileapp.ui.home.sections.SocialMediaSection
import com.bratelor.shopifymobileapp.ui.home.sections.TopSliderSection
import com.bratelor.shopifymobileapp.ui.home.sections.TrustBadgeSection
import com.bratelor.shopifymobileapp.ui.home.sections.VideoSection
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * The dashboard's home tab: the store's configured home sections, built in their order as HomeActivity builds them,
 * inside the DashboardActivity that the sections' links and sign-ups go to. Videos play while they are on screen.
 */
class HomeFragment : Fragment() {
    /**
     * Set in onCreateView, so setUpData, initViews and the posted scroll can only run after the
     * view exists.
     */
    private lateinit var binding: FragmentHomeBinding
    private val mAppButton = BaseApplication.appButton
    private val mIntegration = BaseApplication.integration
    /**
     * When this is null, the forEach below is skipped and the tab shows an empty container.
     */
    private val sections = BaseApplication.sections
    private val recentProductsDatabase: RecentlyViewedProductsContract by inject()
    /**
     * Koin resolves this lazily on first read and passes the hosting activity, so it must not be
     * read before the fragment is attached.
     */
    private val loader: ProgressUtil by inject { parametersOf(requireActivity()) }
    private val preference: SharedPreferences by inject()
    private val database: CartContract by inject()
    /**
     * Holds the last VideoSection built. The scroll listener only checks that it is non-null, as a
     * sign that at least one Video section exists, and takes the players themselves from
     * videoPlayerList.
     */
    private var videoSection: VideoSection? = null
    /**
     * The same list goes to every VideoSection, and the scroll listener drives each player found
     * in it.
     */
    private val videoPlayerList = ArrayList<VideoStuff>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it, because the fragment manager adds the
        // returned root to the container.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sections are built before initViews, so the posted one-pixel scroll runs against
        // laid-out sections and a filled player list.
        setUpData()
        initViews()
    }

    private fun setUpData() {
        val activity = requireActivity() as AppCompatActivity
        val inflater = layoutInflater
        val main = binding.mainContainer
        // The when has no else branch, so a section whose type matches none of the strings adds
        // nothing.
        sections?.forEach {
            when (it.type) {
                "Featured collection" -> when (it.data!!.listPattern) {
                    "slider" -> FeaturedCollectionSliderSection(activity, inflater, main).showFeaturedCollection(it.data)
                    "gallery_carousel" -> FeaturedCollectionCarouselSection(activity, inflater, main).showFeaturedCollection(it.data)
                    else -> FeaturedCollectionGridSection(activity, inflater, main, mAppButton).showFeaturedCollection(it.data)
                }
                "Text block" -> AboutUsSection(activity, mAppButton, inflater, main).showAboutUs(it.data!!)
                "Newsletter" -> if (AppFeatures.isMailChimpEnabled() || AppFeatures.isKlaviyoEnabled()) {
                    // A Newsletter section is drawn only when one of the two mailing integrations
                    // is enabled; otherwise it is skipped.
                    NewsLetterSection(activity, inflater, main).showNewsLetter(it.data!!)
                }
                "Featured product" ->
                    FeaturedProductSection(activity, inflater, main).showFeaturedProduct(it.data!!, database, loader, preference)
                "Offer carousel" -> if (it.data?.viewType == "center") {
                    // Only viewType "center" picks the carousel. Any other value goes to the
                    // slider, and so does null data, which then throws at the non-null assertion.
                    OfferBannerCarouselSection(activity, inflater, main).showOfferBanner(it.data)
                } else {
                    OfferBannerSliderSection(activity, inflater, main).showOfferBanner(it.data!!)
                }
                "Separator" -> DividerSection(inflater, main).showDivider(it.data!!)
                "Recently viewed" ->
                    RecentlyViewedSection(activity, inflater, main).showRecentlyViewedProducts(it.data!!, recentProductsDatabase)
                "Collection list" -> CollectionSection(activity, inflater, main).showCollection(it.data!!)
                "Video" -> {
                    // Each Video section overwrites this field, but the players of earlier
                    // sections stay in the shared list and keep being driven.
                    videoSection = VideoSection(activity, inflater, main, videoPlayerList)
                    videoSection!!.showVideo(it.data!!)
                }
                "Instagram feed" -> InstagramSection(activity, inflater, main).showInstagram(it.data!!)
                "Image banner" -> OfferBannerSection(activity, inflater, main).showOfferBanner(it.data!!)
                "Logo List" -> PopularBrandSection(activity, inflater, main).showPopularBrand(it.data!!)
                "Offer popup" -> OfferDialogSection(activity, mAppButton, preference).showOfferDialog(it.data!!)
                "Flash text" -> FlashBarSection(activity, inflater, main).showFlashBar(it.data!!)
                "Countdown timer" -> it.data?.layout?.let { layout ->
                    if (layout == "with_image") {
                        // Only layout "with_image" picks the image variant, and any other layout
                        // picks the other one. When data or layout is null, nothing is drawn.
                        LightingDealWithImageSection(activity, inflater, main).showLightingDeal(it.data)
                    } else {
                        LightingDealWithoutImageSection(activity, inflater, main).showLightingDeal(it.data)
                    }
                }
                "Social media" -> SocialMediaSection(activity, inflater, main).showSocialMedia(it.data!!)
                "Trust badge" -> TrustBadgeSection(activity, inflater, main).showTrustBadge(it.data!!)
                "Slideshow" -> TopSliderSection(activity, inflater, main).showTopSlider(it.data!!)
                // LimeSpot's rows only with LimeSpot on, as on the product page
                "Limespot" -> if (!AppFeatures.isLimeSpotEnable()) Unit
                else if (it.data!!.listPattern == "slider") {
                    // Only listPattern "slider" picks the slider, and any other pattern falls to
                    // the carousel. With LimeSpot off, the branch yields Unit and draws nothing.
                    LimeSpotSliderSection(activity, preference, inflater, main).showLimeSpotProducts(it.data)
                } else {
                    LimeSpotCarouselSection(activity, preference, inflater, main).showLimeSpotProducts(it.data)
                }
            }
        }
    }

    private fun initViews() {
        // The videos on screen play, the others pause.
        binding.mainScrollView.setOnScrollChangeListener { _: View, _: Int, _: Int, _: Int, _: Int ->
            videoSection?.let {
                // One Rect is reused for every player in each scroll event.
                val bounds = Rect()
                for (player in videoPlayerList) {
                    // Example: a player scrolled entirely above the viewport gives false and is
                    // paused, while one showing even a strip gives true and plays.
                    val play = player.videoView!!.getLocalVisibleRect(bounds)
                    player.mediaPlayer?.playWhenReady = play
                    player.mediaPlayer?.prepare()
                    player.mediaPlayer?.playWhenReady = play
                }
            }
        }
        // The floating button appears only when the feature is on and the integration supplies a
        // key; otherwise it stays as the layout has it.
        if (AppFeatures.isMessengerEnabled()) {
            mIntegration?.miscellaneous?.messenger?.key?.let { fbKey ->
                binding.fabFacebook.beVisible()
                binding.fabFacebook.setOnClickListener {
                    // Opens the other app by its package name, with a user link built from the
                    // configured key.
                    Utils.openOtherApp(requireActivity(), "com.facebook.orca", "fb-messenger://user/$fbKey")
                }
            }
        }
        // Once the sections are laid out, one pixel of scroll runs the listener above.
        binding.mainScrollView.post { runPostedAction(this) }
    }

    /**
     * The static helper takes the fragment explicitly and reads its binding, so it must only run
     * while the view exists.
     */
    companion object {
        @JvmStatic
        fun runPostedAction(fragment: HomeFragment) = fragment.binding.mainScrollView.scrollTo(0, 1)
    }
}
