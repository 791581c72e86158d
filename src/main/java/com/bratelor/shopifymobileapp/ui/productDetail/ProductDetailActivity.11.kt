package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.PremiumOptionSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionResponseModel
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.LimeSpotMoreProductAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.AdapterMain

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    //Services
    private lateinit var adminService: RestInterface
    private lateinit var yotPoService: RestInterface
    private lateinit var judgeMeService: RestInterface
    private lateinit var stampedIOService: RestInterface
    private lateinit var hulkReviewService: RestInterface
    private lateinit var advancedWishListService: RestInterface
    private lateinit var inflater: LayoutInflater
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var mLanguage: AppLanguage? = null
    private var pageSettings: AppSectionData? = null
    private var limeSpotDataList: ArrayList<LimeSpotData>? = null
    private var collectionSetting: ArrayList<AppSection>? = null
    private var limeSpotAdapter: LimeSpotMoreProductAdapter? = null
    lateinit var binding: ActivityProductDetailBinding

    //Options
    internal lateinit var productOptionList: ArrayList<ProductOption>
    /**
     * The options shown on screen, a subset of productOptionList that the adapter renders.
     */
    internal val display = ArrayList<ProductOption>()
    lateinit var adapters: AdapterMain

    private var isChangeImageOnVariantChange = false
    private lateinit var sliderActiveDot: GradientDrawable
    private lateinit var sliderNonActiveDot: GradientDrawable

    private fun initComponents() {
        inflater = this@ProductDetailActivity.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        firebaseAnalytics = FirebaseAnalytics.getInstance(this@ProductDetailActivity)

        // Prepare REST ApiService Services
        BaseApplication.appDomain?.domain?.let {
            // adminService is assigned only when a domain is known. Otherwise it stays
            // uninitialized, and using it throws UninitializedPropertyAccessException.
            adminService = RestClient(this, "$it/").getApiService()
        }
        yotPoService = RestClient(this, "https://api.yotpo.com/").getApiService()
        judgeMeService = RestClient(this, "https://judge.me/api/v1/").getApiService()
        stampedIOService = RestClient(this, "https://stamped.io/api/").getApiService()
        hulkReviewService = RestClient(this, "https://reviews.hulkapps.com/api/public/v2/").getApiService()
        advancedWishListService = RestClient(this, resources.getString(R.string.advancedWishListURL)).getApiService()

        // Initialize Slider dot item drawable
        sliderActiveDot = ContextCompat.getDrawable(this, R.drawable.dot_active) as GradientDrawable
        // Defaults apply unless pagerColor is exactly seven characters, such as "#1A2B3C". A null
        // pageSettings also takes the default, because a null length is never equal to 7.
        if (pageSettings?.pagerColor?.isEmpty() == true || pageSettings?.pagerColor?.length != 7) {
            sliderActiveDot.setColor(Color.parseColor("#000000"))
        } else {
            // This branch is reached only when pagerColor has length 7, and it reads
            // activePagerColor.
            sliderActiveDot.setColor(Color.parseColor((pageSettings?.activePagerColor!!)))
        }
        sliderNonActiveDot = ContextCompat.getDrawable(this, R.drawable.dot_active) as GradientDrawable
        if (pageSettings?.pagerColor?.isEmpty() == true || pageSettings?.pagerColor?.length != 7) {
            sliderNonActiveDot.setColor(Color.parseColor("#555555"))
        } else {
            sliderNonActiveDot.setColor(Color.parseColor(pageSettings?.pagerColor!!))
        }
        pageSettings?.let {
            // Stays false when there are no page settings.
            isChangeImageOnVariantChange = it.changeImageOnVariantChange
        }
    }

    private fun initLanguage() {
        // Falls back to "Reviews" when no language text is loaded.
        binding.tvReviews.text = mLanguage?.reviewHeading ?: "Reviews"
        // Without a language value, the text from the layout is kept.
        mLanguage?.addReviewButton?.let { binding.tvWriteReview.text = it }
        binding.tvWriteReview.paintFlags = binding.tvWriteReview.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun initLimeSpotProductAdapter() {
        // collectionSetting must be assigned before this runs. Only the first section's data is
        // used, and an empty list falls back to a default AppSectionData.
        val sectionData = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting!![0].data!!
        } else {
            AppSectionData()
        }
        limeSpotAdapter = LimeSpotMoreProductAdapter(
            this,
            limeSpotDataList,
            sectionData, onItemClick = {
                startActivity(
                    Intent(this, ProductDetailActivity::class.java)
                        .putExtra("ProductKey", it.encodeProductID())
                )
            })
        binding.rvLimespotProducts.adapter = limeSpotAdapter
        binding.rvLimespotProducts.layoutManager = LinearLayoutManager(this)

    }

    private var displayAmountNote: Boolean = false
    private var preSelectionText: String? = null
    private var postSelectionText: String? = null
    private var myCustomStyleString: String? = null
    private fun initProductOptions(data: ProductOptionResponseModel) {
        // premiumOptionSettings is a JSON string. A missing value parses as "{}", which leaves
        // every field null so the defaults below apply.
        val premiumSettingObj = Gson().fromJson<PremiumOptionSettings>(
            data.displaySettings?.premiumOptionSettings ?: "{}",
            object : TypeToken<PremiumOptionSettings>() {}.type)
        val fontColor = premiumSettingObj?.totalContainerFontColor ?: "#000000"
        val priceColor = premiumSettingObj?.totalContainerPriceColor ?: "#ad0000"
        val backgroundColor = premiumSettingObj?.totalContainerBackgroundColor ?: "#ffffff"
        var borderColor = premiumSettingObj?.totalContainerBorderColor
        // Only the exact string "1" turns the amount note on.
        displayAmountNote = premiumSettingObj?.amountNoteDisplay == "1"
        preSelectionText = premiumSettingObj?.updateTotalText ?: "Selection will add"
        postSelectionText = premiumSettingObj?.postTotalText ?: "to the price"
        // The colour strings are placed into the CSS verbatim, so whatever the settings hold ends
        // up in the style block.
        myCustomStyleString = "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family: MyFont;" +
                "src: url(\"file:///android_res/font/open_sans_semibold.ttf\")" +
                "font-family: BFont;" +
                "src: url(\"file:///android_res/font/open_sans_regular.ttf\")" +
                "}" +
                "body {font-family: MyFont; font-size: 15px; color: $fontColor; background-color: $backgroundColor;}" +
                "b {font-family: BFont; font-size: 15px; color:$priceColor;}" +
                "}" +
                "</style>"
        val d: GradientDrawable = ContextCompat.getDrawable(this, R.drawable.black_border_text) as GradientDrawable
        // Color.parseColor throws IllegalArgumentException for a malformed colour, so
        // backgroundColor must be a valid colour string.
        d.setColor(Color.parseColor(backgroundColor))
        binding.poPriceLayout.background = d

        hideFun(data)
        // Keeps only options visible by default or by condition. This appends to display and does
        // not clear what is already there.
        productOptionList.filter { x -> x.isVisibleDefault() == 1 || x.isVisibleCondition() == 1 }
            .forEach { x -> display.add(x) }
        adapters = AdapterMain(
            this,
            binding.rootView,
            display,
            ProductOptionChangeListener(
                this,
                data
            ),
            { optionList: ArrayList<ProductOption> ->
                getPoData(optionList)
            })
        binding.layoutOptions.beVisible()
        // With no item animator, changed option rows are redrawn in place without a change
        // animation.
        binding.layoutOptions.itemAnimator = null
        binding.layoutOptions.animation = null
        binding.layoutOptions.layoutAnimation = null
        var itemAnimator = binding.layoutOptions.itemAnimator
        if (itemAnimator != null && itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0L
        }
        binding.layoutOptions.layoutManager = LinearLayoutManager(this)
        binding.layoutOptions.adapter = adapters
    }


    private fun initVariants() {
        // Any value other than "radio", including null, uses the drop-down style.
        when (pageSettings?.variantStyle) {
            "radio" -> {
                variantsRadioType()
            }
            else -> {
                variantsDropDownType()
            }
        }
    }


}
