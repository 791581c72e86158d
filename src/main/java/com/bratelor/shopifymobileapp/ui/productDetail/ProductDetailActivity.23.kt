package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import ba.MessageBar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyVariantNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import java.util.ArrayList
import java.util.HashMap

class ProductDetailActivity : BaseActivity(), CrossSellPopup {
    lateinit var binding: ActivityProductDetailBinding

    private var variantType: String? = null
    var productData: ShopifyProductNode? = null
    var variantsAdapter: ProductVariantsAdapter? = null
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    var propertiesPrice = 0.0
    private var addToCartController: AddToCartController? = null
    var isUpSellCrossSellFromMainProduct = false
    private lateinit var advancedWishListService: RestInterface
    private var decodedProductId: String? = null
    private var hasMultipleWishList = false
    private var isGuestEnabled = false
    private var isProductWishListed = false
    private var selectWishListDialog: BottomSheetDialog? = null
    private var mLanguage: AppLanguage? = null
    var propertiesMap: HashMap<String, Any> = HashMap()
    var poErrors: ArrayList<String> = ArrayList()
    private var wishLists: ArrayList<AdvancedWishListModel> = ArrayList()
    var displayAmountNote = false
    var preSelectionText = ""
    var postSelectionText = ""
    var myCustomStyleString = ""


    override fun onBackPressed() {
        // An open review-images overlay is closed first, so Back does not leave the screen while
        // it is showing.
        if (binding.layoutReviewImages.isVisible()) binding.layoutReviewImages.beGone()
        else super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any init step that touches
        // views.
        binding = ActivityProductDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponents()
        setToolbar()
        initViews()
        initLanguage()
        getIntentData()
        listenToViewModel()
        // Built last because it needs binding.constraintLayout and the loader, database and
        // preference from BaseActivity.
        addToCartController = AddToCartController(this, mLoader, binding.constraintLayout, database, preference, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }

            R.id.menuShare -> {
                // The shared text is the title, first image URL and store URL, each added only
                // when present. Non-empty parts are separated by blank lines.
                var data = ""
                if (productData?.title != null) {
                    data += "${productData?.title}\n\n"
                }
                if (productData?.images?.edges?.get(0)?.node?.originalSrc != null) {
                    data += "${productData?.images?.edges?.get(0)?.node?.originalSrc}\n\n"
                }
                if (productData?.onlineStoreUrl != null) {
                    data += "${productData?.onlineStoreUrl}"
                }

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // The subject is the bare title and may be null.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, productData?.title)
                shareIntent.putExtra(Intent.EXTRA_TEXT, data)
                startActivity(Intent.createChooser(shareIntent, "Share Using"))
            }

            // With no connection, the localized message is shown only when it is non-empty. The
            // handler returns without touching the wishlist and without showing the loader.
            R.id.menuBookmark -> {
                if (!Utils.checkConnection(this)) {
                    val noInternetMessage = mLanguage?.noInternetConnection
                    if (!noInternetMessage.isNullOrEmpty()) {
                        MessageBar.make(binding.constraintLayout, noInternetMessage, 0, "make(this, message, length)")
                    }
                    return super.onOptionsItemSelected(item)
                }
                if (preference.isLoggedIn()) {
                    // With multiple wishlists the user must pick one. Lists already loaded open
                    // the picker at once. Otherwise they are fetched first and the loader is
                    // shown.
                    if (hasMultipleWishList) {
                        if (wishLists.isNotEmpty()) {
                            selectWishListDialog()
                        } else {
                            mLoader.show()
                            wViewModel.getListOfWishLists(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                Utils.convertBase64toID(preference.getUserId()),
                                BaseApplication.DEV_URL)
                        }
                    } else {
                        // A single wishlist needs no picker, so the request is built for the
                        // chosen variant straight away.
                        mLoader.show()
                        val selectedTitle = when (variantType) {
                            "radio" -> {
                                // "radio" reads from variantsDDAdapter and "dropdown" from
                                // variantsAdapter. Selected option values are joined with " / ",
                                // so "Red" and "M" become "Red / M", which is compared with each
                                // variant's title.
                                variantsDDAdapter?.list?.joinToString(" / ") { variantsItem -> variantsItem.selected }
                            }

                            "dropdown" -> {
                                variantsAdapter?.list?.joinToString(" / ") { variantsItem -> variantsItem.selected }
                            }

                            else -> {
                                // Any other variantType gives no selected title, so the first
                                // variant is used below.
                                null
                            }
                        }
                        // Use the variant whose title matches the selected options, else the first variant
                        var variant: ShopifyVariantNode? = null
                        if (selectedTitle == null) {
                            variant = productData?.variants?.edges?.get(0)?.node
                        } else {
                            // return@breaking leaves this block at the first exact title match. If
                            // nothing matches, the first variant is used. If variants is null,
                            // variant stays null.
                            run breaking@{
                                productData?.variants?.edges?.filter { variantsEdge -> variantsEdge.node?.title == selectedTitle }
                                    ?.let { variantsEdges ->
                                        if (variantsEdges.isNotEmpty()) {
                                            variant = variantsEdges[0].node
                                            return@breaking
                                        } else productData?.variants?.edges?.get(0)?.node?.let { variantsItem ->
                                            variant = variantsItem
                                        }
                                    }?.run {
                                        productData?.variants?.edges?.get(0)?.node?.let { variantsNode ->
                                            variant = variantsNode
                                        }
                                    }
                            }
                        }
                        val advancedWishListRequest = AddProductToWishList().apply {
                            productId = decodedProductId
                            // variant?.id!! requires a resolved variant with an id, or this line
                            // throws. The decoded id is cut at its first "/", for example
                            // "abc/def" gives "abc". An id with no "/" is sent whole.
                            variantId = variant?.id!!.decode().split("/").first()
                            customerId = Utils.convertBase64toID(preference.getUserId())
                            shop = BaseApplication.DEV_URL
                        }
                        // The current wishlisted state decides the action, so the same menu item
                        // both adds and removes.
                        if (isProductWishListed) {
                            // Removal sends an empty wishListIds list. The add request leaves
                            // wishListIds unset.
                            advancedWishListRequest.wishListIds = ArrayList()
                            wViewModel.removeProductFromWishList(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                advancedWishListRequest)
                        } else {
                            wViewModel.addProductToWishList(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                advancedWishListRequest)
                        }
                    }
                } else {
                    if (isGuestEnabled) {
                        mLoader.show()
                        val selectedTitle = when (variantType) {
                            "radio" -> {
                                variantsDDAdapter?.list?.joinToString(" / ") { variantsItem -> variantsItem.selected }
                            }

                            "dropdown" -> {
                                variantsAdapter?.list?.joinToString(" / ") { variantsItem -> variantsItem.selected }
                            }

                            else -> {
                                null
                            }
                        }

                        // Use the variant whose title matches the selected options, else the first variant
                        var variant: ShopifyVariantNode? = null
                        if (selectedTitle == null) {
                            // Same selection rules as the logged-in branch. The guest request
                            // differs only in sending the guest UUID instead of the customer id.
                            variant = productData?.variants?.edges?.get(0)?.node
                        } else {
                            run breaking@{
                                productData?.variants?.edges?.filter { variantsEdge -> variantsEdge.node?.title == selectedTitle }
                                    ?.let { variantsEdges ->
                                        if (variantsEdges.isNotEmpty()) {
                                            variant = variantsEdges[0].node
                                            return@breaking
                                        } else productData?.variants?.edges?.get(0)?.node?.let { variantsItem ->
                                            variant = variantsItem
                                        }
                                    }?.run {
                                        productData?.variants?.edges?.get(0)?.node?.let { variantsNode ->
                                            variant = variantsNode
                                        }
                                    }
                            }
                        }
                        val advancedWishListGuestRequest = AddProductToWishListGuest().apply {
                            productId = decodedProductId
                            variantId = variant?.id!!.decode().split("/").first()
                            uuid = preference.getWishListGuestUUID()
                            shop = BaseApplication.DEV_URL
                        }
                        // Guest removal does not set any wishlist ids.
                        if (isProductWishListed) {
                            wViewModel.removeProductFromWishListGuest(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                advancedWishListGuestRequest)
                        } else {
                            wViewModel.addProductToWishListGuest(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                advancedWishListGuestRequest)
                        }
                    } else {
                        // Without login or guest wishlists, the user is sent to login with the
                        // source screen and this product's id.
                        startActivity(Intent(this, LoginActivity::class.java).putExtra("loginFrom",
                            "productDetails").putExtra("ProductKey", productData?.id))
                    }
                }
            }
        }
        // Every branch falls through to here, including the no-connection return, so the
        // superclass still sees the menu event.
        return super.onOptionsItemSelected(item)
    }
}
