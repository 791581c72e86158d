/*
 * Lists the signed-in customer's wish lists in a RecyclerView and lets the user open, share,
 * subscribe to or unsubscribe from, delete and create lists through dialogs. Every request goes
 * through WishListViewModel using the RestInterface built in initComponents. Results come back
 * through LiveData observers, which pass them to handlers in the companion object; those handlers
 * hide the loaders, show the server's message and usually reload the lists. The lists reload on
 * each onResume and whenever the fragment is shown again, and a connectivity receiver shows a
 * no-internet view while nothing is loaded. A stored guest UUID triggers a single product sync,
 * and the UUID is cleared once the sync succeeds.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import org.koin.core.parameter.parametersOf
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils.Companion.checkConnection
import com.bratelor.shopifymobileapp.commons.utils.Utils.Companion.convertBase64toID
import com.bratelor.shopifymobileapp.commons.utils.Utils.Companion.hideKeyBoard
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.FragmentWishListBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListSyncProducts
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.DeleteAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.SubscribeToWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.AdvancedWishListsAdapter

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Callers get a single shared object through newInstance, so fields such as wishLists keep their
 * contents until killInstance drops it.
 */
class AdvancedWishListsFragment : Fragment() {

    /**
     * Koin-injected preferences that hold the stored user id and the guest UUID, both of which are
     * read when each request body is built.
     */
    private val preference: SharedPreferences by inject()

    // Set in onAttach when the host is the dashboard
    private var activity: DashboardActivity? = null
    /**
     * The same ArrayList object is handed to the adapter, so it must be mutated in place and never
     * reassigned. After a load it holds the server lists followed by one empty
     * AdvancedWishListModel. The connectivity receiver reads its size to decide whether anything
     * has loaded yet.
     */
    private var wishLists: ArrayList<AdvancedWishListModel> = arrayListOf()
    /**
     * This value and wishlistSetting are read once when the fragment is constructed. Some dialog
     * code instead reads BaseApplication.advancedWishListStoreSettings each time a dialog opens.
     */
    private val wishListLanguage = BaseApplication.advancedWishListStoreSettings?.language
    private var mLanguage: AppLanguage? = null
    private var mAppButton: AppButton? = null
    private var wishlistSetting = BaseApplication.advancedWishListStoreSettings
    /**
     * Assigned in initComponents, so every request method depends on onViewCreated having run
     * first.
     */
    private lateinit var advancedWishListService: RestInterface
    private val mViewModel by viewModel<WishListViewModel>()
    /**
     * Resolved lazily on first show or hide with the current activity as its parameter, so the
     * fragment must be attached when it is first used.
     */
    private val loader by inject<ProgressUtil> { parametersOf(requireActivity()) }

    // region Inflation

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // launchListingAPI dereferences this field with !!, so the listing setup needs the host to
        // be DashboardActivity.
        if (context is DashboardActivity) {
            activity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container; the binding is kept for every view access that
        // follows.
        binding = FragmentWishListBinding.inflate(inflater)
        return binding.root
    }

    // endregion

    // region Callback Methods

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing a fragment through a transaction does not trigger onResume, so it is
        // called here by hand to reload the lists whenever the fragment becomes visible.
        if (!hidden) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Create and subscribe responses also call onResume, which makes them reload the lists
        // through this same path.
        getAllWishLists()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initComponents must run first because the sync request in launchListingAPI uses the
        // service. The adapter has to exist before the observers, because onWishListsLoaded calls
        // notifyDataSetChanged on it.
        initComponents()
        launchListingAPI()
        setupAdapter()
        listenToViewModel()
    }


    // endregion

    // region Initialize Binding
    private lateinit var binding: FragmentWishListBinding

    // region Observer Methods
    private lateinit var adapter: AdvancedWishListsAdapter
    private fun listenToViewModel() {
        with(mViewModel) {
            // All observers are tied to viewLifecycleOwner, so they stop with the view. Each one
            // forwards to a companion handler and passes this fragment in explicitly.
            wishListsResponse.observe(viewLifecycleOwner) { wishLists ->
                onWishListsLoaded(this@AdvancedWishListsFragment, wishLists)
            }
            deleteWishListResponse.observe(viewLifecycleOwner) { response ->
                onDeleteWishListResponse(this@AdvancedWishListsFragment, response)
            }
            syncWishListResponse.observe(viewLifecycleOwner) { response ->
                onSyncWishListResponse(this@AdvancedWishListsFragment, response)
            }
            createWishListResponse.observe(viewLifecycleOwner) { response ->
                onCreateWishListResponse(this@AdvancedWishListsFragment, response)
            }

            subscribeResponse.observe(viewLifecycleOwner) { response ->
                onSubscribeResponse(this@AdvancedWishListsFragment, response)
            }
            errorResponse.observe(viewLifecycleOwner) { error ->
                onErrorResponse(this@AdvancedWishListsFragment, error)
            }
        }
    }


    private fun initComponents() {
        mAppButton = BaseApplication.appButton
        mLanguage = BaseApplication.language
        // The base URL comes from a string resource, so wish-list calls use a different host from
        // other services built with RestClient.
        advancedWishListService = RestClient(requireActivity(), getString(R.string.advancedWishListURL)).apiService
    }

    private fun setupAdapter() {
        // Each callback receives the row's model. Opening a list passes it to WishListActivity as
        // the "advancedWishList" extra, and sharing sends a text link built from its
        // uniqueIdentifier.
        adapter = AdvancedWishListsAdapter(requireActivity(),
            wishLists,
            onItemClick = { wishList ->
                val intent = Intent(requireActivity(), WishListActivity::class.java)
                intent.putExtra("advancedWishList", wishList)
                startActivity(intent)
            },
            onDeleteClick = { model ->
                openConfirmationDialog(model)
            },
            onSubscribeClick = { model ->
                openSubscriptionDialog(model)
            },
            onShareWishList = { model ->
                val link =
                    "https://${BaseApplication.DEV_URL}/apps/advanced-wishlist/share?listID=" + model.uniqueIdentifier
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/*"
                share.putExtra(Intent.EXTRA_TEXT, link)
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    // startActivity throws when no app can handle the share intent; the exception
                    // is caught and only logged, so the tap does nothing.
                    startActivity(share)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, onCreateClick = {
                openCreateWishListDialog()
            })
        binding.rvWishList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvWishList.adapter = adapter
    }

    private fun launchListingAPI() {
        // The receiver is tied to the activity's lifecycle. Online with nothing loaded clears the
        // overlays and loads. Offline with nothing loaded shows the no-internet view. When lists
        // are already loaded, both online and offline changes leave the screen as it is.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(activity!!,
            object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(isConnected: Boolean?) {
                    if (isConnected!! && wishLists.size == 0) {
                        binding.viewNoInternet.mainLayout.beGone()
                        binding.layoutPlaceHolder.mainLayout.beGone()
                        getAllWishLists()
                    } else if (isConnected && wishLists.size > 0) {
                    } else if (!isConnected && wishLists.size == 0) {
                        callNoInternetView()
                    }
                }
            })

        // The sync only runs while a guest UUID is stored. onSyncWishListResponse then clears the
        // UUID, so later views skip this step.
        preference.getWishListGuestUUID()?.let {
            if (checkConnection(requireActivity())) callSyncProductsAPI()
            else binding.root.showSnackbar(mLanguage?.noInternetConnection)
        }
    }

    private fun callNoInternetView() {
        // The English fallback is used when no language text is loaded.
        binding.viewNoInternet.tvMessage.text =
            mLanguage?.noInternetConnection
                ?: "Slow or no Internet connection.\nPlease check your internet settings."
        // The progress bar and placeholder are hidden so that only the no-internet layout is
        // visible.
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.viewNoInternet.mainLayout.beVisible()
    }

    private fun getAllWishLists() {
        // Any response handler, including the error handler, hides this again through hideLoaders.
        binding.progressBar.beVisible()
        // The stored user id is decoded by convertBase64toID before sending, and DEV_URL is sent
        // as the shop for every request.
        mViewModel.getListOfWishLists(advancedWishListService,
            AppFeatures.advancedWishListKey, convertBase64toID(preference.getUserId()), BaseApplication.DEV_URL)
    }

    private fun callSyncProductsAPI() {
        // The inline progress bar is swapped for the loader dialog while the sync runs.
        binding.progressBar.beGone()
        loader.show()
        mViewModel.syncProductsOfWishList(advancedWishListService,
            AppFeatures.advancedWishListKey, AdvancedWishListSyncProducts().apply {
                customerId = convertBase64toID(preference.getUserId())
                shop = BaseApplication.DEV_URL
                uuid = preference.getWishListGuestUUID()
            })
    }

    //  endregion

    // region Dialogs

    private fun openSubscriptionDialog(model: AdvancedWishListModel) {
        val inflater = LayoutInflater.from(requireActivity())
        // Reuses the create-list layout; its name field collects the subscriber's email in this
        // dialog.
        val v: View = inflater.inflate(R.layout.dialog_create_wish_list, null)
        val alert = AlertDialog.Builder(requireActivity())
        alert.setView(v)
        alert.setCancelable(true)

        val dialog: AlertDialog = alert.create()
        val btnCancel = v.findViewById<MaterialButton>(R.id.button_cancel)
        val btnSubmit = v.findViewById<MaterialButton>(R.id.button_yes)
        val etWishListName = v.findViewById<TextInputEditText>(R.id.et_wish_list_name)
        val lblWishListName = v.findViewById<TextInputLayout>(R.id.label_wish_list_name)
        val tvDescription = v.findViewById<TextView>(R.id.tv_desc)
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)


        // Each text is replaced only when the store setting is present and non-empty; otherwise
        // the layout's own text stays.
        BaseApplication.advancedWishListStoreSettings?.language?.let {
            it.popup?.let { popup ->
                popup?.title?.let { title ->
                    if (title.isNotEmpty()) {
                        tvTitle.text = title
                    }
                }
                popup?.subscribeMessage?.let { message ->
                    if (message.isNotEmpty()) {
                        tvDescription.text = message
                    }
                }
            }
            it.subscribe?.let { subscribe ->
                subscribe?.buttonText?.let { button ->
                    if (button.isNotEmpty()) {
                        btnSubmit.text = button
                    }
                }
                subscribe?.inputFieldText?.let { input ->
                    if (input.isNotEmpty()) {
                        lblWishListName.hint = input
                    }
                }
            }
        }
        btnCancel.text = mLanguage?.cancelButton ?: "Cancel"

        // Colours fall back to black background and white text when the store style gives none.
        btnSubmit.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        btnSubmit.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        // The style radius is converted from dp, defaulting to 5 dp when absent. When there are no
        // settings at all, 5 is assigned without conversion.
        btnSubmit.cornerRadius = wishlistSetting?.let {
            dpToPx(requireActivity(), it.style?.buttonBorderRadius?.toFloat() ?: 5f)
        } ?: 5


        btnCancel.setOnClickListener { onSubscribeCancelClick(dialog, it) }

        btnSubmit.setOnClickListener {
            // Inside this lambda, this is the fragment, which the static handler needs for its
            // binding, loader and view model.
            onSubscribeSubmitClick(etWishListName, this, dialog, model, it)
        }

        dialog.show()
    }

    private fun openConfirmationDialog(model: AdvancedWishListModel) {
        val inflater = LayoutInflater.from(requireActivity())
        // In this layout the button_logout button serves as the confirm-delete button.
        val v: View = inflater.inflate(R.layout.dialog_confirmation, null)
        val alert = AlertDialog.Builder(requireActivity())
        alert.setView(v)
        alert.setCancelable(true)

        val dialog: AlertDialog = alert.create()
        val txtTitle = v.findViewById<TextView>(R.id.label_title)
        val txtDescription = v.findViewById<TextView>(R.id.label_description)
        val btnCancel = v.findViewById<MaterialButton>(R.id.button_cancel)
        val btnYesDelete = v.findViewById<MaterialButton>(R.id.button_logout)
        btnYesDelete.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        btnYesDelete.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        btnYesDelete.cornerRadius = wishlistSetting?.let {
            dpToPx(requireActivity(), it.style?.buttonBorderRadius?.toFloat() ?: 5f)
        } ?: 5
        // The layout's own description stays when the delete text is missing or empty.
        BaseApplication.advancedWishListStoreSettings?.language?.title?.deleteWishList?.run {
            if (isNotEmpty()) {
                txtDescription.text = this
            }
        }
        txtTitle.text =
            BaseApplication.language?.alertTitle ?: "Warning"
        btnYesDelete.text =
            wishListLanguage?.button?.deleteYes ?: "Yes"
        btnCancel.text =
            wishListLanguage?.button?.deleteNo ?: "Cancel"
        btnCancel.setOnClickListener {
            onDeleteCancelClick(dialog, it)
        }
        btnYesDelete.setOnClickListener {
            onDeleteConfirmClick(dialog, this, model, it)
        }

        dialog.show()
    }

    /**
     * The suppression covers the literal "Save" label assigned below.
     */
    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        val inflater = LayoutInflater.from(requireActivity())
        val v: View = inflater.inflate(R.layout.dialog_create_wish_list, null)
        val alert = AlertDialog.Builder(requireActivity())
        alert.setView(v)
        alert.setCancelable(true)

        val dialog: AlertDialog = alert.create()
        val btnCancel = v.findViewById<MaterialButton>(R.id.button_cancel)
        val btnSubmit = v.findViewById<MaterialButton>(R.id.button_yes)
        val etWishListName = v.findViewById<TextInputEditText>(R.id.et_wish_list_name)
        val tvDescription = v.findViewById<View>(R.id.tv_desc)
        // The create dialog shows no description, only the title and the name field.
        tvDescription.beGone()
        val tvLabel = v.findViewById<TextView>(R.id.tv_title)

        btnSubmit.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        btnSubmit.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        btnSubmit.cornerRadius = wishlistSetting?.let {
            dpToPx(requireActivity(), it.style?.buttonBorderRadius?.toFloat() ?: 5f)
        } ?: 5

        // The title falls back to the layout text unless a non-empty new-list text is configured.
        BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText?.run {
            if (isNotEmpty()) {
                tvLabel.text = this
            }
        }
        btnSubmit.text = "Save"
        btnCancel.text = mLanguage?.cancelButton ?: "Cancel"

        btnCancel.setOnClickListener {
            onCreateWishListCancelClick(dialog, it)
        }

        btnSubmit.setOnClickListener {
            onCreateWishListConfirmClick(dialog, etWishListName, this, it)
        }

        dialog.show()
    }
    // endregion

    // region Utility Methods
    private fun hideLoaders() {
        // Hides both the blocking loader and the inline progress bar. Each response handler calls
        // this first, whichever indicator was showing.
        loader.hide()
        binding.progressBar.beGone()
    }
    // endregion

    companion object {

        /**
         * Holds the single fragment returned by newInstance; killInstance sets it back to null.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: AdvancedWishListsFragment? = null

        fun killInstance() {
            instance?.run { instance = null }
        }

        fun newInstance(): AdvancedWishListsFragment {
            // Returns the cached fragment when one exists, so repeated calls get the same object
            // until killInstance is called.
            instance?.run { return instance!! }
            instance = AdvancedWishListsFragment()
            return instance!!
        }

        private fun onSubscribeSubmitClick(
            etEmail: TextInputEditText,
            fragment: AdvancedWishListsFragment,
            dialog: AlertDialog,
            model: AdvancedWishListModel,
            view: View
        ) {
            when {
                etEmail.text.toString().trim().isEmpty() -> {
                    hideKeyBoard(fragment.requireActivity(), view)
                    // The prompt is built from the language's email label, which is inserted as-is
                    // even when null.
                    fragment.binding.constraintLayout.showSnackbar("Please enter your ${fragment.mLanguage?.email}")
                }
                !Patterns.EMAIL_ADDRESS.matcher(
                    etEmail.text.toString().trim()
                ).matches() -> {
                    hideKeyBoard(fragment.requireActivity(), view)
                    fragment.binding.constraintLayout.showSnackbar("Please enter valid ${fragment.mLanguage?.email}")
                }
                checkConnection(fragment.requireActivity()) -> {
                    dialog.cancel()
                    fragment.loader.show()
                    fragment.mViewModel.apply {
                        val param = SubscribeToWishList().apply {
                            wishListId = model.id
                            customerId = convertBase64toID(fragment.preference.getUserId())
                            email = etEmail.text.toString().trim()
                            shop = BaseApplication.DEV_URL
                        }
                        // One dialog serves both directions; the model's isSubscribed flag picks
                        // unsubscribe or subscribe, and both requests use the same parameters.
                        if (model.isSubscribed) {
                            unsubscribeToWishList(fragment.advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                param)
                        } else subscribeToWishList(fragment.advancedWishListService,
                            AppFeatures.advancedWishListKey,
                            param)
                    }
                }
                else -> fragment.binding.root.showSnackbar(fragment.mLanguage?.noInternetConnection)
            }
        }

        private fun onSubscribeCancelClick(
            dialog: AlertDialog,
            view: View
        ) {
            dialog.cancel()
        }

        /**
         * onResume runs getAllWishLists, so the subscribe state shown in the list is refreshed
         * from the server.
         */
        private fun onSubscribeResponse(fragment: AdvancedWishListsFragment, response: AdvancedWishListResponse?) {
            fragment.hideLoaders()
            fragment.binding.root.showSnackbar(response?.message)
            fragment.onResume()
        }

        private fun onCreateWishListCancelClick(
            dialog: AlertDialog,
            view: View
        ) {
            dialog.cancel()
        }

        private fun onCreateWishListConfirmClick(
            dialog: AlertDialog,
            etWishListName: TextInputEditText,
            fragment: AdvancedWishListsFragment,
            view: View
        ) {
            // The dialog closes before validation, so an empty name shows a toast and the user has
            // to open the dialog again.
            dialog.cancel()
            // The emptiness check uses the trimmed text, but the untrimmed text is sent, so "
            // Gifts " passes and is stored with its spaces.
            if (etWishListName.text.toString().trim().isEmpty()) {
                "Please enter wishlist name".showToast(fragment.requireActivity())
            } else if (checkConnection(fragment.requireActivity())) {

                fragment.loader.show()
                fragment.mViewModel.createAWishList(fragment.advancedWishListService,
                    AppFeatures.advancedWishListKey,
                    CreateAWishList().apply {
                        customerId = convertBase64toID(fragment.preference.getUserId())
                        name = etWishListName.text.toString()
                        shop = BaseApplication.DEV_URL
                    })
            } else fragment.binding.root.showSnackbar(fragment.mLanguage?.noInternetConnection)
        }

        private fun onDeleteCancelClick(
            dialog: AlertDialog,
            view: View
        ) {
            dialog.cancel()
        }

        private fun onDeleteConfirmClick(
            dialog: AlertDialog,
            fragment: AdvancedWishListsFragment,
            model: AdvancedWishListModel,
            view: View
        ) {
            // The dialog closes first; while offline no request is made and only the snackbar
            // appears.
            dialog.cancel()
            if (checkConnection(fragment.requireActivity())) {

                fragment.loader.show()
                fragment.mViewModel.deleteAWishList(fragment.advancedWishListService,
                    AppFeatures.advancedWishListKey,
                    DeleteAWishList().apply {
                        customerId = convertBase64toID(fragment.preference.getUserId())
                        wishListId = model.id
                        shop = BaseApplication.DEV_URL
                    })
            } else fragment.binding.root.showSnackbar(fragment.mLanguage?.noInternetConnection)
        }

        /**
         * A null or empty result leaves the previous list and adapter untouched. Otherwise the
         * list is replaced in place and an empty model is appended, so three server lists give
         * four adapter items.
         */
        private fun onWishListsLoaded(
            fragment: AdvancedWishListsFragment,
            wishLists: ArrayList<AdvancedWishListModel>?
        ) {
            fragment.hideLoaders()
            fragment.binding.progressBar.beGone()
            if (!wishLists.isNullOrEmpty()) {
                fragment.wishLists.clear()
                fragment.wishLists.addAll(wishLists)
                fragment.wishLists.add(AdvancedWishListModel())
                fragment.adapter.notifyDataSetChanged()
            }
        }

        private fun onDeleteWishListResponse(
            fragment: AdvancedWishListsFragment,
            response: AdvancedWishListResponse?
        ) {
            fragment.hideLoaders()
            fragment.binding.root.showSnackbar(response?.message)
            // Reloading after a delete is what removes the row, since the local list is never
            // edited directly.
            fragment.getAllWishLists()
        }

        private fun onSyncWishListResponse(
            fragment: AdvancedWishListsFragment,
            response: AdvancedWishListResponse?
        ) {
            fragment.hideLoaders()
            // Clearing the UUID stops launchListingAPI from syncing the same guest products again.
            fragment.preference.setWishListGuestUUID(null)
            fragment.binding.root.showSnackbar(response?.message)
            fragment.getAllWishLists()
        }

        /**
         * Errors only show the message and stop the loaders; no reload follows, so the previous
         * list stays on screen.
         */
        private fun onErrorResponse(fragment: AdvancedWishListsFragment, error: Throwable?) {
            fragment.binding.root.showSnackbar(error?.message)
            fragment.hideLoaders()
        }

        private fun onCreateWishListResponse(fragment: AdvancedWishListsFragment, response: AdvancedWishListResponse?) {
            fragment.hideLoaders()
            fragment.binding.root.showSnackbar(response?.message)
            // Like the subscribe handler, this reloads through onResume, so the new list appears
            // once the server returns it.
            fragment.onResume()
        }
    }
}

// Shows a long snackbar only when there is a message to show
private fun View.showSnackbar(message: String?) {
    // Null and empty messages are skipped, so handlers can pass response and error messages
    // straight through without checking them.
    if (!message.isNullOrEmpty()) {
        Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
    }
}
