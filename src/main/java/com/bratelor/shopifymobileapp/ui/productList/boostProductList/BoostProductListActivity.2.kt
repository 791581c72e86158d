package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.ButtonBackgroundStyler
import ba.ButtonTextStyler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.setButtonFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextColorSetting
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.views.ButtonsView
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostQuickViewOptionSearchAdapter
import gb.QuickAddClickListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BoostProductListActivity : BaseActivity() {

    private var pageSettings: AppSectionData? = null
    private var collectionSetting: ArrayList<AppSection>? = null
    private var variantOptionsList = ArrayList<OptionsWithValues>()

    private var variantsAdapter: BoostQuickViewOptionSearchAdapter? = null
    private var mAppButton: AppButton? = null
    private var tvQuickViewPrice: TextView? = null
    private var tvQuickViewComparePrice: TextView? = null
    private var bsButtonAddToCart: MaterialButton? = null
    private var bsButtonView: MaterialButton? = null
    @SuppressLint("SetTextI18n")
    private fun onQuickAdd(products: SearchProducts) {
        // Reset option values selected in an earlier quick add
        products.optionsWithValues?.forEachIndexed { index, option ->
            if (option.selectedValue != "") {
                products.optionsWithValues?.get(index)?.selectedValue = ""
            }
        }
        // The list is a field reused by every quick add, so it is emptied first; otherwise options
        // from earlier products would pile up in front of this product's options.
        variantOptionsList.clear()
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_quick_add, null)
        bsButtonView = view.findViewById<View>(R.id.buttonView) as MaterialButton
        tvQuickViewPrice = view.findViewById<View>(R.id.tvProductPrice) as TextView
        bsButtonAddToCart = view.findViewById<View>(R.id.buttonAddToCart) as ButtonsView
        tvQuickViewComparePrice = view.findViewById<View>(R.id.tvProductComparePrice) as TextView
        val tvProductTitle = view.findViewById<View>(R.id.tvProductTitle) as TextView
        val tvProductVendor: TextView = view.findViewById<View>(R.id.tvProductVendor) as TextView
        val ivProduct: ImageView = view.findViewById<View>(R.id.ivProduct) as ImageView
        val rvOptionsList: RecyclerView = view.findViewById<View>(R.id.rvOptionsList) as RecyclerView
        val constraintLayout: ConstraintLayout = view.findViewById<View>(R.id.constraintLayout) as ConstraintLayout

        tvProductTitle.setTextFontSizeColor(this@BoostProductListActivity, BaseApplication.appHeadingFont)
        tvProductVendor.setTextFontSizeColor(this@BoostProductListActivity, BaseApplication.appBodyFont)
        tvQuickViewPrice?.setTextFontSizeColor(this@BoostProductListActivity, BaseApplication.appSubHeadingFont)
        tvQuickViewComparePrice?.setTextFontSize(this@BoostProductListActivity, BaseApplication.appSubHeadingFont)
        tvQuickViewComparePrice?.setTextColorSetting(BaseApplication.appBodyFont)
        // OR keeps the view's existing paint flags and adds the strike-through.
        tvQuickViewComparePrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        // The enabled styling is applied up front. The sold-out branch later overrides the
        // colours, text and enabled state for a single-variant product.
        bsButtonAddToCart?.let { ButtonBackgroundStyler.applyStyle(mAppButton?.bgColor, mAppButton?.bgColor, it) }
        bsButtonAddToCart?.let { ButtonTextStyler.applyStyle(mAppButton?.textColor, mAppButton?.textColor, it) }
        bsButtonView?.setButtonFontSize(this@BoostProductListActivity, BaseApplication.appSubHeadingFont)
        // Needs mAppButton and its bgColor to be set, and bgColor must be a colour string that
        // Color.parseColor accepts.
        bsButtonView?.strokeColor = ColorStateList.valueOf(Color.parseColor(mAppButton?.bgColor!!))
        bsButtonView?.let { ButtonTextStyler.applyStyle(mAppButton?.bgColor, mAppButton?.bgColor, it) }
        // With no app button config the radius is a raw 5. With a config but no borderRadius it is
        // dpToPx(5F), so the two defaults differ on most screens.
        bsButtonView?.cornerRadius =
            BaseApplication.appButton?.let { dpToPx(it.borderRadius?.toFloat() ?: 5F) } ?: 5

        BaseApplication.language?.viewDetailButton?.let { bsButtonView?.text = it }
        // The hard-coded label is used when there is no language data or no add-to-cart text.
        BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it } ?: run { setCartButtonText("ADD TO CART") }

        // Without page settings the vendor view keeps its layout default. If isVendor is true but
        // vendor is null, it stays as-is too.
        pageSettings?.let { settings ->
            when (settings.isVendor) {
                true -> products.vendor?.let {
                    when (it != "") {
                        true -> tvProductVendor.text = it
                        false -> tvProductVendor.beGone()
                    }
                }
                false -> tvProductVendor.beGone()
            }
        }
        pageSettings?.let { settings ->
            when (settings.isComparePrice) {
                true -> tvQuickViewComparePrice?.beVisible()
                false -> tvQuickViewComparePrice?.beGone()
            }
        }

        products.optionsWithValues?.let {
            variantOptionsList.addAll(it)
            // Expects at least one option entry; only the first option decides which layout path
            // follows.
            when (variantOptionsList[0].values.isNullOrEmpty()) {
                true -> {
                    // Without option values only the price is set from the first variant. The
                    // compare price text is left untouched.
                    products.variants?.get(0)?.price?.let {
                        tvQuickViewPrice?.text =
                            BaseApplication.getFormattedPrice(price = it)
                    }
                }
                // A first value titled "Default Title" marks a product with no real choices, so no
                // option picker is built and stock and prices come from the first variant.
                false -> when (variantOptionsList[0].values!![0].title == "Default Title") {
                    true -> {
                        // Sold out only when the variant is unavailable and has no stock left
                        when (products.variants?.get(0)?.isAvailable == true ||
                                (products.variants?.get(0)?.inventoryQuantity ?: 0L) > 0L) {
                            true -> {
                                bsButtonAddToCart?.let { ButtonBackgroundStyler.applyStyle(mAppButton?.bgColor, mAppButton?.bgColor, it) }
                                bsButtonAddToCart?.let { ButtonTextStyler.applyStyle(mAppButton?.textColor, mAppButton?.textColor, it) }
                                BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it }
                                    ?: run { setCartButtonText("ADD TO CART") }
                                bsButtonAddToCart?.isEnabled = true
                            }
                            false -> {
                                bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                                bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                                BaseApplication.language?.soldOut?.let { bsButtonAddToCart?.text = it }
                                    ?: run { setCartButtonText("SOLD OUT") }
                                bsButtonAddToCart?.isEnabled = false
                            }
                        }

                        products.variants?.get(0)?.price?.let {
                            tvQuickViewPrice?.text =
                                BaseApplication.getFormattedPrice(price = it)
                        }
                        products.variants?.get(0)?.compare_at_price?.let {
                            // Thousands separators are stripped before parsing, e.g. "1,299.00"
                            // becomes 1299.0. A zero compare price hides the field even when
                            // isComparePrice showed it earlier, so this must run after that
                            // visibility step.
                            when ((it.replace(",", "")
                                .toDouble()) == 0.0) {
                                true -> tvQuickViewComparePrice?.beGone()
                                false -> tvQuickViewComparePrice?.text =
                                    BaseApplication.getFormattedPrice(price = it)
                            }
                        }
                    }
                    // With real options, the adapter calls getSelectedVariant on each pick, and
                    // the starting variant is resolved by a coroutine rather than during setup.
                    false -> {
                        variantsAdapter = BoostQuickViewOptionSearchAdapter(
                            this,
                            variantOptionsList,
                        ) { getSelectedVariant(products) }
                        rvOptionsList.adapter = variantsAdapter
                        rvOptionsList.layoutManager = LinearLayoutManager(this)
                        GlobalScope.launch { SelectVariantAction(this@BoostProductListActivity,products) }
                    }
                }
            }
        }

        products.title?.let { tvProductTitle.text = it }
        // collectionSetting must be non-null here. Only the first section's data is used, and an
        // empty list falls back to default section data.
        val sectionData: AppSectionData = when (collectionSetting!!.isNotEmpty()) {
            true -> collectionSetting?.get(0)?.data!!
            false -> AppSectionData()
        }

        ConstraintSet().apply {
            clone(constraintLayout)
            // Both branches target the product image. Only the ratio changes: 1:1.25 for "square"
            // and 1:1.4 otherwise.
            setDimensionRatio(
                when (sectionData.productImageType == "square") {
                    true -> ivProduct.id
                    false -> ivProduct.id
                }, when (sectionData.productImageType == "square") {
                    true -> "1:1.25"
                    false -> "1:1.4"
                }
            )
            applyTo(constraintLayout)
        }


        // "fill" crops the image and shows the placeholder until the real image loads. Any other
        // type keeps the layout's own scale type.
        when (sectionData.imageViewType == "fill") {
            true -> {
                ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
                ivProduct.setImageResource(R.drawable.place_holder)
            }
            false -> {
            }
        }

        products.images?._1?.let { k0.b.f(this).b().I(it).b().H(ivProduct) }
        bsButtonAddToCart?.setOnClickListener(QuickAddClickListener(dialog, this, products))
        bsButtonView?.setOnClickListener(QuickAddClickListener(products, dialog, this))
        dialog.setContentView(view)
        dialog.show()
    }

}
