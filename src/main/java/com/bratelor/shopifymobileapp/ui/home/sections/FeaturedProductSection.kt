package com.bratelor.shopifymobileapp.ui.home.sections

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.EndlessPagerAdapter
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.SectionFeaturedProductBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyVariantNode
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.home.adapters.ProductImageSliderAdapter
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import kotlin.jvm.internal.Ref

/**
 * The "Featured product" section: the product that the section's link names, loaded from the
 * Storefront API (FeaturedProductDetailsLoader), with its images, vendor, title and price, its
 * options in the product page's variant style (drop-downs or radio rows), the quantity and add to
 * cart (AddToCartController, as on the product page). A tap on the title opens the product page.
 */
class FeaturedProductSection(
    val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {
    /** The media type of the Storefront GraphQL request. */
    val mediaType = "application/graphql".toMediaType()

    /** The product page's settings: variant style, vendor, compare price, quantity, pager colours. */
    val pageSettings: AppSectionData? = BaseApplication.productPage?.data

    var productData: ShopifyProductNode? = null
    var variantOptionsList = ArrayList<ShopifyOptions>()
    var variantsAdapter: ProductVariantsAdapter? = null
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    lateinit var sliderActiveDot: Drawable
    lateinit var sliderNonActiveDot: Drawable
    private lateinit var binding: SectionFeaturedProductBinding
    private lateinit var addToCartController: AddToCartController

    /** "dropdown" or "radio" once the options are shown; add to cart reads the matching list. */
    private var variantType: String? = null

    fun showFeaturedProduct(
        sectionData: AppSectionData,
        database: CartContract,
        loader: ProgressUtil,
        preference: SharedPreferences
    ) {
        binding = SectionFeaturedProductBinding.inflate(inflater)
        mainView.addView(binding.root)
        // The product is named by the section's link, as a link of type "product" names it. A
        // section without one shows nothing.
        val productId = sectionData.link?.id
        if (productId == null) {
            mainView.removeView(binding.root)
            return
        }
        addToCartController = AddToCartController(context, loader, binding.root, database, preference)
        sliderActiveDot = dot(pageSettings?.activePagerColor, "#000000")
        sliderNonActiveDot = dot(pageSettings?.pagerColor, "#555555")
        if (pageSettings?.isQuantity == false) binding.layoutQuantity.beGone()
        binding.btnAddQuantity.setOnClickListener { setQuantity(quantity() + 1) }
        binding.btnMinusQuantity.setOnClickListener { if (quantity() > 1) setQuantity(quantity() - 1) }
        binding.btnAddToCart.setOnClickListener { doSimpleAddToCart() }
        binding.tvProductTitle.setOnClickListener {
            context.startActivity(Intent(context, ProductDetailActivity::class.java).putExtra("ProductKey", productId.encodeProductID()))
        }
        CoroutineScope(Dispatchers.IO).launch {
            FeaturedProductDetailsLoader(productId, this@FeaturedProductSection, sectionData).load()
        }
    }

    /** The product has loaded: the loader gives way to the product. */
    fun onSuccess() {
        binding.loader.beGone()
        binding.tvError.beGone()
        binding.layoutProduct.beVisible()
    }

    /** The product could not be loaded. */
    fun onError() {
        binding.loader.beGone()
        binding.layoutProduct.beGone()
        binding.tvError.beVisible()
    }

    /**
     * The product's images as pages. With more than one image the pages loop (EndlessPagerAdapter,
     * which adds a page at each end) and a dot marks the current image (ImagesSliderPageListener).
     */
    fun initImagesSlider(sectionData: AppSectionData) {
        val images = productData?.images?.edges ?: arrayListOf()
        val adapter = ProductImageSliderAdapter(context, images, sectionData.imageViewType)
        if (images.size > 1) {
            binding.productSliderPager.adapter = EndlessPagerAdapter(adapter, binding.productSliderPager)
            binding.productSliderPager.currentItem = 1
            val sliderImages = arrayOfNulls<ImageView>(images.size)
            for (i in sliderImages.indices) {
                sliderImages[i] = ImageView(context).also { it.setImageDrawable(sliderNonActiveDot) }
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(8, 0, 8, 0)
                binding.linearDot.addView(sliderImages[i], params)
            }
            sliderImages[0]?.setImageDrawable(sliderActiveDot)
            binding.productSliderPager.addOnPageChangeListener(ImagesSliderPageListener(images.size, sliderImages, this))
        } else {
            binding.productSliderPager.adapter = adapter
        }
        val product = productData
        if (pageSettings?.isVendor == false || product?.vendor.isNullOrEmpty()) {
            binding.tvProductVendor.beGone()
        } else {
            binding.tvProductVendor.text = product?.vendor
        }
        binding.tvProductTitle.text = product?.title
    }

    /** The options as drop-downs, two a row; a tap opens the option's values (variantOptionsDialog). */
    fun variantsDropDownType() {
        if (showOptions()) {
            variantType = "dropdown"
            variantsAdapter = ProductVariantsAdapter(variantOptionsList, DropDownVariantClickHandler(variantOptionsList, this))
            binding.rvVariantsList.layoutManager = GridLayoutManager(context, 2)
            binding.rvVariantsList.adapter = variantsAdapter
            GlobalScope.launch { DropDownVariantsRefresher(this@FeaturedProductSection).refresh() }
        }
    }

    /** The options as rows of values to pick from. */
    fun variantsRadioType() {
        if (showOptions()) {
            variantType = "radio"
            variantsDDAdapter = QuickViewOptionsAdapter(context, variantOptionsList) { getSelectedVariantRadio() }
            binding.rvVariantsList.layoutManager = LinearLayoutManager(context)
            binding.rvVariantsList.adapter = variantsDDAdapter
            GlobalScope.launch { RadioVariantsRefresher(this@FeaturedProductSection).refresh() }
        }
    }

    /**
     * True when the product has options to choose from. A product whose only value is Shopify's
     * "Default Title" has none: its first variant decides the button and the price.
     */
    private fun showOptions(): Boolean {
        val options = productData?.options ?: return false
        variantOptionsList.addAll(options)
        val values = variantOptionsList.firstOrNull()?.values
        if (!values.isNullOrEmpty() && values[0] != "Default Title") return true
        showVariant(productData?.variants?.edges?.firstOrNull()?.node)
        return false
    }

    /** The bottom sheet with an option's values; the chosen one is stored by VariantOptionsSelectionHandler. */
    fun variantOptionsDialog(list: ArrayList<String>, options: ShopifyOptions, optionIndex: Int, selectedPosition: Int) {
        val dialog = BottomSheetDialog(context)
        val view = inflater.inflate(R.layout.bottom_sheet_sorting, null)
        (view.findViewById<View>(R.id.tv_sheet_title) as TextView).text = options.name
        val rvSheetList = view.findViewById<View>(R.id.bottom_sheet_list) as RecyclerView
        val adapter = Ref.ObjectRef<BottomSheetAdapter?>()
        adapter.element = BottomSheetAdapter(
            context, list, VariantOptionsSelectionHandler(options, list, this, optionIndex, adapter, dialog)
        )
        rvSheetList.layoutManager = LinearLayoutManager(context)
        rvSheetList.adapter = adapter.element
        adapter.element?.updateTextData(selectedPosition)
        dialog.setContentView(view)
        dialog.show()
    }

    /** Shows the variant that the drop-downs name ("Red / M"). */
    fun getSelectedVariantDropdown() =
        showVariant(findVariant(variantOptionsList.joinToString(" / ", transform = GetSelectedVariantDropdownSelectedVariant1)))

    /** Shows the variant that the radio rows name. */
    fun getSelectedVariantRadio() =
        showVariant(findVariant(variantOptionsList.joinToString(" / ", transform = GetSelectedVariantRadioSelectedVariant1)))

    private fun findVariant(title: String): ShopifyVariantNode? =
        productData?.variants?.edges?.firstOrNull { it.node?.title == title }?.node

    /**
     * The variant's price (and the compare-at price when it is higher and the page shows it) and
     * the add-to-cart button: enabled when the variant is for sale, "sold out" when it isn't,
     * "unavailable" when no variant has the chosen values.
     */
    private fun showVariant(variant: ShopifyVariantNode?) {
        val language = BaseApplication.language
        val shown = variant ?: productData?.variants?.edges?.firstOrNull()?.node
        binding.tvCurrentPrice.text = shown?.price?.let { BaseApplication.getFormattedPrice(it) } ?: ""
        val compareAtPrice = shown?.compareAtPrice
        val price = shown?.price
        if (pageSettings?.isComparePrice != false && compareAtPrice != null && price != null &&
            BaseApplication.getPrice(compareAtPrice) > BaseApplication.getPrice(price)
        ) {
            binding.tvOldPrice.text = BaseApplication.getFormattedPrice(compareAtPrice)
            binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOldPrice.beVisible()
        } else {
            binding.tvOldPrice.beGone()
        }
        when {
            variant == null -> {
                binding.btnAddToCart.text = language?.unavailableButton ?: "UNAVAILABLE"
                binding.btnAddToCart.isEnabled = false
                binding.btnAddToCart.setBackgroundColor(Color.parseColor(DISABLED_COLOR))
            }
            variant.isAvailableForSale -> {
                binding.btnAddToCart.text = language?.addToCartButton ?: "ADD TO CART"
                binding.btnAddToCart.isEnabled = true
                binding.btnAddToCart.applyAppButtonColors()
            }
            else -> {
                binding.btnAddToCart.text = language?.soldOut ?: "SOLD OUT"
                binding.btnAddToCart.isEnabled = false
                binding.btnAddToCart.setBackgroundColor(Color.parseColor(DISABLED_COLOR))
            }
        }
    }

    /**
     * Adds the chosen variant (the first one when the product has no options) in the chosen
     * quantity to the cart, through the availability check of AddToCartController.
     */
    fun doSimpleAddToCart() {
        val product = productData ?: return
        val variant = when (variantType) {
            "radio" -> findVariant(variantOptionsList.joinToString(" / ", transform = DoSimpleAddToCartSelectedVariant1))
            "dropdown" -> findVariant(variantOptionsList.joinToString(" / ", transform = DoSimpleAddToCartSelectedVariant2))
            else -> product.variants?.edges?.firstOrNull()?.node
        } ?: return
        val cartData = CartModel()
        cartData.productId = product.id
        cartData.productTitle = product.title
        cartData.productImage = product.images?.edges?.firstOrNull()?.node?.originalSrc
        cartData.proVariantId = variant.id
        cartData.proVariantTitle = variant.title
        cartData.productPrice = variant.price
        cartData.productWeight = Utils.getProductWeight(variant.weightUnit, variant.weight)
        cartData.productQuantity = quantity()
        cartData.handle = product.handle
        cartData.vendor = product.vendor
        // The numeric id (the last part of the decoded id) of each of the product's collections.
        val collections = product.collections?.edges?.mapNotNull { it.node?.id?.decode()?.split("/")?.last() }
        if (!collections.isNullOrEmpty()) cartData.collections = Gson().toJson(collections)
        addToCartController.checkIfProductIsAvailableOrNot(cartData, variant.isAvailableForSale)
    }

    private fun quantity(): Int = binding.tvQuantity.text.toString().toIntOrNull() ?: 1

    private fun setQuantity(quantity: Int) {
        binding.tvQuantity.text = quantity.toString()
    }

    /** A pager dot in [color] ("#RRGGBB"), or in [default] when the colour is missing. */
    private fun dot(color: String?, default: String): Drawable {
        val drawable = ContextCompat.getDrawable(context, R.drawable.dot_active)!!.mutate()
        drawable.setTint(Color.parseColor(if (color.isNullOrEmpty()) default else color))
        return drawable
    }

    private companion object {
        const val DISABLED_COLOR = "#D1D1D1"
    }
}
