package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.Variants
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostQuickViewOptionSearchAdapter

// Adding or removing a product from wish lists (signed-in and guest), opening the wish-list
// chooser, and the quick-add dialog's variant choice and product-detail navigation.
// Members used here and declared in other parts of the class:
//   private fun getProductDetails(model: CartModel, z: Boolean)
//   val loader: ProgressUtil
//   private val preference: SharedPreferences
//   private fun getProductStatusForWishLists()
//   private val wViewModel: WishListViewModel
//   private fun selectWishListDialog()
class BoostProductListActivity : BaseActivity() {

    private var productHandle: String? = null
    private var collectionTitle: String? = null

    private var mIntegration: AppIntegration? = null
    private var addProductToWishList: AddProductToWishList? = null

    private var wishLists = ArrayList<AdvancedWishListModel>()
    private var selectWishListDialog: BottomSheetDialog? = null
    private var hasMultipleWishList = false
    private var isGuestEnabled = false
    private var addProductToWishListGuest: AddProductToWishListGuest? = null
    private var wishListPos: Int = 0
    private lateinit var advancedWishListService: RestInterface
    private var variantsAdapter: BoostQuickViewOptionSearchAdapter? = null



    /**
     * Builds a one-unit cart line from the quick-add sheet and passes it on with a stock flag. The
     * sheet is closed before the adapter's selection is read.
     */
    private fun addQuickAddToCart(
        it: BottomSheetDialog,
        quickViewActivity: BoostProductListActivity,
        product: SearchProducts,
        variantId: View
    ) {
        it.dismiss()
        val selectedVariant: ArrayList<OptionsWithValues>? =
            quickViewActivity.variantsAdapter?.getList()
        var titleToFind: String? = null
        if (quickViewActivity.variantsAdapter != null && selectedVariant != null) {
            // The variant to add is matched by title, so the selected options are joined with " /
            // " in adapter order. For example, options shown as "Red" and "M" give "Red / M".
            titleToFind = selectedVariant.joinToString(" / ") { option -> option.toString() }
        }

        val mCartModel = CartModel()
        mCartModel.productTitle = product.title
        product.images?.let { images -> mCartModel.productImage = images._1 }
        mCartModel.productId = product.id?.encodeProductID()
        mCartModel.productQuantity = 1

        var currentVariant: List<Variants>? = null
        var hasQuantity = true
        // With no options adapter, the first variant is used. The product must have at least one
        // variant here.
        if (titleToFind == null) {
            currentVariant = product.variants
            // A variant counts as in stock if it is marked available or has an inventory above
            // zero.
            hasQuantity = if (currentVariant?.get(0)?.isAvailable!! || (currentVariant?.get(0)?.inventoryQuantity ?: 0L) > 0) true else false
            mCartModel.productPrice = currentVariant?.get(0)?.price
            mCartModel.proVariantTitle = currentVariant?.get(0)?.title
            mCartModel.proVariantId = currentVariant?.get(0)?.id?.encodeVariantID()!!
        } else {
            // Exact title match only. If nothing matches, the else branch falls back to the first
            // variant.
            currentVariant = product.variants?.filter { it.title == titleToFind }
            if (currentVariant != null && currentVariant.isNotEmpty()) {
                hasQuantity = if (currentVariant[0].isAvailable || currentVariant[0].inventoryQuantity > 0) true else false
                mCartModel.productPrice = currentVariant[0].price
                mCartModel.proVariantTitle = currentVariant[0].title!!
                mCartModel.proVariantId = currentVariant[0].id!!.encodeVariantID()!!
            } else {
                currentVariant = product.variants
                hasQuantity = if (currentVariant?.get(0)?.isAvailable!! || (currentVariant?.get(0)?.inventoryQuantity ?: 0L) > 0) true else false
                // Only this fallback path substitutes "0.00" when the first variant has no price.
                mCartModel.productPrice = currentVariant?.get(0)?.price ?: "0.00"
                mCartModel.proVariantTitle = currentVariant?.get(0)?.title!!
                mCartModel.proVariantId = currentVariant?.get(0)?.id?.encodeVariantID()!!
            }
        }

        // The handle comes from this activity's productHandle, not from the product.
        mCartModel.handle = quickViewActivity.productHandle
        mCartModel.vendor = product.vendor
        quickViewActivity.getProductDetails(mCartModel, hasQuantity)
    }

    /**
     * Opens the product detail screen keyed by the encoded product id. The sheet is dismissed even
     * when the id is null.
     */
    private fun openQuickAddProductDetail(
        product: SearchProducts,
        it: BottomSheetDialog,
        quickViewActivity: BoostProductListActivity,
        variantId: View
    ) {
        product.id?.let { productId ->
            quickViewActivity.startActivity(
                Intent(
                    quickViewActivity,
                    ProductDetailActivity::class.java
                ).putExtra("ProductKey", productId.encodeProductID())


            )
        }
        it.dismiss()
    }

    /**
     * Toggles the product's wish-list state. does_product_exist picks removal over addition. The
     * first variant's id is always the one sent.
     */
    private fun onProductWishListed(
        product: SearchProducts, does_product_exist: Boolean, position: Int
    ) {
        this.wishListPos = position
        val productId = product.id
        val variantId = product.variants?.get(0)?.id

        if (preference.isLoggedIn()) {
            // With several lists, the request is kept in a field rather than sent here, so the
            // chooser can reuse it.
            if (hasMultipleWishList) {

                addProductToWishList = AddProductToWishList()
                addProductToWishList?.productId = productId
                addProductToWishList?.variantId = variantId
                addProductToWishList?.customerId = Utils.convertBase64toID(preference.getUserId())
                addProductToWishList?.shop = BaseApplication.DEV_URL

                // Any chooser already showing is cancelled before a new one opens, so two never
                // stack. If no lists are loaded yet, they are fetched instead.
                if (wishLists.isNotEmpty()) {
                    if (selectWishListDialog != null){
                        if (selectWishListDialog!!.isShowing) {
                            selectWishListDialog?.cancel()
                        }
                    }
                    selectWishListDialog()
                } else {
                    loader.show()
                    wViewModel.getListOfWishLists(
                        advancedWishListService,
                        "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                        Utils.convertBase64toID(preference.getUserId()), BaseApplication.DEV_URL
                    )
                }
            } else {
                // Single-list mode calls add or remove directly.
                loader.show()
                val mAdvancedWishListModel = AddProductToWishList()
                mAdvancedWishListModel.productId = productId
                mAdvancedWishListModel.variantId = variantId
                mAdvancedWishListModel.customerId = Utils.convertBase64toID(preference.getUserId())
                mAdvancedWishListModel.shop = BaseApplication.DEV_URL

                if (does_product_exist) {
                    // Removal sends an empty wishListIds list.
                    mAdvancedWishListModel.wishListIds = ArrayList()

                    wViewModel.removeProductFromWishList(
                        advancedWishListService,
                        "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                        mAdvancedWishListModel
                    )
                } else {
                    wViewModel.addProductToWishList(
                        advancedWishListService,
                        "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                        mAdvancedWishListModel
                    )
                }
            }

        } else if (!isGuestEnabled) {
            // When signed out with guest wish lists disabled, login is required. The extras carry
            // the screen's context.
            val intent: Intent = Intent(this, LoginActivity::class.java).apply {
                putExtra("loginFrom", "productList")
                    .putExtra("collectionTitle", collectionTitle)
                    .putExtra("productHandle", productHandle)
            }

            // A successful login only refreshes wish-list statuses. The tapped product is not
            // added automatically.
            startActivityForResult(intent) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    getProductStatusForWishLists()
                }
            }
        } else {
            // Guests are identified by the stored guest UUID instead of a customer id.
            loader.show()
            addProductToWishListGuest = AddProductToWishListGuest()
            addProductToWishListGuest?.productId = productId
            addProductToWishListGuest?.variantId = variantId
            addProductToWishListGuest?.uuid = preference.getWishListGuestUUID()
            addProductToWishListGuest?.shop = BaseApplication.DEV_URL

            if (does_product_exist) {
                wViewModel.removeProductFromWishListGuest(
                    advancedWishListService,
                    "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                    addProductToWishListGuest!!
                )
            } else {
                wViewModel.addProductToWishListGuest(
                    advancedWishListService,
                    "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                    addProductToWishListGuest!!
                )
            }
        }
    }

}
