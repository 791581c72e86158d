/*
 * Shows the signed-in customer's advanced wishlists in a RecyclerView and lets the user open,
 * create, delete, share and subscribe to them through a separate wishlist REST service. onCreate
 * builds the RestInterface, registers a connectivity receiver, optionally syncs guest products,
 * then attaches the adapter and the observers; onResume reloads the lists each time the screen
 * returns. Every request goes through WishListViewModel with the same service, feature key,
 * decoded customer id and shop domain. Results arrive on LiveData observers that hide the loaders,
 * show any message in a Snackbar and, for delete, create and subscribe, trigger a fresh list
 * fetch. The wishLists array is shared by the adapter, the observers and the connectivity
 * callback, which uses its size to decide between fetching and showing the offline view.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.wishListGuestUUID
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityAdvancedWishListsBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListSyncProducts
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.DeleteAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.SubscribeToWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.AdvancedWishListsAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Each dialog is rebuilt from its layout on every click and styled from the store settings
 * captured when the activity is constructed.
 */
class AdvancedWishListsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAdvancedWishListsBinding
    /**
     * Holds the userId, which is decoded for every request, and the guest wishlist UUID whose
     * presence triggers a sync on creation.
     */
    private val preferences: SharedPreferences by inject()
    private val mViewModel: WishListViewModel by viewModel()
    private lateinit var advancedWishListService: RestInterface
    /**
     * Blocking progress indicator, resolved lazily on first use with this activity as its Koin
     * parameter; hideLoaders closes it together with the inline progressBar.
     */
    private val loader: ProgressUtil by inject { parametersOf(this) }
    private lateinit var adapter: AdvancedWishListsAdapter
    /**
     * These three fields are read once when the instance is constructed, so later changes in
     * BaseApplication are not seen until the activity is recreated; the delete and create dialogs
     * still read BaseApplication directly for their titles.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var wishlistLanguage: AdvancedWishListStoreLanguageSettings? = BaseApplication.advancedWishListStoreSettings?.language
    private var wishlistSetting: AdvancedWishListStoreSettings? = BaseApplication.advancedWishListStoreSettings
    /**
     * Handed to the adapter by reference: observers mutate it in place and call
     * notifyDataSetChanged, and its size tells the connectivity callback whether anything has
     * loaded yet.
     */
    private var wishLists: ArrayList<AdvancedWishListModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdvancedWishListsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initComponents must run before launchListingAPI, because the sync call and the
        // connectivity-triggered fetch use the lateinit service; setupAdapter must run before
        // listenToViewModel, whose list observer calls adapter.notifyDataSetChanged.
        initComponents()
        setToolbar()
        launchListingAPI()
        setupAdapter()
        listenToViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, including first start and the return from WishListActivity;
        // the create and subscribe observers call onResume to reuse this refresh.
        getAllWishLists()
    }

    /**
     * Call the no Internet view
     * if there is no internet available
     */
    private fun callNoInternetView() {
        // The fallback text is used when no language or no message is loaded. The progress bar and
        // placeholder are hidden so that only the offline layout shows.
        binding.layoutNoInternet.tvMessage.text = this.mLanguage?.noInternetConnection ?: "Slow or no Internet connection.\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * Dismiss loaders
     */
    private fun hideLoaders() {
        // List fetches use the inline progressBar, while actions use the blocking loader, so each
        // observer hides both, whichever one is showing.
        loader.hide()
        binding.progressBar.beGone()
    }

    /**
     * Set up the wishlists adapter; an item click launches WishListActivity
     */
    private fun setupAdapter() {
        // Callbacks in order: open a list, delete, subscribe, share, create. The opened list's
        // model is passed whole as the advancedWishList extra.
        adapter = AdvancedWishListsAdapter(this, wishLists, {
            startActivity(Intent(this, WishListActivity::class.java).putExtra("advancedWishList", it))
        }, {
            openConfirmationDialog(it)
        }, {
            openSubscriptionDialog(it)
        }, {
            // The share link is built from the shop domain and the list's uniqueIdentifier, not
            // its id, and is sent as plain text.
            val shareUrl = "https://" + BaseApplication.DEV_URL + "/apps/advanced-wishlist/share?listID=" + it.uniqueIdentifier
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/*"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // startActivity throws ActivityNotFoundException when no app handles ACTION_SEND; the
            // exception is caught and only logged.
            try {
                startActivity(sharingIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {
            openCreateWishListDialog()
        })
        binding.rvWishLists.layoutManager = LinearLayoutManager(this)
        binding.rvWishLists.adapter = adapter
    }

    /**
     * initialize the network component for Wishlists
     */
    private fun initComponents() {
        // The base URL comes from a string resource, so this client is built separately for the
        // wishlist service.
        advancedWishListService = RestClient(this, resources.getString(R.string.advancedWishListURL)).getApiService()
    }

    /**
     * Listening ViewModels
     */
    private fun listenToViewModel() {
        mViewModel.wishListsResponse.observe(this, {
            hideLoaders()
            // A null or empty response leaves the current list and its rows unchanged. Otherwise
            // the list is replaced and one blank AdvancedWishListModel is appended, so three lists
            // from the server give four adapter items.
            if (it != null && it.isNotEmpty()) {
                wishLists.clear()
                wishLists.addAll(it)
                wishLists.add(AdvancedWishListModel())
                adapter.notifyDataSetChanged()
            }
        })

        mViewModel.deleteWishListResponse.observe(this, {
            hideLoaders()
            val message = it?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            }
            // Refetches whatever the message is, so the list is reloaded from the server after a
            // delete.
            getAllWishLists()
        })

        mViewModel.syncWishListResponse.observe(this, {
            hideLoaders()
            // Cleared whenever a sync result is emitted, so the next creation of this screen does
            // not sync the same guest products again.
            preferences.wishListGuestUUID = null
            val message = it?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            }
        })

        mViewModel.createWishListResponse.observe(this, {
            hideLoaders()
            val message = it?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            }
            // onResume runs getAllWishLists, so the list reloads with the new wishlist.
            onResume()
        })

        mViewModel.subscribeResponse.observe(this, {
            hideLoaders()
            val message = it?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            }
            // Reloading refreshes each model's isSubscribed, which decides between subscribe and
            // unsubscribe the next time the dialog is used.
            onResume()
        })

        mViewModel.errorResponse.observe(this, {
            // Errors do not trigger a refetch; whatever list was loaded stays on screen.
            hideLoaders()
            binding.progressBar.beGone()
            val message = it?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            }
            if (wishLists.isEmpty()) {
            }
        })
    }

    /**
     * Launch listing API
     * Sync guest products if a guest UUID is stored
     */
    private fun launchListingAPI() {
        // Registered for this activity's lifetime. On reconnect, a fetch happens only when nothing
        // has loaded yet; on disconnect, the offline view replaces the screen only when the list
        // is empty, so loaded lists stay visible offline.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this, object : ConnectionChangeReceiver() {
            override fun onConnectionChanged(isConnected: Boolean?) {
                if (isConnected!! && wishLists.size == 0) {
                    binding.layoutNoInternet.mainLayout.beGone()
                    binding.layoutPlaceHolder.mainLayout.beGone()
                    getAllWishLists()
                } else if (!isConnected) {
                    if (wishLists.size == 0)
                        callNoInternetView()
                }
            }
        })
        // A stored guest UUID means products saved as a guest are to be synced under the customer.
        // Without a connection only a message is shown; the UUID stays stored, so the sync is
        // tried again on the next creation.
        if (preferences.wishListGuestUUID != null) {
            if (Utils.checkConnection(this)) {
                callSyncProductsAPI()
            } else {
                val message = mLanguage?.noInternetConnection
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Syncing guest products under logged in user
     */
    private fun callSyncProductsAPI() {
        // Uses the blocking loader instead of the inline bar; the syncWishListResponse observer
        // hides it.
        binding.progressBar.beGone()
        loader.show()
        val requestBody = AdvancedWishListSyncProducts()
        requestBody.customerId = Utils.convertBase64toID(preferences.userId)
        requestBody.shop = BaseApplication.DEV_URL
        requestBody.uuid = preferences.wishListGuestUUID
        mViewModel.syncProductsOfWishList(advancedWishListService, AppFeatures.advancedWishListKey, requestBody)
    }

    /**
     * Get all wishlists
     */
    private fun getAllWishLists() {
        binding.progressBar.beVisible()
        // The customer id is decoded from the stored Base64 user id. The inline bar shown here is
        // hidden by the wishListsResponse or errorResponse observer.
        mViewModel.getListOfWishLists(advancedWishListService, AppFeatures.advancedWishListKey, Utils.convertBase64toID(preferences.userId), BaseApplication.DEV_URL)
    }

    /**
     * Confirmation dialog on delete of wishlist
     */
    private fun openConfirmationDialog(model: AdvancedWishListModel) {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_confirmation, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        builder.setCancelable(true)
        val alertDialog: AlertDialog = builder.create()

        val tvTitle = dialogView.findViewById<View>(R.id.label_title) as TextView
        val tvDescription = dialogView.findViewById<View>(R.id.label_description) as TextView
        val btnCancel = dialogView.findViewById<View>(R.id.button_cancel) as MaterialButton
        val btnLogout = dialogView.findViewById<View>(R.id.button_logout) as MaterialButton

        // Button colours come from store style hex strings, or black and white when those are
        // absent. The corner radius is dpToPx of buttonBorderRadius, or of 5 when that is missing,
        // but a raw 5 pixels when there are no store settings at all.
        btnLogout.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        btnLogout.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        btnLogout.cornerRadius =
                wishlistSetting?.let { dpToPx(this, it.style?.buttonBorderRadius?.toFloat() ?: 5f) } ?: 5

        // The description is replaced only when deleteWishList is a non-empty string; otherwise
        // the layout's own text stays.
        if (BaseApplication.advancedWishListStoreSettings != null) {
            if (BaseApplication.advancedWishListStoreSettings?.language != null) {
                if (BaseApplication.advancedWishListStoreSettings?.language?.title != null) {
                    if (BaseApplication.advancedWishListStoreSettings?.language?.title?.deleteWishList != null &&
                            BaseApplication.advancedWishListStoreSettings?.language?.title?.deleteWishList != "") {
                        tvDescription.text = BaseApplication.advancedWishListStoreSettings?.language?.title?.deleteWishList
                    }
                }
            }
        }

        tvTitle.text = BaseApplication.language?.alertTitle ?: "Warning"
        btnLogout.text = wishlistLanguage?.button?.deleteYes ?: "Yes"
        btnCancel.text = wishlistLanguage?.button?.deleteNo ?: "Cancel"

        /**
         * Cancel the dialog
         */
        btnCancel.setOnClickListener {
            alertDialog.cancel()
        }
        /**
         * Confirm the delete and reload
         */
        btnLogout.setOnClickListener {
            // The dialog closes before the connection check, so when offline the user sees only
            // the Snackbar and must reopen the dialog.
            alertDialog.cancel()
            if (Utils.checkConnection(this)) {
                loader.show()
                val requestBody = DeleteAWishList()
                requestBody.customerId = Utils.convertBase64toID(preferences.userId)
                // The server deletes by the list's id; the deleteWishListResponse observer then
                // reloads.
                requestBody.wishListId = model.id
                requestBody.shop = BaseApplication.DEV_URL
                mViewModel.deleteAWishList(advancedWishListService, AppFeatures.advancedWishListKey, requestBody)
            } else {
                val message = mLanguage?.noInternetConnection
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
        alertDialog.show()
    }

    /**
     * Create wishlist popup
     */
    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_create_wish_list, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        builder.setCancelable(true)
        val alertDialog: AlertDialog = builder.create()

        val btnCancel = dialogView.findViewById<View>(R.id.button_cancel) as MaterialButton
        val btnYes = dialogView.findViewById<View>(R.id.button_yes) as MaterialButton

        val etCreateWishList = dialogView.findViewById<View>(R.id.et_wish_list_name) as TextInputEditText
        // The shared layout's description is hidden here; the subscribe dialog shows it.
        dialogView.findViewById<TextView>(R.id.tv_desc).beGone()
        val tvWishListName = dialogView.findViewById<TextView>(R.id.tv_title)

        btnYes.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        btnYes.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        btnYes.cornerRadius =
                wishlistSetting?.let { dpToPx(this, it.style?.buttonBorderRadius?.toFloat() ?: 5f) } ?: 5

        if (BaseApplication.advancedWishListStoreSettings != null) {
            if (BaseApplication.advancedWishListStoreSettings?.language != null) {
                if (BaseApplication.advancedWishListStoreSettings?.language?.title != null) {
                    if (BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText != null &&
                            BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText != "") {
                        tvWishListName.text = BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText
                    }
                }
            }
        }

        btnYes.text = "Save"
        btnCancel.text = mLanguage?.cancelButton ?: "Cancel"

        /**
         * Cancel the dialog
         */
        btnCancel.setOnClickListener {
            alertDialog.cancel()
        }
        /**
         * Create the wishlist
         */
        btnYes.setOnClickListener {
            // The dialog closes before validation, so a blank or whitespace-only name only shows a
            // toast and sends nothing.
            alertDialog.cancel()
            if (etCreateWishList.text.toString().trim() == "") {
                "Please enter wishlist name".showToast(this)
                return@setOnClickListener
            }
            if (Utils.checkConnection(this)) {
                loader.show()
                val requestBody = CreateAWishList()
                requestBody.customerId = Utils.convertBase64toID(preferences.userId)
                requestBody.name = etCreateWishList.text.toString()
                requestBody.shop = BaseApplication.DEV_URL
                mViewModel.createAWishList(advancedWishListService, AppFeatures.advancedWishListKey, requestBody)
            } else {
                val message = mLanguage?.noInternetConnection
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        alertDialog.show()
    }

    /**
     * Subscribe popup
     */
    private fun openSubscriptionDialog(model: AdvancedWishListModel) {
        val inflater = LayoutInflater.from(this)
        // Reuses the create-wishlist layout: its name field becomes the e-mail field, and its
        // title, description, button text and hint are replaced only by non-empty store texts.
        val dialogView = inflater.inflate(R.layout.dialog_create_wish_list, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        builder.setCancelable(true)
        val alertDialog: AlertDialog = builder.create()

        val btnCancel = dialogView.findViewById<View>(R.id.button_cancel) as MaterialButton
        val btnYes = dialogView.findViewById<View>(R.id.button_yes) as MaterialButton

        val tilEmail = dialogView.findViewById<View>(R.id.label_wish_list_name) as TextInputLayout
        val etEmail = dialogView.findViewById<View>(R.id.et_wish_list_name) as TextInputEditText
        val tvDescription = dialogView.findViewById<TextView>(R.id.tv_desc)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)

        btnYes.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        btnYes.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        btnYes.cornerRadius =
                wishlistSetting?.let { dpToPx(this, it.style?.buttonBorderRadius?.toFloat() ?: 5f) } ?: 5

        if (wishlistLanguage?.popup?.title != null && wishlistLanguage?.popup?.title != "") {
            tvTitle.text = wishlistLanguage?.popup?.title
        }
        if (wishlistLanguage?.popup?.subscribeMessage != null && wishlistLanguage?.popup?.subscribeMessage != "") {
            tvDescription.text = wishlistLanguage?.popup?.subscribeMessage
        }
        if (wishlistLanguage?.subscribe?.buttonText != null && wishlistLanguage?.subscribe?.buttonText != "") {
            btnYes.text = wishlistLanguage?.subscribe?.buttonText
        }
        if (wishlistLanguage?.subscribe?.inputFieldText != null && wishlistLanguage?.subscribe?.inputFieldText != "") {
            tilEmail.hint = wishlistLanguage?.subscribe?.inputFieldText
        }

        btnCancel.text = mLanguage?.cancelButton ?: "Cancel"

        /**
         * Cancel the dialog
         */
        btnCancel.setOnClickListener {
            alertDialog.cancel()
        }

        /**
         * Validate the e-mail, then subscribe or unsubscribe
         */
        btnYes.setOnClickListener {
            // Unlike the create dialog, invalid input keeps this dialog open. The keyboard is
            // hidden and the Snackbar is shown on the activity's main layout.
            if (etEmail.text.toString().trim() == "") {
                Utils.hideKeyBoard(this, it)
                val message = "Please enter your " + mLanguage?.email
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }
                return@setOnClickListener
            }
            // The pattern is matched against the trimmed text, the same value that is sent.
            if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.text.toString().trim()).matches()) {
                Utils.hideKeyBoard(this, it)
                val message = "Please enter valid " + mLanguage?.email
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }
                return@setOnClickListener
            }
            if (Utils.checkConnection(this)) {
                // The dialog closes only once a request is about to be sent.
                alertDialog.cancel()
                loader.show()
                val requestBody = SubscribeToWishList()
                requestBody.wishListId = model.id
                requestBody.customerId = Utils.convertBase64toID(preferences.userId)
                requestBody.email = etEmail.text.toString().trim()
                requestBody.shop = BaseApplication.DEV_URL
                // The same request body drives both calls, and the model's current isSubscribed
                // picks the direction; for example, a list that is already subscribed sends an
                // unsubscribe for this e-mail.
                if (!model.isSubscribed) {
                    mViewModel.subscribeToWishList(advancedWishListService, AppFeatures.advancedWishListKey, requestBody)
                } else {
                    mViewModel.unsubscribeToWishList(advancedWishListService, AppFeatures.advancedWishListKey, requestBody)
                }
            } else {
                val message = mLanguage?.noInternetConnection
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
        alertDialog.show()
    }

    /**
     * Set toolbar
     */
    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        // The built-in title and up arrow are turned off; a custom title view and the left image
        // serve as the title and back button.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        binding.textViewToolBarTitle.beVisible()
        binding.imageLeftMenu.beVisible()
        binding.imageViewToolbar.beGone()
        binding.textViewToolBarTitle.text = wishlistLanguage?.wishList?.title ?: "Wishlist"
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        // The left image is the back control and calls onBackPressed.
        binding.imageLeftMenu.setOnClickListener {
            onBackPressed()
        }
    }
}
