package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.rxBus.Event
import com.bratelor.shopifymobileapp.commons.rxBus.EventBus
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody

/*
 * The members of ProductDetailsViewModel that work on the product page itself. They name the page
 * (and the product list it may open), so they are kept apart from the view model's data calls.
 */

/**
 * Reads the product options the customer sees (options) into the page: each option's value
 * (the picked values, else the typed text) goes to propertiesMap under the option's label, the
 * picked values' prices add up in propertiesPrice, and a required option left empty adds its
 * message to poErrors. True when there is such an error.
 */
fun ProductDetailsViewModel.getPOData(activity: ProductDetailActivity, options: ArrayList<ProductOption>): Boolean {
    activity.poErrors.clear()
    activity.propertiesMap.clear()
    activity.propertiesPrice = 0.0
    options.forEach { option ->
        val picked = option.valuesJson?.filter { it.isSelected }.orEmpty()
        val value = if (picked.isNotEmpty()) picked.joinToString(", ") { it.optionVal ?: "" } else option.text ?: ""
        val label = option.label ?: option.id ?: ""
        if (value.isBlank()) {
            if (option.isRequired == 1) activity.poErrors.add("$label is required")
        } else {
            activity.propertiesMap[label] = value
        }
        picked.forEach { activity.propertiesPrice += it.optionPrice?.replace(",", "")?.toDoubleOrNull() ?: 0.0 }
    }
    return activity.poErrors.isNotEmpty()
}

/**
 * Adds the picked cross-sell product to the cart: its first variant, quantity one (see
 * crossSellProductAddToCart in CrossSellProductAddToCart.kt). A product without an id is skipped.
 */
fun ProductDetailsViewModel.crossSellProductAddToCart(
    activity: ProductDetailActivity,
    loader: ProgressUtil,
    mediaType: MediaType?,
    productData: ShopifyProductNode?,
    productId: String?,
    @Suppress("UNUSED_PARAMETER") variantId: String?
) {
    val id = productId ?: return
    loader.show()
    viewModelScope.launch(Dispatchers.IO) {
        runCatching {
            crossSellProductAddToCart(id, mediaType, activity, productData, loader)
        }.onFailure {
            activity.runOnUiThread { loader.hide() }
            _errorResponse.postValue(it)
        }
    }
}

/**
 * The up-sell / cross-sell sheet of the product just added: the related products (fetched by id)
 * with their first image, title and price; tapping one adds it to the cart.
 */
@SuppressLint("SetTextI18n")
fun ProductDetailsViewModel.launchUpSellCrossSellBottomSheet(
    activity: ProductDetailActivity,
    loader: ProgressUtil,
    mediaType: MediaType,
    productData: ShopifyProductNode?,
    @Suppress("UNUSED_PARAMETER") collectionSetting: ArrayList<AppSection>?,
    listOfUpSells: ArrayList<UpSellCrossSellProducts>
) {
    val mainProduct = productData ?: return
    if (listOfUpSells.isEmpty()) return
    loader.show()
    viewModelScope.launch(Dispatchers.IO) {
        // A product that can't be fetched is left out of the sheet.
        val products = listOfUpSells.mapNotNull { item ->
            val query = GraphQLQuery.productDetailsQuery2(item.id?.encodeProductID() ?: return@mapNotNull null).toString()
            runCatching {
                RestClient(activity, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
                    .getProductDetails(BaseApplication.credential?.storefrontAccessToken!!, query.toRequestBody(mediaType))
                    .body()?.data?.node
            }.getOrNull()?.let { item to it }
        }
        activity.runOnUiThread {
            loader.hide()
            if (products.isEmpty()) return@runOnUiThread
            val dialog = BottomSheetDialog(activity)
            val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
            list.addView(TextView(activity).apply {
                text = BaseApplication.language?.crossSellProduct ?: ""
                setTypeface(typeface, Typeface.BOLD)
            })
            val onPick = CrossSellProductSelectionHandler(dialog, this@launchUpSellCrossSellBottomSheet, activity, loader, mediaType, mainProduct)
            products.forEach { (item, product) ->
                val row = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL; setPadding(0, 24, 0, 0) }
                row.addView(ImageView(activity).also { image ->
                    product.images?.edges?.firstOrNull()?.node?.originalSrc?.let { Glide.with(activity).load(it).into(image) }
                }, LinearLayout.LayoutParams(160, 160))
                row.addView(TextView(activity).apply {
                    val price = product.variants?.edges?.firstOrNull()?.node?.price
                    text = (product.title ?: "") + (price?.let { "\n" + BaseApplication.getFormattedPrice(it) } ?: "")
                    setPadding(24, 0, 24, 0)
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                row.addView(Button(activity).apply {
                    text = BaseApplication.language?.addToCartButton ?: "+"
                    setOnClickListener { onPick(item) }
                })
                list.addView(row)
            }
            dialog.setContentView(ScrollView(activity).apply { addView(list) })
            dialog.show()
        }
    }
}

/** A bottom sheet with a title and an HTML text (the description or a metafield's value). */
@SuppressLint("SetJavaScriptEnabled")
fun ProductDetailsViewModel.launchDescriptionBottomSheet(title: String, description: String?, activity: ProductDetailActivity) {
    val dialog = BottomSheetDialog(activity)
    val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
    content.addView(TextView(activity).apply {
        text = title
        setTypeface(typeface, Typeface.BOLD)
        setOnClickListener { BottomSheetDismissAction(dialog)() }
    })
    content.addView(WebView(activity).apply {
        settings.javaScriptEnabled = true
        loadDataWithBaseURL(BaseApplication.appDomain?.domain, description ?: "", "text/html", "utf-8", null)
    })
    dialog.setContentView(content)
    dialog.show()
}

/**
 * While the page's view model lives, a collection event (a push message naming a collection)
 * opens that collection's product list, when there is a connection.
 */
fun ProductDetailsViewModel.listenNotificationEvent(activity: ProductDetailActivity) {
    events.add(
        EventBus.eventListen(Event.CollectionEvent::class.java)
            .subscribe { event ->
                if (Utils.checkConnection(activity)) activity.runOnUiThread {
                    activity.startActivity(
                        Intent(activity, ProductListActivity::class.java)
                            .putExtra("collectionHandle", event.handle)
                            .putExtra("title", event.title)
                    )
                }
            }
    )
}
