package com.bratelor.shopifymobileapp.ui.address

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityAddressListBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.address.adapters.AddressesAdapter
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.shopify.graphql.support.ID
import java.util.ArrayList

class AddressListActivity : BaseActivity() {

    private lateinit var binding: ActivityAddressListBinding
    private lateinit var mAdapter: AddressesAdapter
    private val preference: SharedPreferences by inject()
    private val mViewModel: AddressViewModel by viewModel()

    private var posDelete = -1

    private var isSelectionEnabled = false
    private var addressFrom: String? = null
    private var selectedAddressPosition = -1

    private var cursor: String? = null
    private var isLoadedAllItems = true
    private var addressList = ArrayList<AddressEdge>()

    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage: AppLanguage? = BaseApplication.language

    /**
     * Creates RequestBody object from query.
     *
     * @param query GraphQL query string
     */
    private fun requestBody(query: String) =
        query.toRequestBody("application/graphql".toMediaType())


    /**
     * Shows the no internet view with its connection message.
     */
    private fun callNoInternetView() {
        // Falls back to a fixed English message when no translation is present.
        binding.layoutNoInternet.apply {
            mainLayout.findViewById<TextView>(R.id.tv_message).text =
                mLanguage?.noInternetConnection
                    ?: "Slow or no Internet connection.\nPlease check your internet settings."
        }
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * Deletes the address from the list after its deletion. After deletion of address from
     * backend the address is deleted from list and adapter is notified for of change.
     * The views are updated for the list and views like add button and
     * place holder (text view and button).
     */
    private fun deleteAddressFromList() {
        binding.progressBar.beGone()
        // posDelete must still be a valid index into addressList. A value of -1, or a list that
        // shrank since the dialog, makes removeAt throw.
        addressList.removeAt(posDelete)
        mAdapter.notifyDataSetChanged()

        // The snackbar appears only when a non-empty translation exists.
        mLanguage?.addressDeletedSuccessfully?.let { message ->
            if (message.isNotEmpty())
                Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }

        // Visibility follows the remaining count: list and add button when items remain,
        // placeholder when the list became empty.
        if (addressList.size > 0) {
            binding.layoutPlaceHolder.mainLayout.beGone()
            binding.listAddresses.beVisible()
            binding.buttonAddAddress.beVisible()
        } else {
            binding.layoutPlaceHolder.mainLayout.beVisible()
            binding.listAddresses.beGone()
            binding.buttonAddAddress.beGone()
        }
    }

    /**
     * Handles navigation to add address screen.
     * If successful then refresh the list of address.
     */
    private fun doAddAddress() {
        // The list is reloaded from the first page only when the result is RESULT_OK; a cancelled
        // add leaves the list untouched.
        startActivityForResult(Intent(this, AddAddressActivity::class.java)) {
            if (it.resultCode == Activity.RESULT_OK)
                getAddressList(0)
        }
    }

    /**
     * Handles backend API call for address deletion.
     */
    private fun doDeleteAddress() {
        val query = GraphQLQuery.deleteAddress(
            ID(addressList[posDelete].node?.id),
            preference.getAccessToken()
        )

        // The progress bar stays visible until the delete-response or error observer hides it.
        binding.progressBar.beVisible()
        // The base URL and storefront token must already be set; the !! operators throw if either
        // is null.
        mViewModel.deleteAddress(
            RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService,
            BaseApplication.credential?.storefrontAccessToken!!,
            requestBody(query.toString())
        )
    }

    /**
     * Handles the refresh of the list to update the view after selecting a default address.
     * After successful update of default address the screen is refreshed.
     */
    private fun getAddressAfterDefault() {
        mLanguage?.setDefaultAddressSuccessfully?.let { message ->
            if (message.isNotEmpty())
                Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
        // Reloading from the first page makes the default marker follow the server after the
        // update.
        getAddressList(0)
    }

    /**
     * Makes API call for getting list of address.
     *
     * @param startFrom used for pagination
     */
    private fun getAddressList(startFrom: Int) {
        binding.progressBar.beVisible()

        // When startFrom is 0, an empty list is passed, so the query is built as for a first page.
        // Any other value passes the current addressList.
        val query = GraphQLQuery.addressBookQuery(
            preference.getAccessToken(),
            if (startFrom == 0) ArrayList() else addressList
        )

        // Needs the same non-null base URL and storefront token as the other requests.
        mViewModel.getAddressList(
            RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService,
            BaseApplication.credential?.storefrontAccessToken!!,
            requestBody(query.toString())
        )
    }

    /**
     * Gets data passed along with intent.
     */
    private fun getIntentData() {
        intent?.let {
            addressFrom = intent.getStringExtra("addressFrom")
            // The match is exact and case-sensitive. Only "Checkout" callers turn on selection
            // mode and pass a preselected position; every other caller keeps -1.
            if (addressFrom == "Checkout")
                selectedAddressPosition = intent.getIntExtra("selectedAddressPosition", -1)
            isSelectionEnabled = addressFrom == "Checkout"
        }
    }

    /**
     * Updates views related to background color, text color, text, etc.
     * Also sets click listener for the place holder button.
     *
     * Related views: button to navigate to add address,
     * text view to show message, image of address and button to navigate to add address
     */
    private fun initPlaceHolder() {
        binding.layoutPlaceHolder.apply {
            // bgColor and textColor must be valid color strings; Color.parseColor throws on a
            // value it cannot parse.
            buttonPlaceHolder.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(mAppButton?.bgColor)
            )
            buttonPlaceHolder.setTextColor(Color.parseColor(mAppButton?.textColor))
            buttonPlaceHolder.text = mLanguage?.addNewAddressButton

            tvPlaceholderMessage.text = mLanguage?.noSavedAddressesMessage

            buttonPlaceHolder.setOnClickListener {
                doAddAddress()
            }

            Glide.with(this@AddressListActivity)
                .load(R.drawable.ic_address)
                .into(ivPlaceholderImage)
        }
    }

    /**
     * Updates views related to background color, text color, text, etc.
     * Also sets click listener for the add button.
     */
    private fun initViews() {
        binding.apply {
            buttonAddAddress.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(mAppButton?.bgColor))
            buttonAddAddress.setTextColor(Color.parseColor(mAppButton?.textColor))
            // The layout's own text is kept when no translation is present.
            mLanguage?.addNewAddressButton?.let {
                buttonAddAddress.text = it
            }

            buttonAddAddress.setOnClickListener {
                doAddAddress()
            }
        }
    }

    /**
     * This method will call Address list API and
     * registers [ConnectionChangeReceiver]. [ConnectionChangeReceiver] will help to hit
     * Address list API when internet was not available and user gets connection.
     */
    private fun launchProductDetailsAPI() {
        // onCreate never calls getAddressList directly, so the first load of the list comes only
        // from onConnectionChanged below.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(
            this,
            object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(hasInternet: Boolean?) {
                    // The hasInternet!! throws if the receiver reports null. When online with no
                    // items, the first page is reloaded. When online with items, onLoadMore runs.
                    // When offline with items, nothing changes and the current list stays on
                    // screen.
                    if (hasInternet!! && addressList.size == 0) {
                        binding.layoutNoInternet.mainLayout.beGone()
                        binding.layoutPlaceHolder.mainLayout.beGone()
                        getAddressList(0)
                    } else if (hasInternet && addressList.size > 0) {
                        onLoadMore()
                    } else if (!hasInternet && addressList.size == 0)
                        callNoInternetView()
                }
            })
    }

    /**
     * Starts listening to live-data from view model.
     *
     * Responses from view model: error, address list api, update default address api,
     * delete address api.
     */
    private fun listenToViewModel() {
        mViewModel.run {
            errorResponse.observe(
                this@AddressListActivity,
                Observer { error ->
                    binding.progressBar.beGone()
                    // Errors only hide the progress bar and show the message; list contents and
                    // visibility are left unchanged.
                    error.message?.let { message ->
                        if (message.isNotEmpty())
                            Snackbar.make(
                                binding.constraintLayout,
                                message,
                                Snackbar.LENGTH_LONG
                            ).show()
                    }
                })

            addressListResponse.observe(
                this@AddressListActivity
            ) { response ->
                binding.progressBar.beGone()

                // A missing customer, addresses or edges, or an empty edges list, all show the
                // placeholder. addressList is not cleared on these paths, so it keeps its previous
                // items.
                response.data?.customer?.let { customer ->
                    customer.addresses?.let { addresses ->
                        addresses.pageInfo?.isHasNextPage?.let {
                            // If pageInfo or its flag is missing, the previous value is kept.
                            isLoadedAllItems = it
                        }

                        addresses.edges?.let { addressEdgeList ->
                            if (addressEdgeList.isEmpty()) {
                                setNoDataView()
                            } else {
                                setUpAdapter(
                                    addressEdgeList, customer.defaultAddress?.id ?: ""
                                )
                            }
                        } ?: setNoDataView()
                    } ?: setNoDataView()
                } ?: setNoDataView()
            }

            deleteAddressResponse.observe(
                this@AddressListActivity
            ) { response ->
                binding.progressBar.beGone()
                response.data?.customerAddressDelete?.let {
                    // The delete counts as done only when customerUserErrors is null or empty.
                    // Otherwise only the first error's message is shown and the list is left as it
                    // was.
                    if (it.customerUserErrors.isNullOrEmpty())
                        deleteAddressFromList()
                    else
                        it.customerUserErrors[0].message?.let { error ->
                            if (error.isNotEmpty())
                                Snackbar.make(
                                    binding.constraintLayout,
                                    error,
                                    Snackbar.LENGTH_LONG
                                ).show()
                        }
                }
            }

            defaultAddressResponse.observe(
                this@AddressListActivity,
                Observer { response ->
                    binding.progressBar.beGone()
                    response.data?.customerDefaultAddressUpdate?.let {
                        // A successful default update reloads from the first page. Otherwise only
                        // the first user error's message is shown.
                        if (it.userErrors.isNullOrEmpty())
                            getAddressAfterDefault()
                        else
                            it.userErrors[0].message?.let { error ->
                                if (error.isNotEmpty())
                                    Snackbar.make(
                                        binding.constraintLayout,
                                        error,
                                        Snackbar.LENGTH_LONG
                                    ).show()
                            }
                    }
                })
        }
    }

    /**
     * Handles item delete click action from the list adapter.
     * Sets the position of the address to be deleted and shows alert dialog.
     *
     * @param position position of the address item to be deleted
     */
    private fun onAddressDelete(position: Int) {
        Utils.makeAlertDialog(
            this,
            true,
            "",
            mLanguage?.areYouSureWantToDeleteThisAddress,

            mLanguage?.deleteButton,
            { dialog, _ ->
                posDelete = position
                doDeleteAddress()
                dialog.dismiss()
            },

            mLanguage?.cancelButton,
            { dialog, _ ->
                dialog.cancel()
            }
        )
    }

    /**
     * Handles item edit click action from the list adapter.
     * Navigates to edit add address screen.
     *
     * @param position position of the address item to be edited
     */
    private fun onAddressEdit(position: Int) {
        startActivityForResult(
            Intent(this, AddAddressActivity::class.java)
                .putExtra("addressForEdit", addressList[position].node)
                .putExtra("addressFrom", "addressList")
        ) {
            // As with adding, only RESULT_OK triggers a reload from the first page.
            if (it.resultCode == Activity.RESULT_OK)
                getAddressList(0)
        }
    }

    /**
     * Handles item select click action from the list adapter.
     * Returns the selected address to the caller when selection is enabled,
     * otherwise makes it the default address.
     *
     * @param position position of the address item to be selected
     */
    private fun onAddressSelect(position: Int) {
        // In selection mode a tap returns the tapped edge and its position with RESULT_OK and
        // closes the screen. Otherwise the tap requests a default-address update.
        if (isSelectionEnabled) {
            val intent = Intent()
            intent.run {
                putExtra(
                    "selectedAddress",
                    addressList[position]
                )
                putExtra("selectedAddressPosition", position)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            binding.progressBar.beVisible()
            val query = GraphQLQuery.updateDefaultAddressQuery(preference.getAccessToken(),
                ID(addressList[position].node?.id))

            mViewModel.updateDefaultAddress(
                RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService,
                BaseApplication.credential?.storefrontAccessToken!!,
                requestBody(query.toString())
            )
        }
    }

    /**
     * Handles listener for scroll of recycler view for getting next set of data.
     */
    private fun onLoadMore() {
        // isLoadedAllItems holds the last pageInfo.hasNextPage value and starts as true, so a
        // further request is made only while the server reports another page.
        if (isLoadedAllItems) {
            cursor = cursor
            binding.progressBar.beVisible()
            // Any non-zero value selects the addressList branch in getAddressList; 1 has no other
            // meaning.
            getAddressList(1)
        }
    }

    /**
     * Updates view of the screen when the list is empty.
     * Show place holder views and hides list view and add button.
     */
    private fun setNoDataView() {
        binding.run {
            listAddresses.beGone()
            buttonAddAddress.beGone()
            layoutPlaceHolder.mainLayout.beVisible()
        }
    }

    /**
     * Updates views of the global toolbar.
     */
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            // Up navigation is off; back is handled by imageLeftMenu below.
            setDisplayHomeAsUpEnabled(false)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        binding.textViewToolBarTitle.beVisible()
        binding.imageViewToolbar.beGone()
        binding.imageLeftMenu.run {
            beVisible()
            setImageResource(R.drawable.ic_back)
            setOnClickListener { onBackPressed() }
        }

        mLanguage?.myAddresses?.let {
            binding.textViewToolBarTitle.text = it
        }
        binding.textViewToolBarTitle.run {
            setTextColor(Color.parseColor("#333333"))
        }
    }

    /**
     * Handle the address list for displaying all the addresses.
     * Adds list to global list, initializes the adapter and sets adapter to recycler view.
     *
     * @param list list of all addresses
     * @param defaultAddressId for fetching same in adapter for selection
     */
    private fun setUpAdapter(list: ArrayList<AddressEdge>, defaultAddressId: String) {
        binding.run {
            listAddresses.beVisible()
            buttonAddAddress.beVisible()
            layoutPlaceHolder.mainLayout.beGone()

            // The list is cleared and refilled instead of reassigned, so the field keeps one
            // instance. Each successful response replaces all items rather than appending, and a
            // new adapter is built.
            addressList.clear()
            addressList.addAll(list)

            mAdapter = AddressesAdapter(
                addressList,
                isSelectionEnabled, selectedAddressPosition, defaultAddressId,
                ::onAddressSelect,
                ::onAddressEdit,
                ::onAddressDelete,
                ::onLoadMore
            )

            listAddresses.run {
                layoutManager =
                    LinearLayoutManager(this@AddressListActivity)
                adapter = mAdapter
            }
        }
    }

    /**
     * Initializes screen specific components (views/objects).
     *
     * In present screen components initialized are:
     * - setToolbar - using global toolbar
     * - initViews - add address button
     * - initPlaceHolder - place holder views
     * - getIntentData - data passed from another activity
     * - listenToViewModel  - to start listening to view model
     * - launchProductDetailsAPI - to start hitting and observing APIs
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the helpers below, since they all touch its views.
        binding = ActivityAddressListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbar()
        initViews()
        initPlaceHolder()
        // Intent data must be read before any adapter is built, because setUpAdapter passes
        // isSelectionEnabled and selectedAddressPosition.
        getIntentData()
        // Observers are attached before the connection receiver can start any request.
        listenToViewModel()
        launchProductDetailsAPI()
    }
}
