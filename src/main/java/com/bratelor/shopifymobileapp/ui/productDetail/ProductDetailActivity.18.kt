package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.LimeSpotMoreProductAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.MoreProductAdapter

class ProductDetailActivity : BaseActivity() , CrossSellPopup {

    lateinit var binding : ActivityProductDetailBinding
    private var mLanguage: AppLanguage? = null
    private var bookmarkMenu: MenuItem? = null
    private var pageSettings : AppSectionData? = null
    private var collectionSetting: ArrayList<AppSection>? = arrayListOf()
    var productData : ShopifyProductNode? = null
    private var decodedProductId : String?= null

    private var limeSpotAdapter : LimeSpotMoreProductAdapter? = null
    private var limeSpotDataList : ArrayList<LimeSpotData> = arrayListOf()

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(false)
        }
        binding.textViewToolBarTitle.beGone()
        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setUpLimeSpotProductRecommendations(limeSpotDataList: ArrayList<LimeSpotData>) {
        this.limeSpotDataList = limeSpotDataList
        limeSpotAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun setUpNoProductsView() {
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.apply {
            mainLayout.beVisible()
            // bookmarkMenu stays null until the options menu exists, and this line is then a
            // no-op.
            bookmarkMenu?.isVisible = false
            binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
            val placeholderRequest = Glide.with(this@ProductDetailActivity).load(R.drawable.ic_box)
            placeholderRequest.into(binding.layoutPlaceHolder.ivPlaceholderImage)

            mLanguage?.noProductToCategory?.let { tvPlaceholderMessage.text = it }
            tvPlaceholderMessage.text = "Product details not available"
        }

    }


    private fun setUpProductData() {


        // Keeps only the text before the first "/" of the decoded id, or the whole decoded string
        // if it has no "/".
        decodedProductId = productData?.id?.decode()?.split("/")?.first()
        // The id is assigned first so it is in place for every call that follows.
        sendAnalytics()

        setUpPagerData()
        initVariants()
        setupCustomBlocks()

        // When pageSettings is null, none of these toggles run and the views keep their layout
        // defaults.
        pageSettings?.let { settings ->
            if (settings.isVendor)
                // A null vendor leaves the view visible with its existing text.
                productData?.vendor?.let { binding.tvVendorName.text = it }
            else
                binding.tvVendorName.beGone()
        }

        pageSettings?.let { settings ->
            if (settings.isQuantity)
                binding.viewNumberStepper.beVisible()
            else
                binding.viewNumberStepper.beGone()
        }

        pageSettings?.let { settings ->
            if (settings.isComparePrice)
                binding.tvOldPrice.beVisible()
            else
                binding.tvOldPrice.beGone()
        }


        productData?.title?.let { binding.tvProductTitle.text = it }

        // The progress bar is hidden only after all setup above has run.
        binding.progressBar.beGone()
        binding.scrollView.beVisible()
        binding.stickyView.beVisible()
    }

    private fun setUpProductRecommendations(list: ArrayList<ShopifyProductNode>) {
        // Only the first collection section's settings are used and an empty list falls back to
        // default AppSectionData. A non-empty list whose first entry has null data throws here.
        val data: AppSectionData = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting?.get(0)?.data!!
        } else {
            AppSectionData()
        }

        val adapter1 = MoreProductAdapter(this,list,data,data.showComparePrice,
            showVendor = data.showVendor,data.imageViewType,data.productImageType) {
            // Items without an id do nothing. Others open a new instance of this screen, passing
            // the id under "ProductKey".
            it.id?.let { productId ->
                startActivity(
                    Intent(
                        this, ProductDetailActivity::class.java
                    ).putExtra("ProductKey", productId)
                )
            }
        }

        binding.rvRecommendedProducts.adapter = adapter1
        binding.rvRecommendedProducts.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

    }

    private fun setUpRelatedProducts(edge: ShopifyProductEdge?) {

        if (pageSettings?.isRelatedProduct == true ){
            // A null or empty heading hides the title. A non-empty recommendation list below makes
            // it visible again anyway.
            pageSettings?.relatedProductHeading?.let { heading ->
                if (heading != ""){
                    binding.tvAlsoLike.text = heading
                }else{
                    binding.tvAlsoLike.beGone()
                }
            }?: binding.tvAlsoLike.beGone()

            edge?.productRecommendations?.let {
                if (it.isNotEmpty()){
                    binding.tvAlsoLike.beVisible()
                    binding.rvRecommendedProducts.beVisible()
                    setUpProductRecommendations(it)
                }else{
                    hideRecommendationBlock()
                }
            }?: hideRecommendationBlock()
        } else{
            hideRecommendationBlock()
        }

        // This runs whether or not related products are enabled. The list is cleared before the
        // adapter is created, so stale items from an earlier product are never bound before
        // authentication.
        if (AppFeatures.isLimeSpotEnable()){
            limeSpotDataList.clear()
            initLimeSpotProductAdapter()
            doLimeSpotUserAuthentication()
        }

    }



}
