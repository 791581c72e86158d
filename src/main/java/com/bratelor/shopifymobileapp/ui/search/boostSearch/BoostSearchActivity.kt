/*
 * Runs a product search screen. Typed text is debounced and turned into a query string that
 * carries the chosen filters, sort key and page, then sent through SearchViewModel. Its LiveData
 * answer rebuilds the filter options and fills a two-column product grid. More pages load when the
 * scroll listener or a regained connection asks for them, while resetPagination starts over at
 * page 1 and clears productsEdgeList. A queue of pending page-1 texts lets only the answer that
 * empties it reach the grid, so answers to earlier keystrokes are not shown. Product cards open
 * details, add the first variant to the cart, or open a quick-add bottom sheet where option picks
 * choose a variant before the item takes the cart path.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.logger
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivitySearchBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.db.pojo.WishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.Filter
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterValue
import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel

import java.net.URLEncoder
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The state lives in the fields below; binding and addToCartController are lateinit and set in
 * onCreate, so the handlers below depend on onCreate having run first.
 */
class BoostSearchActivity : BaseActivity() {
    private val mViewModel: SearchViewModel by viewModel()
    private val mWishListViewModel: ProductListViewModel by viewModel()
    private var adminService: RestInterface? = null
    private var restService: RestInterface? = null
    private var productsAdapter: BoostProductListAdapter? = null
    private var filterAdapter: BoostFilterAdapter? = null
    private var filterValueAdapter: BoostFilterValueAdapter? = null
    /**
     * Index into productsFilters of the option whose values fill rvOptions; setFilterData puts it
     * back to 0 after each rebuild of the filters.
     */
    private var filterSelected:Int = 0

    /**
     * Kept in a field so resetPagination and the response handler can call setPreviousTotal(0) on
     * it whenever the grid is emptied.
     */
    private var scrollListener: OnScrollListener? = null 
    /**
     * Koin builds the loader with this activity as its parameter; the same loader is handed to
     * AddToCartController in onCreate.
     */
    internal val mLoader : ProgressUtil by inject { parametersOf(this) }
    private val preference: SharedPreferences by inject()
    private val database: CartContract by inject()
    internal lateinit var addToCartController: AddToCartController
    private var searchMenu: MenuItem? = null
    private var cartMenu: MenuItem? = null

    internal lateinit var binding: ActivitySearchBinding
    /**
     * These BaseApplication values are read once, when the activity is constructed; pageSettings
     * decides in onQuickAdd whether the vendor and the compare price are shown.
     */
    private var pageSettings = BaseApplication.productPage?.data
    private var mLanguage = BaseApplication.language
    private var mAppButton = BaseApplication.appButton
    private var mHeader = BaseApplication.header
    private var mBottomSheetDialogSorting: BottomSheetDialog? = null
    private var bottomSheetAdapter: BottomSheetAdapter? = null
    private var bsButtonAddToCart: MaterialButton? = null
    private var tvQuickViewPrice: TextView? = null
    private var tvQuickViewComparePrice: TextView? = null
    private var variantsAdapter: BoostQuickViewOptionSearchAdapter? = null
    var isTextUpdate: Boolean = true
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Debounced search task: it is posted 600 ms after the latest edit and removed again by the
     * next edit, so only a pause in typing starts resetPagination with the current text.
     */
    private val runnable = Runnable {
        CoroutineScope(Main).launch {
            resetPagination(binding.autoSearch.text.toString())
        }
    }
    private var isLoadedAllItems: Boolean = true
    private var isSort: Boolean = false
    private var collectionSetting = BaseApplication.collectionPage
    private var variantOptionsList = ArrayList<OptionsWithValues>()
    private var productsEdgeList = ArrayList<SearchProducts>()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Search texts of page-1 requests still waiting for an answer. Each answer or error removes
     * the head, and products are shown only once the queue is empty again. Example: fast typing
     * sends 'sh' and then 'shoe', giving ['sh','shoe']. The first answer removes 'sh' and is not
     * shown; the second empties the queue and is shown.
     */
    private val queue:ArrayList<String> = ArrayList()
    /**
     * One-based page number sent with each request; resetPagination sets it to 1 and
     * loadMoreProducts increments it.
     */
    private var page:Int = 1


    /**
     * Active filter options from the latest answer, carrying the user's selections and slider
     * ranges; the left-hand filter list is built from it.
     */
    private var productsFilters = ArrayList<FilterOption>()

    /**
     * Values of the option at filterSelected, handed to BoostFilterValueAdapter for the right-hand
     * list.
     */
    private var filterValues = ArrayList<FilterValue>()



    /**
     * Sent as the sort parameter; onBottomSheetItemSelected replaces it.
     */
    private var sortKey : String = "best-selling"
    /**
     * Rebuilt from scratch by getSearchProducts for every request.
     */
    private var queryParam : String = ""
    /**
     * Sent as event_type with each request; nothing in this class changes it.
     */
    private var eventType : String = "filter"


    /**
     * Shows the loader before the add; loadProductDetails fetches the product's collections and
     * hands the item to AddToCartController's availability check.
     */
    private fun getProductDetails(model: CartModel, isAvailableForSale: Boolean) {
        mLoader.show()
        loadProductDetails(model, isAvailableForSale)
    }

    /**
     * Builds and shows a new quick-add bottom sheet for one product. It styles the buttons, sizes
     * the image from the collection settings and clears earlier option picks. It then either hands
     * the options to BoostQuickViewOptionSearchAdapter, whose changes call getSelectedVariant, or,
     * for a single 'Default Title' variant, sets the price and button state straight from the
     * first variant. The Add to cart button resolves the variant and passes a CartModel to
     * getProductDetails.
     */
    @SuppressLint("SetTextI18n")
    private fun onQuickAdd(products: SearchProducts) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_quick_add, null)
        // The price, compare price and Add to cart button are kept in fields because
        // getSelectedVariant updates them after later option taps.
        tvQuickViewPrice = sheetView.findViewById(R.id.tvProductPrice)
        bsButtonAddToCart = sheetView.findViewById(R.id.buttonAddToCart)
        tvQuickViewComparePrice = sheetView.findViewById(R.id.tvProductComparePrice)

        val bsTvProductTitle: TextView = sheetView.findViewById(R.id.tvProductTitle)
        val bsTvProductVendor: TextView = sheetView.findViewById(R.id.tvProductVendor)
        val bsButtonView: MaterialButton = sheetView.findViewById(R.id.buttonView)
        val ivProduct: ImageView = sheetView.findViewById(R.id.ivProduct)
        val rvOptionsList: RecyclerView = sheetView.findViewById(R.id.rvOptionsList)
        val mConstraintLayout: ConstraintLayout = sheetView.findViewById(R.id.constraintLayout)

        // Strikes through the compare price by OR-ing the flag into the existing paint flags, so
        // the other flags are kept.
        tvQuickViewComparePrice?.paintFlags =
            tvQuickViewComparePrice?.paintFlags?.or(Paint.STRIKE_THRU_TEXT_FLAG)!!
        bsButtonAddToCart?.let {
            ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, it)
        }
        bsButtonAddToCart?.let {
            ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, it)
        }
        // The View details button is drawn as an outline: its stroke and its text both take the
        // button background colour.
        bsButtonView.setStrokeColor(ColorStateList.valueOf(Color.parseColor(mAppButton?.bgColor!!)))
        ButtonColors.applyTextColor(mAppButton?.bgColor, mAppButton?.bgColor,
            bsButtonView
        )

        BaseApplication.language?.viewDetailButton?.let { bsButtonView.text = it }
        // When no translated label exists, the elvis branch sets the English default through
        // setCartButtonText.
        BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it }?: setCartButtonText("ADD TO CART")

        // collection page settings decide the image ratio and scaling
        val collectionPageSettings =
            if (collectionSetting?.isNotEmpty()!!)
                // The first collection page entry is used; an empty list falls back to a default
                // AppSectionData.
                collectionSetting?.get(0)?.data!!
            else AppSectionData()
        val set = ConstraintSet()
        set.clone(mConstraintLayout)

        // ConstraintLayout reads the ratio as width:height, so '1:1.25' makes the square type 1.25
        // times as tall as it is wide, and other types 1.4 times.
        if (collectionPageSettings.productImageType == "square") {
            set.setDimensionRatio(ivProduct.id, "1:" + 1.25)

        } else {
            set.setDimensionRatio(ivProduct.id, "1:" + 1.4)
        }
        // Changes made on the cloned set take effect only once they are applied back to the
        // layout.
        set.applyTo(mConstraintLayout)

        // Fill mode crops the image to the view and shows the placeholder until Glide loads the
        // image.
        if (collectionPageSettings.imageViewType == "fill") {
            ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
            ivProduct.setImageResource(R.drawable.place_holder)
        }
        // Clears option picks left on the product by an earlier sheet, so each sheet starts with
        // no option chosen.
        products.optionsWithValues?.forEachIndexed { index, it ->
            if (
                it.selectedValue != ""
            ) {
                val p = products.optionsWithValues?.get(index)
                p?.selectedValue = ""
            }
        }

        // The options adapter receives variantOptionsList, so the list is emptied before the new
        // product's options are added.
        variantOptionsList.clear()
        // With isVendor off, or with an empty vendor, the vendor line is hidden; without page
        // settings it keeps its layout state.
        pageSettings?.let { settings ->
            if (settings.isVendor) {
                products.vendor?.let { vendor ->
                    if (vendor != "") bsTvProductVendor.text = vendor
                    else bsTvProductVendor.beGone()
                }
            } else bsTvProductVendor.beGone()
        }

        pageSettings?.let { settings ->
            if (settings.isComparePrice) {
                tvQuickViewComparePrice?.beVisible()
            } else {
                tvQuickViewComparePrice?.beGone()
            }
        }
        products.optionsWithValues?.let {
            variantOptionsList.addAll(
                it
            )
            // The first option's first value decides the mode. 'Default Title' marks a product
            // without real choices, which is handled below without an options list.
            if (!variantOptionsList[0].values.isNullOrEmpty()) {
                if (variantOptionsList[0].values[0].title != "Default Title") {
                    variantsAdapter =
                        BoostQuickViewOptionSearchAdapter(
                            this@BoostSearchActivity,
                            variantOptionsList,
                        ) { getSelectedVariant(products) }

                    rvOptionsList.adapter = variantsAdapter
                    rvOptionsList.layoutManager = LinearLayoutManager(this)

                    // Runs getSelectedVariant as a task posted to the main dispatcher, so the
                    // button starts in the state for the just-cleared picks. Empty picks joined as
                    // ' / ' match no variant unless a variant has exactly that title, which leaves
                    // the button disabled with the unavailable label.
                    GlobalScope.launch {
                        withContext(Main) {
                            getSelectedVariant(products)
                        }
                    }

                } else {
                    // The variant counts as sellable if it is flagged available or has positive
                    // stock; a null quantity counts as 0.
                    if (products.variants?.get(0)?.isAvailable == true || (products.variants?.get(0)?.inventoryQuantity ?: 0L) > 0L) {
                        bsButtonAddToCart?.let {
                            ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, it)
                        }
                        bsButtonAddToCart?.let {
                            ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, it)
                        }
                        BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it }?: setCartButtonText("ADD TO CART")
                        bsButtonAddToCart?.isEnabled = true
                    } else {
                        // The sold-out look is a fixed grey background with white text and a
                        // disabled button.
                        bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                        bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                        BaseApplication.language?.soldOut?.let { bsButtonAddToCart?.text = it }?: setCartButtonText("SOLD OUT")
                        bsButtonAddToCart?.isEnabled = false

                    }

                    products.variants?.get(0)?.price?.let {
                        tvQuickViewPrice?.text =
                            BaseApplication.getFormattedPrice(
                                it
                            )
                    }

                    products.variants?.get(0)?.compare_at_price?.let {
                        tvQuickViewComparePrice?.text =
                            BaseApplication.getFormattedPrice(
                                it
                            )
                    }
                }
            } else {
                // When the first option has no values, only the first variant's price is set, and
                // the button keeps the styling applied above.
                products.variants?.get(0)?.price?.let {
                    tvQuickViewPrice?.text =
                        BaseApplication.getFormattedPrice(
                            it
                        )
                }
            }
        }

        products.title?.let { bsTvProductTitle.text = it }
        // Loads the product image stored under key _1, centre-cropped.
        products.images?._1?.let {
            Glide.with(this).asDrawable().load(it).centerCrop().into(ivProduct)
        }

        bsButtonAddToCart?.setOnClickListener {
            bottomSheetDialog.dismiss()
            // Joins the picks in option order with ' / ', the form compared with variant titles;
            // for example, picks 'M' and 'Red' give 'M / Red'. The result is null while no options
            // adapter has been set.
            val selectedVariant = variantsAdapter?.list?.joinToString(" / ") { it.selectedValue.toString() }
            val model = CartModel()
            model.productTitle = products.title
            products.images?.let {
                model.productImage = it._1
            }
            model.productId = products.id?.encodeProductID()
            model.productQuantity = 1
            val isAvailableForSale: Boolean
            var variantId: String? = null
            // Without an options adapter, the first variant supplies availability, price, title
            // and id.
            if (selectedVariant == null) {
                isAvailableForSale = products.variants?.get(0)?.availableForSale!!
                model.productPrice = products.variants?.get(0)?.price
                model.proVariantTitle = products.variants?.get(0)?.title
                variantId = products.variants?.get(0)?.id
            } else {
                // Looks for the variant whose title equals the joined picks; when none matches,
                // the first variant is used instead.
                val filteredNode = products.variants?.filter { it.title == selectedVariant }
                if (filteredNode != null && filteredNode.isNotEmpty()) {
                    isAvailableForSale = filteredNode[0].availableForSale
                    model.productPrice = filteredNode[0].price
                    model.proVariantTitle = filteredNode[0].title!!
                    variantId = filteredNode[0].id
                } else {
                    isAvailableForSale = products.variants?.get(0)?.availableForSale!!
                    model.productPrice = products.variants?.get(0)?.price
                    model.proVariantTitle = products.variants?.get(0)?.title!!
                    variantId = products.variants?.get(0)?.id
                }
            }
            // IDs go into the cart model in the form that encodeVariantID and encodeProductID
            // produce.
            model.proVariantId = variantId!!.encodeVariantID()
            model.handle = products.handle
            model.vendor = products.vendor
            getProductDetails(model, isAvailableForSale)
        }

        // Opens the product page with the encoded product id under 'ProductKey', then closes the
        // sheet.
        bsButtonView.setOnClickListener {
            products.id?.let {
                startActivity(
                    Intent(this, ProductDetailActivity::class.java)
                        .putExtra("ProductKey", it.encodeProductID())
                )
            }
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(sheetView)
        bottomSheetDialog.show()
    }

    /**
     * Sets up the toolbar menu. The search item is hidden and the cart item follows the header's
     * cart flag. Icons load from the header settings, and the cart badge follows the database
     * quantity count.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)
        searchMenu?.isVisible = false

        mHeader?.cart?.let { cartMenu?.isVisible = it }

        searchMenu?.icon?.let {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of the same resource.
            it.mutate()
            // From Android 10 onward BlendModeColorFilter is used; older versions use the
            // deprecated PorterDuff overload with the same SRC_ATOP mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.colorFilter =
                    BlendModeColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorBlack
                        ), BlendMode.SRC_ATOP
                    )
            } else {
                @Suppress("DEPRECATION")
                it.setColorFilter(
                    ContextCompat.getColor(this, R.color.colorBlack),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        // Both menu items carry custom CoordinatorLayout action views, and the inner views are
        // looked up inside them.
        val searchMenuLayout: CoordinatorLayout = searchMenu?.actionView as CoordinatorLayout
        val searchRelativeLayout =
            searchMenuLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val searchBtnIcon: ImageView =
            searchMenuLayout.findViewById(R.id.menu_search_icon)

        mHeader?.searchIcon?.src?.let {
            Glide.with(this).asDrawable().load(it).into(searchBtnIcon)
        }

        val cartMenuLayout: CoordinatorLayout = cartMenu?.actionView as CoordinatorLayout
        val cartRelativeLayout =
            cartMenuLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val tvCartBadge: TextView = cartMenuLayout.findViewById(R.id.menu_badge)
        val cartBtnIcon: ImageView =
            cartMenuLayout.findViewById(R.id.menu_cart_icon)

        mHeader?.cartIcon?.src?.let {
            Glide.with(this).asDrawable().load(it).into(cartBtnIcon)
        }

        // The badge text takes the button text colour, and its background is tinted with the
        // button background colour.
        mAppButton?.textColor?.let { tvCartBadge.setTextColor(Color.parseColor(it)) }

        tvCartBadge.background?.let {
            mAppButton?.bgColor?.let { bgColor ->
                it.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.colorFilter =
                        BlendModeColorFilter(
                            Color.parseColor(bgColor), BlendMode.SRC_ATOP
                        )
                } else {
                    @Suppress("DEPRECATION")
                    it.setColorFilter(
                        (Color.parseColor(bgColor)),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }
        // The observer is tied to this activity's lifecycle; a null count shows as 0.
        database.getQuantityCount().observe(this) { count ->
            count?.let { Utils.updateCartMenu(it, tvCartBadge) } ?: Utils.updateCartMenu(0, tvCartBadge)
        }

        // Taps on the custom action views are forwarded to onOptionsItemSelected, so menu clicks
        // and layout clicks share one path.
        cartRelativeLayout.setOnClickListener {
            cartMenu?.let { onOptionsItemSelected(it) }
        }

        searchRelativeLayout.setOnClickListener {
            searchMenu?.let { onOptionsItemSelected(it) }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Closes the filter panel, restores the toolbar, shows the progress bar and starts again at
     * page 1, so the new filter state goes out in a fresh query.
     */
    private fun applyFilter() {

        binding.filterView.beGone()
        binding.filterView.elevation = 0f
        binding.toolbar.beVisible()
        binding.toolbar.elevation=8f
        isLoadedAllItems = true
        binding.progressBar.beVisible()
        resetPagination()
    }

    /**
     * Shows the no-internet layout with the translated message or an English default, and hides
     * the progress bar and the placeholder.
     */
    private fun callNoInternetView() {
        val errorLayout = binding.layoutNoInternet.mainLayout
        val message =
            errorLayout.findViewById<TextView>(R.id.tv_message)
        val noInternet = mLanguage?.noInternetConnection
            ?: "Slow or no Internet connection.\nPlease check your internet settings."
        message.text = noInternet
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * Builds the full query from the trimmed search text, the selected filter values, the sort key
     * and the page, and asks SearchViewModel for results. The answer arrives through
     * boostSearchProductResponse. Blank text instead clears the results and shows the placeholder
     * without sending a request.
     */
    private fun getSearchProducts() {
        var text = binding.autoSearch.text.toString().trim()
        if (text!="") {

            GoogleAnalyticsManager.logGoogleAnalyticsEvent(BaseApplication.mTracker, firebaseAnalytics, "AnalyticsEventSearch")

            // Reset first because the string is built by appending.
            queryParam = ""

            // Options whose display type contains 'range' are sent as ranges below; the others
            // send one key per selected value. Example: option id 'size' with 'S' and 'M' selected
            // adds 'size[]=S&size[]=M&'.
            var standardFilter = productsFilters.filter { !it.displayType.contains("range") }
            for(option in standardFilter){
                val filteredValues = option.data.filter { it.selected }
                for(value in filteredValues){
                    queryParam+=option.filterOptionId+"[]="+value.key+"&"
                }
            }
            var rangeFilter = productsFilters.filter { it.displayType.contains("range") }
            for(option in rangeFilter){
                for(value in option.data){
                    // A value of -1/-1 marks an untouched slider and is left out. A range from 10
                    // to 50 adds 'id[]=10.0:50.0&', because Float.toString keeps the decimal.
                    if(value.minValue == -1f && value.maxValue == -1f)
                        continue

                    queryParam+=option.filterOptionId+"[]="+value.minValue.toString()+":"+value.maxValue.toString()+"&"
                }
            }
            // Only page-1 requests join the queue, so answers for later pages are appended instead
            // of replacing the list.
            if(page<=1)
                queue.add(text)
            // The search text is URL-encoded as UTF-8. The fixed parameters ask for 24 items per
            // page in grid form, and eventType goes out as event_type.
            queryParam+="shop=${BaseApplication.STORE_NAME}.myshopify.com&page=$page&sort=$sortKey&q="+URLEncoder.encode(text, "UTF-8")+"&limit=24&display=grid&collection_scope=0&product_available=false&variant_available=false&build_filter_tree=true&check_cache=false&event_type="+eventType
            // A new RestClient is created for each request against the search service's base URL.
            mViewModel.doSearchaniseSearch1(RestClient(this, "https://services.mybcapps.com/").apiService, queryParam)
        } else {
            runOnUiThread {
                binding.productList.beGone()
                binding.rvFacets.beGone()
                binding.layoutPlaceHolder.root.beVisible()
                binding.progressBar.beGone()
                // z = false clears the list and the page without starting a request, so this call
                // does not loop back into getSearchProducts.
                resetPagination(z = false)
                binding.layoutSorting.beGone()
            }

        }
    }

    /**
     * Matches the joined option picks against variant titles and sets the sheet's button and
     * prices. Each variant that does not match sets the disabled unavailable look, and the loop
     * moves on. The first match sets the enabled or sold-out look from isAvailable and stops the
     * loop. So with no match the button ends disabled. Example: picks 'M / Red' against variants
     * 'S / Red' and 'M / Red' first disable the button, then enable it again for the second
     * variant if it is available.
     */
    @SuppressLint("SetTextI18n")
    fun getSelectedVariant(products: SearchProducts) {
        val variantTitle = variantsAdapter?.list?.joinToString(" / ") { it.selectedValue.toString() }

        for (variant in products.variants!!) {
            if (variantTitle != variant.title) {
                bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                // There is no English default here: without a translated label the previous button
                // text stays.
                mLanguage?.unavailableButton?.let { bsButtonAddToCart?.text = it }

                bsButtonAddToCart?.isEnabled = false
                continue
            }
            if (variant.isAvailable) {
                bsButtonAddToCart?.let {
                    ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, it)
                }
                bsButtonAddToCart?.let {
                    ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, it)
                }
                BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it }?: setCartButtonText(
                    "ADD TO CART"
                )
                bsButtonAddToCart?.isEnabled = true
            } else {
                bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                BaseApplication.language?.soldOut?.let { bsButtonAddToCart?.text = it }?: setCartButtonText("SOLD OUT")
                bsButtonAddToCart?.isEnabled = false
            }
            break
        }

        // Prices follow the matched variant. With no match, or with no adapter, the first
        // variant's prices are shown, and a missing compare price hides its view.
        if (variantTitle != null) {
            val filteredNode = products.variants?.filter { it.title == variantTitle }
            if (!filteredNode.isNullOrEmpty()) {
                filteredNode[0].price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(
                        it
                    )
                }

                tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(filteredNode[0].compare_at_price)

            } else {
                products.variants?.get(0)?.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(
                        it
                    )
                }

                products.variants?.get(0)?.compare_at_price?.let {
                    tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(
                        it
                    )
                } ?: tvQuickViewComparePrice?.beGone()
            }
        } else {
            products.variants?.get(0)?.price?.let {
                tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(
                    it
                )
            }

            products.variants?.get(0)?.compare_at_price?.let {
                tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(
                    it
                )
            } ?: tvQuickViewComparePrice?.beGone()
        }
    }
    /**
     * Sets up the empty-result placeholder: its button is hidden, a box image is shown, and the
     * text is the translated no-result message or an English default.
     */
    @SuppressLint("SetTextI18n")
    private fun initPlaceHolder() {
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        val no = Glide.with(this).load(R.drawable.ic_box)
        no.into(binding.layoutPlaceHolder.ivPlaceholderImage)
        if (mLanguage?.noSearchResult != null)
            binding.layoutPlaceHolder.tvPlaceholderMessage.text = mLanguage?.noSearchResult
        else binding.layoutPlaceHolder.tvPlaceholderMessage.text = "Search result not found"

    }

    /**
     * Wires the search box and its close button.
     */
    private fun initSearch() {
        binding.autoSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // With a connection, each edit cancels the pending search and schedules a new one
                // 600 ms later, so typing 'shoe' in quick keystrokes starts a single search.
                // Offline, a snackbar shows the translated message if one exists, and no search is
                // scheduled.
                if (Utils.checkConnection(this@BoostSearchActivity)) {
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 600)
                }else{
                    mLanguage?.noInternetConnection?.takeIf { it.isNotEmpty() }?.let {
                        Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Clearing the text also fires afterTextChanged, which, when online, schedules a search
        // for the empty text; getSearchProducts then shows the placeholder.
        binding.ivClose.setOnClickListener {
            binding.autoSearch.text.clear()
            binding.productList.beGone()
            binding.layoutPlaceHolder.mainLayout.beVisible()
            resetPagination(z = false)
            binding.layoutSorting.beGone()
        }
    }

    /**
     * Creates the analytics and REST clients, the product grid, and the filter panel's buttons and
     * colours. Colours come from the app button settings, and the !! reads throw if those settings
     * are missing.
     */
    private fun initViews() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        restService = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService

        // adminService is created only when an app domain is configured; otherwise it stays null.
        BaseApplication.appDomain?.domain?.let {
            adminService = RestClient(this, "$it/").apiService
        }

        setProductListAdapter()

        ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor,
            binding.buttonApply
        )
        ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor,
            binding.buttonApply
        )
        binding.tvSort.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.tvSort.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        binding.tvFilter.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.tvFilter.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))

        mLanguage?.sortButton?.let { binding.tvSort.text = it }
        mLanguage?.filterButton?.let { binding.tvFilter.text = it }
        mLanguage?.filterScreenHeading?.let { binding.tvSheetTitle.text = it }


        binding.tvSort.setOnClickListener {
            launchSortDialog()
        }

        // The sort button and its divider start hidden; setFilterData shows the surrounding bar
        // when filter options exist.
        binding.tvSort.beGone()
        binding.dividerSorting.beGone()
        binding.tvFilter.setOnClickListener {
            // The panel opens only when options were parsed and the search box has text; otherwise
            // a toast reports that no filter was found.
            if (productsFilters.size > 0) {
                if (binding.autoSearch.text.length > 0) {
                    launchFilterDialog()

                }
                else "No filter found".showToast(this)
            }
            else "No filter found".showToast(this)
        }

        binding.ivFilterClose.setOnClickListener {
            binding.filterView.beGone()
            binding.toolbar.beVisible()
            binding.toolbar.elevation=8f
        }

        // Clear puts sliders back to the -1/-1 untouched marker and unselects all other values,
        // refreshes both lists, then applies, which sends an unfiltered query for the same text.
        binding.buttonClear.setOnClickListener {
            for (option in productsFilters){
                if(option.displayType.equals("range", ignoreCase = true)){
                    for (value in option.data){
                        value.minValue = -1f
                        value.maxValue = -1f
                    }
                } else{
                    for (value in option.data){
                        value.selected = false
                    }
                }
            }
            filterAdapter?.notifyDataSetChanged()
            filterValueAdapter?.notifyDataSetChanged()
            applyFilter()
        }

        // The adapters' callbacks have already stored selections and slider values on
        // productsFilters; Apply only sends them.
        binding.buttonApply.setOnClickListener {
            applyFilter()
        }

        // Adapters for these lists are attached later by setFilterData and onFilterSelect.
        binding.rvCategories.layoutManager = LinearLayoutManager(this)
        binding.rvOptions.layoutManager = LinearLayoutManager(this)

    }

    /**
     * The filter panel takes the toolbar's place: the panel is raised to elevation 8 and the
     * toolbar hidden at 0. applyFilter, the close button and onBackPressed reverse this.
     */
    private fun launchFilterDialog() {
        binding.filterView.beVisible()
        binding.filterView.elevation=8f
        binding.toolbar.beGone()
        binding.toolbar.elevation=0f

    }

    /**
     * The connection receiver drives fetching. A regained connection with an empty grid starts a
     * fresh page-1 search, while one with results present asks for the next page. A lost
     * connection with an empty grid shows the no-internet view; losing it while results are shown
     * changes nothing.
     */
    private fun launchProductListAPI() {
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(
            this@BoostSearchActivity,
            object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(isNetworkAvailable: Boolean?) {
                    if (isNetworkAvailable!! && productsEdgeList.size == 0) {
                        binding.layoutNoInternet.mainLayout.beGone()
                        binding.layoutPlaceHolder.mainLayout.beGone()
                        binding.progressBar.beVisible()
                        isTextUpdate = true
                        resetPagination()
                    } else if (isNetworkAvailable && productsEdgeList.size > 0) {
                        loadMoreProducts()
                    } else if (!isNetworkAvailable && productsEdgeList.size == 0) {
                        callNoInternetView()
                    }
                }
            })
    }

    /**
     * The sort sheet is built once and reused on later taps; the positions in sortNames match the
     * cases in onBottomSheetItemSelected.
     */
    private fun launchSortDialog() {

        if (mBottomSheetDialogSorting == null) {
            mBottomSheetDialogSorting = BottomSheetDialog(this)
            val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
            val tvTitle: TextView = sheetView.findViewById(R.id.tv_sheet_title)

            mLanguage?.sortScreenHeading?.let { tvTitle.text = it }

            val sortNames: ArrayList<String> = arrayListOf(
                "Featured",
                "Best selling",
                "Alphabetically, A-Z",
                "Alphabetically, Z-A",
                "Price, low to high",
                "Price, high to low",
                "Date, new to old",
                "Date, old to new"
            )

            val recyclerView: RecyclerView = sheetView.findViewById(R.id.bottom_sheet_list)
            recyclerView.layoutManager = LinearLayoutManager(this)
            bottomSheetAdapter =
                BottomSheetAdapter(this, sortNames, ::onBottomSheetItemSelected)
            recyclerView.adapter = bottomSheetAdapter

            mBottomSheetDialogSorting!!.setContentView(sheetView)
        }
        mBottomSheetDialogSorting?.show()

    }

    /**
     * Observes the search answers and the two error streams for this activity's lifecycle.
     */
    private fun listenToViewModel() {
        // Handles one answer. It rebuilds the filter options while carrying over earlier
        // selections, then settles the queue and either shows the products, appends them, or shows
        // the placeholder.
        mViewModel.boostSearchProductResponse.observe(this@BoostSearchActivity, {
            binding.progressBar.beGone()
            it?.let { response ->
                val list: ArrayList<SearchProducts>? = response.products
                val filters : Filter? = response.filter
                filters?.let {   filter ->
                        val optionList: ArrayList<FilterOption>? = filter.options
                    if (optionList != null) {
                        // only active options have their raw values parsed
                        for(option in optionList.filter { it.status == "active" }){
                            // Values arrive untyped from Gson, so they are re-serialised to a JSON
                            // tree and read as FilterValue. A list becomes data, and a single
                            // object is appended as one value. An empty list leaves data
                            // unchanged.
                            val values = option.values ?: continue
                            val jsonValues = Gson().toJsonTree(values)
                            if(values is ArrayList<*>) {
                                if (values.isNotEmpty()) {
                                    val type =
                                        object : TypeToken<ArrayList<FilterValue>>() {}.type
                                    option.data = Gson().fromJson(jsonValues, type)
                                }
                            } else if(values is LinkedTreeMap<*, *>){
                                var value = Gson().fromJson(jsonValues,FilterValue::class.java)
                                option.data.add(value)
                            }
                        }
                            // Copies the user's choices from the previous productsFilters onto the
                            // new options before the new options replace them.
                            for (option in productsFilters) {
                                if(option.displayType.equals("range", ignoreCase = true)){
                                    for (value in option.data){
                                        // carry the saved range over to the response
                                        for(rangeOption in optionList.filter { it.displayType.equals("range", ignoreCase = true) }){
                                            if(rangeOption.filterOptionId != option.filterOptionId) continue
                                            // The response's range option with the same id receives the
                                            // saved range values, including their
                                            // minValue/maxValue. A set slider therefore survives a
                                            // new response.
                                            rangeOption.data = option.data
                                        }
                                    }
                                } else{
                                    // Selected keys are matched, ignoring case, against the values
                                    // of every response option, not only the option with the same
                                    // id.
                                    for (value in option.data.filter { it.selected }){
                                        for(responseOption in optionList){
                                            for(responseValue in responseOption.data.filter { it.key.equals(value.key, ignoreCase = true) }){
                                                responseValue.selected = true
                                            }
                                        }
                                    }
                                }
                            }

                        // Only active options with at least one value are kept.
                        productsFilters.clear()
                        productsFilters.addAll(optionList.filter { it.status == "active" && it.data.isNotEmpty() })

                        //cleaning range filters
                        val iterator = productsFilters.iterator()
                        while(iterator.hasNext()) {
                            val option = iterator.next()
                            if(option.displayType.equals("range", ignoreCase = true)){
                                val iterator2 = option.data.iterator()
                                while(iterator2.hasNext()){
                                  val value = iterator2.next()
                                    // A range value whose min equals max is removed, and a range
                                    // option left without values is dropped.
                                    if(value.min == value.max){
                                        iterator2.remove()
                                    }
                                }
                                if(option.data.isNullOrEmpty()){
                                    iterator.remove()
                                }
                            }
                        }

                        // Rebuilds both filter lists from the new options.
                        setFilterData()
                    }
                }

                // A page-1 answer removes its queue entry and clears the grid, so its results
                // replace the old ones. Answers for later pages find the queue empty and are
                // appended instead.
                if(queue.isNotEmpty()) {
                    queue.removeAt(0)
                    productsEdgeList.clear()
                    scrollListener?.setPreviousTotal(0)
                }

                binding.layoutLoader.beGone()

                // An empty answer shows the placeholder only when nothing is on screen; an empty
                // later page leaves the loaded items in place.
                if (list.isNullOrEmpty()){
                    if(productsEdgeList.isEmpty()){
                        resetPagination(z = false)
                        setUpPlaceHolder(true)
                    }
                } else {
                    // Products are shown only when no newer page-1 request is pending; otherwise
                    // this answer is dropped and the pending request fills the grid.
                    if(queue.isEmpty()) {
                        binding.progressBar.beGone()
                        setProductsToList(list)
                    }
                }

            } ?: run {
                // A null answer shows the placeholder when nothing is loaded.
                if(productsEdgeList.isEmpty()){
                    setUpPlaceHolder(true)
                }

            }
        })



        // A failed search hides the progress bar.
        mViewModel.errorResponse.observe(this@BoostSearchActivity) {
            binding.progressBar.beGone()
            // A failed request ends its queue entry as an answer does.
            if(queue.isNotEmpty()) {
                queue.removeAt(0)
            }
        }

        // Errors from the wishlist model show their message in a snackbar when there is one.
        mWishListViewModel.errorResponse.observe(this@BoostSearchActivity) {
            binding.progressBar.beGone()
            val message = it.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            }
        }

    }

    /**
     * Asks for the next page with the same text, filters and sort, but only when items are loaded
     * and no page-1 search is pending. Page 1 becomes 2, and the footer loader shows until the
     * answer arrives.
     */
    private fun loadMoreProducts() {
        if(productsEdgeList.isNotEmpty() && queue.isEmpty()) {
            page++
            binding.layoutLoader.beVisible()
            isTextUpdate = false
            getSearchProducts()
        }
    }

    /**
     * Adding straight from a card uses the first variant, and only if that variant is flagged
     * available; otherwise a sold-out snackbar is shown.
     */
    private fun onAddToCart(products: SearchProducts) {
        if (products.variants?.get(0)?.isAvailable == true) {
            val model = CartModel()
            model.productTitle = products.title
            products.images?.let {
                model.productImage = it._1
            }
            model.productId = products.id?.encodeProductID()
            model.productQuantity = 1
            model.productPrice = products.variants?.get(0)?.price
            model.proVariantTitle = products.variants?.get(0)?.title

            model.proVariantId = products.variants?.get(0)?.id!!.encodeVariantID()
            model.handle = products.handle
            model.vendor = products.vendor
            getProductDetails(model, products.variants?.get(0)?.availableForSale!!)
        } else {
            Snackbar.make(binding.constraintLayout, "This product is sold out", Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Maps the sheet position to a sort key, marks that position in the sheet and restarts the
     * search at page 1. Example: 'Price, high to low' at position 5 sets 'price-descending'. A
     * null position only closes the sheet.
     */
    private fun onBottomSheetItemSelected(position: Int?) {
        mBottomSheetDialogSorting?.dismiss()

        position?.let {
            isLoadedAllItems = true
            when (position) {
                0 -> {
                    isSort = false
                    sortKey = "manual" 
                }
                1 -> {
                    isSort = true
                    sortKey = "best-selling"
                }
                2 -> {
                    isSort = false
                    sortKey = "title-ascending"
                }
                3 -> {
                    isSort = true
                    sortKey = "title-descending"
                }
                4 -> {
                    isSort = false
                    sortKey = "price-ascending"
                }
                5 -> {
                    isSort = true
                    sortKey = "price-descending"
                }
                6 -> {
                    isSort = true
                    sortKey = "created-descending"
                }
                7 -> {
                    isSort = false
                    sortKey = "created-ascending"
                }
            }

            bottomSheetAdapter?.updateTextData(it)
            runOnUiThread {
                binding.progressBar.beVisible()
            }
            isTextUpdate = false
            resetPagination()

        }
    }
    /**
     * Shows the values of the tapped option on the right and refreshes the left list. Range
     * options get the slider form of BoostFilterValueAdapter.
     */
    private fun onFilterSelect(position: Int) {
        filterSelected = position
        filterValues = productsFilters[filterSelected].data
        val displayType = if(productsFilters[filterSelected].displayType.equals("range", ignoreCase = true))"range" else ""
        filterValueAdapter = BoostFilterValueAdapter(filterValues, displayType, ::onFilterValueSelect, ::onFilterValueSlide)
        binding.rvOptions.adapter = filterValueAdapter
        filterAdapter?.notifyDataSetChanged()
    }

    /**
     * Toggles one value; for single-select options the other values are cleared first. Example: A
     * is selected and the user taps B, so A is cleared and B selected; tapping B again leaves no
     * value selected.
     */
    private fun onFilterValueSelect(position: Int) {
        if(productsFilters[filterSelected].selectType.equals("single", ignoreCase = true)){
            //if the select type is single, only one value can be selected per option
            for(index in productsFilters[filterSelected].data.indices){
                if(index != position)
                    productsFilters[filterSelected].data[index].selected = false
            }
            filterValues = productsFilters[filterSelected].data
        }
        var selected = productsFilters[filterSelected].data[position]
        selected.selected = !selected.selected
        filterValues[position].selected = selected.selected
        filterValueAdapter?.notifyDataSetChanged()
    }
    /**
     * Stores the slider range on the value; it is sent with the next Apply or search, and -1/-1
     * counts as no range.
     */
    private fun onFilterValueSlide(minValue :Float, maxValue : Float, filterValueIndex: Int) {
        var range = productsFilters[filterSelected].data[filterValueIndex]
        range.minValue = minValue
        range.maxValue = maxValue
    }
    /**
     * Opens the product page only when the product has an id.
     */
    private fun onProductSelected(products: SearchProducts) {
        val productId = products.id?.encodeProductID()
        productId?.let {
            startActivity(
                Intent(this, ProductDetailActivity::class.java)
                    .putExtra("ProductKey", it)
            )
        }
    }

    private fun onProductWishListed(products: SearchProducts, isAlreadyWishList:Boolean, position: Int) {

        binding.progressBar.beVisible()
        val model = WishListModel()
        model.productId = products.id?.encodeProductID()
        model.variantId =  products.variants?.get(0)?.id?.encodeVariantID()

        model.productTitle = products.title
        model.variantTitle = products.variants?.get(0)?.title
        model.price = products.variants?.get(0)?.price
        model.vendor = products.vendor

        if (!Utils.checkConnection(this)) {
            mLanguage?.noInternetConnection?.takeIf { it.isNotEmpty() }?.let {
                Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Attaches a scroll listener whose onLoadMore calls loadMoreProducts, and stores it in the
     * field so other methods can reset it.
     */
    private fun onScroll(layoutManager: LinearLayoutManager) {
        val scrollListener = object : OnScrollListener(layoutManager, true) {
            override fun onLoadMore() {
                loadMoreProducts()
            }
            override fun onPosition(position: Int) {
            }
        }
        this.scrollListener = scrollListener
        binding.productList.addOnScrollListener(scrollListener)
    }

    /**
     * Starts over at page 1: empties productsEdgeList, refreshes the adapter only if it had rows,
     * resets the scroll listener and, when z is true, requests page 1. The product argument is
     * only logged, because getSearchProducts reads the text from the search box. z = false clears
     * without sending a request.
     */
    internal fun resetPagination(product:String  = "",z: Boolean = true) {
        logger("resetPagination","resetPagination:      "+product)
        page = 1
        var temp = productsEdgeList.size
        productsEdgeList.clear()
        if(temp > 0) runOnUiThread { productsAdapter?.notifyDataSetChanged() }
        scrollListener?.setPreviousTotal(0)
        if(z){
            getSearchProducts()
        }

    }

    private fun setCartButtonText(mDefaultText: String) {
        bsButtonAddToCart?.text = mDefaultText
    }

    /**
     * Resets the panel to the first option; the sort/filter bar is shown only when options exist,
     * and the value list uses the slider form when the first option is a range.
     */
    private fun setFilterData() {
        filterSelected = 0
        if(productsFilters.isNotEmpty()){
            binding.layoutSorting.beVisible()
            filterValues = productsFilters[filterSelected].data
        } else{
            binding.layoutSorting.beGone()
        }

        filterAdapter = BoostFilterAdapter(productsFilters,::onFilterSelect)
        binding.rvCategories.adapter = filterAdapter
        val displayType = if(productsFilters.isNotEmpty() && productsFilters[filterSelected].displayType.equals("range", ignoreCase = true))"range" else ""
        filterValueAdapter = BoostFilterValueAdapter(filterValues,displayType, ::onFilterValueSelect, ::onFilterValueSlide)
        binding.rvOptions.adapter = filterValueAdapter


    }

    /**
     * Builds the two-column product grid; the card callbacks lead to onQuickAdd, onAddToCart,
     * onProductSelected and onProductWishListed. The adapter is given productsEdgeList, which the
     * activity changes in place and then calls notifyDataSetChanged.
     */
    private fun setProductListAdapter() {
        // collection page settings drive the product cards
        val pageSettings =
            if (collectionSetting?.isNotEmpty()!!) collectionSetting?.get(0)?.data!! else AppSectionData()
        productsAdapter =
            BoostProductListAdapter(
                this,
                productsEdgeList,
                pageSettings,
                false,
                pageSettings.showComparePrice,
                pageSettings.showVendor,
                ::onQuickAdd,
                ::onAddToCart,
                ::onProductSelected,
                ::onProductWishListed
        )

        val groupManager = GridLayoutManager(this, 2)
        binding.productList.layoutManager = groupManager
        binding.productList.adapter = productsAdapter
        onScroll(groupManager)

    }

    /**
     * Appends a page to productsEdgeList. When hiding search results is enabled, it then removes
     * products that carry a hidden tag or belong to a hidden collection. The filtering runs over
     * the whole list, earlier pages included. An empty result shows the placeholder.
     */
    private fun setProductsToList(list: ArrayList<SearchProducts>?) {
        binding.layoutLoader.beGone()
        binding.progressBar.beGone()
        list?.let {
            productsEdgeList.addAll(it)
            if (AppFeatures.isHideSearchResultEnabled()) {
                val hideSearchResult = BaseApplication.appHideSearchResult
                hideSearchResult?.dataToBeHidden?.let { hiddenData ->
                    for (data in hiddenData) {
                        if (data.type == "tag") productsEdgeList.removeAll { product ->
                            product.tags?.contains(data.result.toString()) == true
                        }
                        if (data.type == "collection" && data.result != null) {
                            // For collection entries the result is read as a Gson map, and its
                            // 'handle' field is taken through a JSON tree.
                            val resultData = data.result as LinkedTreeMap<*, *>
                            var collectionHandle = ""

                            val jsonObject = Gson().toJsonTree(resultData).asJsonObject
                            if (jsonObject.get("handle") != null) {
                                collectionHandle = jsonObject.get("handle").asString
                            }
                            productsEdgeList.removeAll { product ->
                                product.collections?.any { it.handle == collectionHandle } == true
                            }
                        }
                    }
                }
            }
            runOnUiThread {
                productsAdapter?.notifyDataSetChanged()
                if (productsEdgeList.isEmpty()) {
                    setUpPlaceHolder(true)
                } else setUpPlaceHolder(false)
            }
        }

    }

    /**
     * Sets up a white toolbar and status bar with dark title text. The left image acts as the back
     * button and goes through onBackPressed, so an open filter panel is closed first.
     */
    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor("#FFFFFF")
        binding.textViewToolBarTitle.beVisible()
        binding.imageViewToolbar.beGone()
        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
        mLanguage?.search?.let { binding.textViewToolBarTitle.text = it }
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * Switches between the grid with facets and the empty-result placeholder.
     */
    private fun setUpPlaceHolder(show : Boolean) {
        if (show) {
            binding.productList.beGone()
            binding.rvFacets.beGone()
            binding.layoutPlaceHolder.mainLayout.beVisible()
        } else {
            binding.productList.beVisible()
            binding.rvFacets.beVisible()
            binding.layoutPlaceHolder.mainLayout.beGone()
        }
    }
    
    override fun onBackPressed() {
        //if the filter panel is open, close it
        if(binding.filterView.isVisible()) {
            binding.filterView.beGone()
            binding.filterView.elevation=0f
            binding.toolbar.beVisible()
            binding.toolbar.elevation=8f
        } else {
            super.onBackPressed()
        }
    }
    
    /**
     * Order matters here. binding must exist before the init methods touch views, and the
     * observers are attached before launchProductListAPI registers the receiver that starts
     * searching. The sorting bar starts hidden until setFilterData shows it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        setToolbar()
        initPlaceHolder()
        initSearch()
        listenToViewModel()
        launchProductListAPI()
        binding.layoutSorting.beGone()
        // addToCartController is lateinit, so cart actions that run before this line would throw.
        addToCartController = AddToCartController(this,mLoader,binding.constraintLayout,database,preference)

    }

    /**
     * Cart opens the shopping cart; search opens this screen or SearchActivity, depending on the
     * boost feature flag. Both go through Utils.startNewActivity, and the superclass result is
     * returned either way.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                val intent = Intent(this, ShoppingCartActivity::class.java)
                Utils.startNewActivity(this, intent)
            }

            R.id.search -> {
                val intent = Intent(this, if(AppFeatures.isBoostEnabled())BoostSearchActivity::class.java else SearchActivity::class.java)

                Utils.startNewActivity(this, intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }



}
