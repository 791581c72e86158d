/*
 * Shows the dashboard's account screen: a list of account entries chosen by feature flags, a
 * logout button shown only to a logged-in user, and a horizontal row of recently viewed products
 * read from the local database. onViewCreated runs initComponent, initViews, setUpAdapter,
 * getRecentlyViewedProducts and listenToViewModel in that order. Taps on entries reach
 * onAccountItemSelect, which opens a screen, sends a guest to the login screen, or starts a
 * network call. Results of the subscription and order-tracking calls come back through LiveData
 * observers, which hide the loader and then open a web view or tracker screen or show a Snackbar.
 * The companion object keeps one shared instance that newInstance hands out and that onDestroy or
 * killInstance clears.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.account

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.clearUser
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.FragmentAccountBinding
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.MyAccount
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.account.AccountViewModel
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderEmailSearchActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import com.bratelor.shopifymobileapp.ui.orders.MyOrdersActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.profile.ProfileActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bratelor.shopifymobileapp.ui.wishlist.AdvancedWishListsActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.ArrayList

class AccountFragment : Fragment() {
    private val database: RecentlyViewedProductsContract by inject()
    /**
     * Resolved lazily with the host activity as a parameter, so it may first be used only while
     * the fragment is attached; every show() here is paired with a hide() in the matching response
     * or error handler.
     */
    private val loader: ProgressUtil by inject { parametersOf(requireActivity()) }
    private val mViewModel: AccountViewModel by viewModel()
    private val orderTrackerViewModel: OrderTrackerViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    /**
     * Assigned in setUpAdapter during onViewCreated; it must not be read before that.
     */
    private lateinit var accountAdapter: MyAccountAdapter
    /**
     * Read from BaseApplication once, when the fragment object is built, so later changes to these
     * shared settings are not seen by an existing instance.
     */
    private var collectionSetting: ArrayList<AppSection>? = BaseApplication.collectionPage
    /**
     * Set only when the host is a DashboardActivity; if it stays null, updateRecentlyViewedUI
     * never updates the recently viewed section.
     */
    private var activity: DashboardActivity? = null
    private lateinit var mAdapter: RecentlyViewedProductsAdapter
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage: AppLanguage? = BaseApplication.language
    private lateinit var binding: FragmentAccountBinding
    /**
     * Holds the email last entered in the order tracker dialog so that onEmailSearchResponse can
     * pass it on to OrderEmailSearchActivity.
     */
    private var email = ""
    /**
     * Stays null unless initComponent finds an app domain.
     */
    private var adminService: RestInterface? = null
    private var orderTrackDialog: OrderTrackerDialog? = null
    /**
     * The same list object is handed to RecentlyViewedProductsAdapter and is cleared and refilled
     * on each database emission.
     */
    private var productsList = arrayListOf<RecentlyViewed>()
    /**
     * Both flags stay false unless the wishlist feature is enabled and advanced wishlist settings
     * exist; onAccountItemSelect uses them to route the WishList entry.
     */
    private var isGuestEnabled: Boolean = false
    private var hasMultipleWishList: Boolean = false

    /**
     * Asks the view model for the customer's meta fields, and the answer arrives in
     * onMetaFieldsResponse or onCustomerError. The admin service, the decoded user id and the
     * Shopify token are each unwrapped with !!, so all three must be present before this is
     * called.
     */
    private fun callSubscriptionsApi() {
        if (Utils.checkConnection(requireActivity())) {
            loader.show()
            mViewModel.getCustomerMetaFields(
                adminService!!,
                Utils.convertBase64toID(preferences.getUserId())!!,
                BaseApplication.credential?.shopifyToken!!
            )
        } else {
            // Offline, no request is made and the loader is not shown; the Snackbar appears only
            // when the language supplies a non-empty message.
            val constraintLayout = binding.constraintLayout
            val message = mLanguage?.noInternetConnection
            if (!message.isNullOrEmpty())
                Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Builds the entries in a fixed order: Profile, Order, WishList and Address every time, then
     * Subscriptions if Recharge is enabled and OrderTracker if OST is enabled. For example, with
     * both flags on the list has six entries; setUpAdapter may still remove WishList.
     */
    private fun createAccountData(): ArrayList<MyAccount> {
        val data = arrayListOf<MyAccount>()

        data.add(MyAccount.Profile)
        data.add(MyAccount.Order)
        data.add(MyAccount.WishList)
        data.add(MyAccount.Address)

        if (AppFeatures.isRechargeEnable())
            data.add(MyAccount.Subscriptions)

        if (AppFeatures.isOSTEnabled())
            data.add(MyAccount.OrderTracker)

        return data
    }

    /**
     * Each emission from the database goes to updateRecentlyViewedUI.
     */
    private fun getRecentlyViewedProducts() {
        // This is observed with the view's lifecycle as owner. STORE_NAME must be set, or this throws.
        database.getRecentlyViewedViewedProducts(BaseApplication.STORE_NAME!!)
            .observe(viewLifecycleOwner) { recentProducts ->
                updateRecentlyViewedUI(recentProducts)
            }
    }

    private fun initComponent() {
        // The admin REST client uses the shop domain with a trailing slash as its base; with no
        // domain adminService stays null.
        BaseApplication.appDomain?.domain?.let { domain ->
            adminService = RestClient(
                requireActivity(),
                domain + "/"
            ).apiService
        }


        if (AppFeatures.isWishListEnabled()) {
            BaseApplication.advancedWishListStoreSettings?.general?.let { general ->
                isGuestEnabled = general.isGuestEnabled
                hasMultipleWishList = general.hasMultipleWishList
            }
        }
    }

    /**
     * The logout text is replaced only when the language provides one. Background and text colour
     * come from the shared app button style, with the same value passed for both colour arguments.
     */
    private fun initViews() {
        mLanguage?.logoutButton?.let {
            binding.buttonLogout.text = it
        }
        ButtonColors.applyBackground(
            mAppButton?.bgColor,
            mAppButton?.bgColor,
            binding.buttonLogout
        )
        ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, binding.buttonLogout)

        // The same login check runs in onResume and onHiddenChanged, so the button follows login
        // state after returning from other screens.
        if (preferences.isLoggedIn())
            binding.buttonLogout.beVisible()
        else
            binding.buttonLogout.beGone()

        binding.buttonLogout.setOnClickListener {
            openConfirmationDialog()
        }
    }

    /**
     * Keeps a typed reference to the host only when it is a DashboardActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            this.activity = context
        }
    }

    /**
     * The binding is created here and is first used in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same set-up as AccountActivity.onCreate, once the binding exists.
        initComponent()
        initViews()
        setUpAdapter()
        getRecentlyViewedProducts()
        listenToViewModel()
    }

    /**
     * Also called directly by the logout handler in openConfirmationDialog, so that the logout
     * button hides as soon as the user is cleared.
     */
    override fun onResume() {
        super.onResume()

        if (preferences.isLoggedIn())
            binding.buttonLogout.beVisible()
        else
            binding.buttonLogout.beGone()
    }

    private fun listenToViewModel() {
        // These observers use the view's lifecycle as owner, so they are removed when the view is
        // destroyed.
        mViewModel.customerRechargeOrdersResponse.observe(viewLifecycleOwner) {
            onMetaFieldsResponse(it)
        }

        mViewModel.errorResponse.observe(viewLifecycleOwner, ::onCustomerError)
        orderTrackerViewModel.errorResponse.observe(viewLifecycleOwner, ::onOrderTrackerError)
        orderTrackerViewModel.emailOrderSearch.observe(viewLifecycleOwner) {
            onEmailSearchResponse(it)
        }

        orderTrackerViewModel.orderDetail.observe(viewLifecycleOwner) {
            onOrderDetail(it)
        }
    }

    /**
     * Hides the loader, then takes the first field with key customer_string in namespace
     * subscriptions and builds domain + "/tools/recurring/customer/" + value + "/account". For
     * example, the value abc gives the domain followed by /tools/recurring/customer/abc/account,
     * which is opened in WebViewActivity under "webUrl" if Utils.isValidUrl accepts it. A null
     * response, no matching field, a null value or no domain ends with only the loader hidden.
     */
    private fun onMetaFieldsResponse(response: MetaFieldsResponse?) {
        loader.hide()
        response?.let {
            val fields = it.fields?.filter { field ->
                field.key == "customer_string" && field.namespace == "subscriptions"
            }

            if (!fields.isNullOrEmpty()) {
                fields[0].value?.let { value ->
                    BaseApplication.appDomain?.domain?.let { domain ->
                        val url = domain + "/tools/recurring/customer/" + value + "/account"

                        if (Utils.isValidUrl(url))
                            startActivity(
                                Intent(
                                    requireContext(),
                                    WebViewActivity::class.java
                                ).putExtra("webUrl", url)
                            )
                    }
                }
            }
        }
    }

    /**
     * Most entries follow one rule: a logged-in user goes to the entry's screen, while a guest
     * goes to LoginActivity with a "loginFrom" extra naming where the request came from (Profile,
     * MyOrder, Account, MyAddress or AccountFragment).
     */
    private fun onAccountItemSelect(account: MyAccount) {
        when (account) {
            is MyAccount.Profile -> {
                if (preferences.isLoggedIn())
                    startActivity(Intent(requireActivity(), ProfileActivity::class.java))
                else
                    startActivity(
                        Intent(
                            getActivity(),
                            LoginActivity::class.java
                        ).putExtra("loginFrom", "Profile")
                    )
            }

            is MyAccount.Order -> {
                if (preferences.isLoggedIn())
                    startActivity(Intent(requireActivity(), MyOrdersActivity::class.java))
                else
                    startActivity(
                        Intent(
                            getActivity(),
                            LoginActivity::class.java
                        ).putExtra("loginFrom", "MyOrder")
                    )
            }

            is MyAccount.WishList -> {
                // A logged-in user gets AdvancedWishListsActivity when multiple wishlists are
                // configured, otherwise WishListActivity. A guest reaches WishListActivity only if
                // guest wishlists are enabled, otherwise the login screen.
                if (preferences.isLoggedIn()) {
                    if (hasMultipleWishList)
                        startActivity(
                            Intent(requireActivity(), AdvancedWishListsActivity::class.java)
                        )
                    else
                        startActivity(Intent(requireActivity(), WishListActivity::class.java))
                } else {
                    if (isGuestEnabled)
                        startActivity(Intent(requireActivity(), WishListActivity::class.java))
                    else
                        startActivity(
                            Intent(
                                getActivity(),
                                LoginActivity::class.java
                            ).putExtra("loginFrom", "Account"))
                    }
            }

            is MyAccount.Address -> {
                if (preferences.isLoggedIn())
                    startActivity(
                        Intent(
                            requireActivity(),
                            AddressListActivity::class.java
                        )
                    )
                else
                    startActivity(
                        Intent(
                            getActivity(),
                            LoginActivity::class.java
                        ).putExtra("loginFrom", "MyAddress")
                    )

            }

            is MyAccount.Subscriptions -> {
                // A logged-in user does not get a new screen here; the screen opens only if the
                // meta fields call returns a usable subscription value.
                if (preferences.isLoggedIn())
                    callSubscriptionsApi()
                else
                    startActivity(
                        Intent(
                            requireActivity(),
                            LoginActivity::class.java
                        ).putExtra("loginFrom", "AccountFragment")
                    )
            }

            is MyAccount.OrderTracker -> {
                // Nothing happens unless the order UI settings define a required input.
                if (BaseApplication.orderUi?.requiredInput != null) {
                    orderTrackDialog = null
                    // A new dialog is built on every tap. Its callback receives the entered email
                    // and order id, and it always records the email, even when no request follows.
                    orderTrackDialog = OrderTrackerDialog(requireActivity()) { email, orderId ->
                        this.email = email
                        // Both values filled means a lookup of one order by email and id; only an
                        // email means an email search with the fixed arguments "1" and "20"; only
                        // an order id means an order details lookup. If both are empty, no call is
                        // made and the loader stays hidden.
                        when {
                            email.isNotEmpty() && orderId.isNotEmpty() -> {
                                loader.show()
                                // Each branch builds a new RestClient on ORDER_URL, and the OST
                                // integration key is unwrapped with !!, so it must be configured
                                // before any lookup runs.
                                orderTrackerViewModel.getOrderByEmail(
                                    RestClient(
                                        requireContext(),
                                        resources.getString(R.string.ORDER_URL)
                                    ).apiService,
                                    BaseApplication.integration?.ordersAndShipping?.ost?.key!!,
                                    orderId,
                                    email
                                )
                            }
                            email.isNotEmpty() -> {
                                loader.show()
                                orderTrackerViewModel.getEmailOrders(
                                    RestClient(
                                        requireActivity(),
                                        resources.getString(R.string.ORDER_URL)
                                    ).apiService,
                                    BaseApplication.integration?.ordersAndShipping?.ost?.key!!,
                                    email,
                                    "1",
                                    "20"
                                )
                            }
                            orderId.isNotEmpty() -> {
                                loader.show()
                                orderTrackerViewModel.getOrderDetails(
                                    RestClient(
                                        requireContext(),
                                        resources.getString(R.string.ORDER_URL)
                                    ).apiService,
                                    BaseApplication.integration?.ordersAndShipping?.ost?.key!!,
                                    orderId
                                )
                            }
                        }
                    }
                    orderTrackDialog?.openDialog()
                }
            }

            else -> print("Do nothing")
        }
    }

    /**
     * Builds a cancelable confirmation dialog from dialog_confirmation, styles its logout button
     * like the main one, and fills every label from the language settings, which may set null
     * texts.
     */
    private fun openConfirmationDialog() {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_confirmation, null)
        val builder = AlertDialog.Builder(requireActivity())

        builder.setView(view)
        builder.setCancelable(true)

        val dialog = builder.create()

        val mTitleLabel = view.findViewById<View>(R.id.label_title) as TextView
        val mDescriptionLabel = view.findViewById<View>(R.id.label_description) as TextView
        val mButtonCancel = view.findViewById<View>(R.id.button_cancel) as MaterialButton
        val mButtonLogout = view.findViewById<View>(R.id.button_logout) as MaterialButton

        ButtonColors.applyBackground(
            mAppButton?.bgColor,
            mAppButton?.bgColor,
            mButtonLogout
        )
        ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, mButtonLogout)

        // A null bgColor leaves the title colour as is; another bgColor must be a colour string that Color.parseColor accepts.
        if (mAppButton?.bgColor != null)
            mTitleLabel.setTextColor(Color.parseColor(mAppButton?.bgColor!!))

        mTitleLabel.text = mLanguage?.logoutConfirmationHeading
        mDescriptionLabel.text = mLanguage?.logoutConfirmationDescription
        mButtonLogout.text = mLanguage?.logoutConfirmationPositiveButton
        mButtonCancel.text = mLanguage?.logoutConfirmationNegativeButton

        mButtonCancel.setOnClickListener {
            dialog.cancel()
        }

        // Clears the stored user, closes the dialog and calls onResume to hide the logout button.
        // If the login option is "required", it then opens LoginActivity and finishes all
        // activities in the task, so a logged-out user cannot go back.
        mButtonLogout.setOnClickListener {
            preferences.clearUser()
            dialog.cancel()
            onResume()
            // The general settings item arrives as a raw map and is converted to GeneralSettingsItem
            val config: String? = try {
                // Only a LinkedTreeMap item is converted. Any other type gives null, and a failed
                // conversion is caught and also gives null, so in those cases the user stays on
                // this screen after logout.
                BaseApplication.generalSetting?.item.takeIf { it is LinkedTreeMap<*, *> }
                    ?.let {
                        val jsonElement = Gson().toJsonTree(it)
                        Gson().fromJson(
                            jsonElement,
                            GeneralSettingsItem::class.java
                        ).loginOption
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (config == "required") {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                requireActivity().finishAffinity()
            }
        }

        dialog.show()
    }

    /**
     * Hides the loader started by callSubscriptionsApi; errors with no message show nothing.
     */
    private fun onCustomerError(error: Throwable) {
        loader.hide()
        val constraintLayout = binding.constraintLayout
        val message = error.localizedMessage
        if (!message.isNullOrEmpty())
            Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
    }

    private fun updateRecentlyViewedUI(recentProducts: List<RecentlyViewed>?) {
        productsList.clear()
        // The list is reversed and then deduplicated by productId, and distinctBy keeps the first
        // one it meets. For example, A, B, C, A becomes A, C, B, A and then A, C, B. The observed
        // list must not be null, since it is unwrapped with !!.
        productsList.addAll(recentProducts!!.toMutableList().reversed().distinctBy { it.productId })
        // Runs only while a DashboardActivity host is stored. The section is shown and the adapter
        // rebuilt when products remain, and hidden otherwise.
        activity?.runOnUiThread {
            if (productsList.isNotEmpty()) {
                binding.labelRecentProducts.beVisible()
                binding.listRecentlyViewedProducts.beVisible()
                setUpRecentlyViewedProducts()
            } else {
                binding.labelRecentProducts.beGone()
                binding.listRecentlyViewedProducts.beGone()
            }
        }
    }

    /**
     * Called when the fragment is shown or hidden rather than replaced, so the logout button is
     * refreshed whenever the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (preferences.isLoggedIn())
                binding.buttonLogout.beVisible()
            else
                binding.buttonLogout.beGone()
        }
    }

    /**
     * Removes WishList from the entries when the wishlist feature is off. For example, with
     * Recharge on and OST off the list becomes Profile, Order, Address and Subscriptions.
     */
    private fun setUpAdapter() {
        val accounts = arrayListOf<MyAccount>()

        if (!AppFeatures.isWishListEnabled())
            accounts.addAll(
                createAccountData().filter {
                    it != MyAccount.WishList
                }
            )
        else
            accounts.addAll(createAccountData())

        accountAdapter = MyAccountAdapter(requireActivity(), accounts, ::onAccountItemSelect)

        binding.listAccount.layoutManager = LinearLayoutManager(requireActivity())
        binding.listAccount.adapter = accountAdapter
    }

    private fun setUpRecentlyViewedProducts() {
        // Takes display settings from the data of the first collection page section, or from a
        // default AppSectionData when the list is empty; collectionSetting itself must not be null
        // because of the !!.
        val recentlyViewedSection = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting?.get(0)?.data!!
        } else {
            AppSectionData()
        }

        binding.listRecentlyViewedProducts.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)

        // A new adapter is built on each database emission. The compare price and vendor flags
        // come from the same section, and a tap opens ProductDetailActivity with the product id
        // under "ProductKey".
        mAdapter = RecentlyViewedProductsAdapter(
            requireContext(),
            productsList,
            recentlyViewedSection,
            recentlyViewedSection.showComparePrice,
            recentlyViewedSection.showVendor
        ) {
            startActivity(
                Intent(
                    requireContext(),
                    ProductDetailActivity::class.java
                ).putExtra("ProductKey", it.productId)
            )
        }

        binding.listRecentlyViewedProducts.adapter = mAdapter
    }

    /**
     * Clearing the shared instance makes the next newInstance call create a fresh fragment.
     */
    override fun onDestroy() {
        if (Companion.instance != null) {
            instance = null
        }
        super.onDestroy()
    }

    /**
     * A null message shows nothing. A non-empty message is shown as is. An empty message falls
     * back to the configured order error text rendered as HTML, or to a fixed default text.
     */
    private fun onOrderTrackerError(error: Throwable) {
        loader.hide()
        val message: String? = error.localizedMessage
        message?.apply {
            if (message.isNotEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    message,
                    Snackbar.LENGTH_LONG
                ).show()
            } else {
                Snackbar.make(
                    binding.constraintLayout,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(
                            BaseApplication.orderUi?.errorMessage
                                ?: "Requested order could not be tracked",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        Html.fromHtml(
                            BaseApplication.orderUi?.errorMessage
                                ?: "Requested order could not be tracked"
                        )
                    },
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Null or empty orders give the same order error Snackbar as onOrderTrackerError. Otherwise
     * the whole response and the stored email are passed to OrderEmailSearchActivity.
     */
    private fun onEmailSearchResponse(response: OrderEmailSearchResponse) {
        loader.hide()
        if (response.orders == null || response.orders.isEmpty())
            Snackbar.make(
                binding.root,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        BaseApplication.orderUi?.errorMessage
                            ?: "Requested order could not be tracked",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(
                        BaseApplication.orderUi?.errorMessage
                            ?: "Requested order could not be tracked"
                    )
                },
                Snackbar.LENGTH_LONG
            ).show()
        else
            startActivity(
                Intent(
                    requireActivity(),
                    OrderEmailSearchActivity::class.java
                )
                    .putExtra("emailSearch", response)
                    .putExtra("email", email)
            )
    }

    /**
     * A detail without an order shows the order error Snackbar. Otherwise OrderTrackerActivity
     * gets the order id and the full detail.
     */
    private fun onOrderDetail(detail: OrderDetail) {
        loader.hide()
        if (detail.order == null)
            Snackbar.make(
                binding.root,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        BaseApplication.orderUi?.errorMessage
                            ?: "Requested order could not be tracked",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(
                        BaseApplication.orderUi?.errorMessage
                            ?: "Requested order could not be tracked"
                    )
                },
                Snackbar.LENGTH_LONG
            ).show()
        else
            startActivity(
                Intent(
                    requireActivity(),
                    OrderTrackerActivity::class.java
                ).putExtra(
                    "orderId",
                    detail.order.id
                ).putExtra("orderDetail", detail)
            )
    }

    /**
     * The stored fragment is reused across calls, so callers share one AccountFragment until
     * onDestroy or killInstance clears it.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AccountFragment? = null
        /**
         * Creates the fragment only on the first call, or the first after a clear, and returns the
         * stored one afterwards.
         */
        fun newInstance(): AccountFragment {
            if (instance == null) {
                instance = AccountFragment()
            }
            return instance!!
        }

        /**
         * A method to kill the fragment instance
         */
        fun killInstance() {
            if (instance != null) {
                instance = null
            }
        }
    }
}
