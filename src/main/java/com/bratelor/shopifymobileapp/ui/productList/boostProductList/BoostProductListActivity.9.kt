package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter

class BoostProductListActivity :
    BaseActivity() {


    private var selectWishListDialog: BottomSheetDialog? = null
    private lateinit var binding: ActivityProductListBinding
    private var productId: String? = null
    private var bsButtonAddToCart: MaterialButton? = null
    private var wishlistSetting: AdvancedWishListStoreSettings? = null

    private var mIntegration: AppIntegration? = null
    private var mLanguage: AppLanguage? = null
    private var wishLists: ArrayList<AdvancedWishListModel> = ArrayList()
    private var wishListsStatus: ArrayList<AdvancedWishListProductModel> = ArrayList()
    private lateinit var advancedWishListService: RestInterface
    private var addProductToWishList: AddProductToWishList? = null

    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_create_wish_list, null)
        val mBuilder = AlertDialog.Builder(this).setView(mDialogView)
        mBuilder.setCancelable(true)
        val mAlertDialog = mBuilder.create()
        val btnCancel = mDialogView.findViewById<MaterialButton>(R.id.button_cancel)
        val btnSave = mDialogView.findViewById<MaterialButton>(R.id.button_yes)
        val etWishListName = mDialogView.findViewById<TextInputEditText>(R.id.et_wish_list_name)
        val tvDesc = mDialogView.findViewById<TextView>(R.id.tv_desc)
        tvDesc.beGone()
        val tvTitle = mDialogView.findViewById<TextView>(R.id.tv_title)

        // Without store settings the button falls back to black with white text; a configured
        // colour must be a string Color.parseColor accepts, or it throws.
        btnSave.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        btnSave.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        // Without store settings the radius stays a raw 5, otherwise it is converted from dp
        btnSave.cornerRadius = wishlistSetting?.let {
            dpToPx(this, it.style?.buttonBorderRadius?.toFloat() ?: 5F)
        } ?: 5
        // An empty or missing title keeps the title from the layout.
        BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText?.let {
            if (it != "") {
                tvTitle.text = it
            }
        }
        btnSave.text = "Save"

        // Falls back to "Cancel" when no language text is set.
        btnCancel.text = mLanguage?.cancelButton ?: "Cancel"
        btnCancel.setOnClickListener { cancelWishListDialog(mAlertDialog, it) }
        btnSave.setOnClickListener { saveNewWishList(mAlertDialog, etWishListName, this, it) }
        mAlertDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun selectWishListDialog() {
        // Each call builds a new sheet and replaces the stored reference, which the companion
        // helpers use to close it.
        selectWishListDialog = BottomSheetDialog(this)
        @SuppressLint("InflateParams") val view =
            layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_sheet_title)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bottom_sheet_list)
        val btnSave = view.findViewById<ImageView>(R.id.iv_close)
        val btnCancel = view.findViewById<ImageView>(R.id.iv_sheet_close)
        btnSave.beVisible()
        btnSave.setImageResource(R.drawable.ic_check)
        btnCancel.beVisible()
        // A missing heading falls back to "Add To Wishlist", but with no language settings at all
        // the layout title is kept.
        BaseApplication.advancedWishListStoreSettings?.language?.let { language ->
            language.headingText?.let {
                tvTitle.text = it
            } ?: run {
                tvTitle.text = "Add To Wishlist"
            }
        }
        // Lists already holding this product are pre-ticked; a product with no status entry starts
        // with none ticked.
        val matchingStatus = wishListsStatus.firstOrNull { it.productId == addProductToWishList?.productId }
        val wishListIds = if (matchingStatus != null) matchingStatus.wishListIds else arrayListOf<String>()
        val wishListAdapter = WishListSelectionAdapter(
            this,
            wishLists,
            wishListIds!!
        ){ openCreateWishListDialog() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = wishListAdapter
        selectWishListDialog?.setContentView(view)
        selectWishListDialog?.show()

        btnCancel.setOnClickListener { closeSelectWishListDialog(this, it) }
        btnSave.setOnClickListener { saveWishListSelection(this, wishListAdapter, it) }
        selectWishListDialog?.show()
    }



    private fun setCartButtonText(text: String?) {
        bsButtonAddToCart?.text = text
    }
    /**
     * The helpers take the activity explicitly, so they reach its private dialog, service and
     * settings without capturing it.
     */
    companion object {

        private fun closeSelectWishListDialog(
            activity: BoostProductListActivity,
            it: View?
        ) {
            activity.selectWishListDialog?.cancel()
        }

        private fun saveWishListSelection(
            activity: BoostProductListActivity,
            adapter: WishListSelectionAdapter,
            it: View?
        ) {
            // The sheet closes before the connection check, so it is dismissed even when offline
            // and nothing is sent.
            activity.selectWishListDialog?.cancel()

            // Only rows still marked selected count, so unticking a list that held the product
            // drops it from the request.
            val selectedList = adapter.getSelectedData().filter { it.isSelected }
            val selectedIds = selectedList.map { it.id }
            // The loader is shown only when a request is actually sent.
            if (Utils.checkConnection(activity)) {
                activity.loader.show()
                activity.addProductToWishList?.wishListIds = ArrayList(selectedIds)
                // An empty selection means the product was unticked from every list, so it is
                // removed rather than added; the ids are set above before either request reads
                // them.
                if(selectedIds.isEmpty()){
                    activity.wViewModel.removeProductFromWishList(
                        activity.advancedWishListService,
                        "Bearer ${activity.mIntegration?.wishList?.advancedWishList?.key}",
                        activity.addProductToWishList!!
                    )
                }else {
                    activity.wViewModel.addProductToWishList(
                        activity.advancedWishListService,
                        "Bearer ${activity.mIntegration?.wishList?.advancedWishList?.key}",
                        activity.addProductToWishList
                    )
                }


            } else {
                // No snackbar is shown when the message is missing or empty, so an offline tap
                // then gives no feedback.
                activity.mLanguage?.noInternetConnection?.let {
                    if (it.isNotEmpty()) {
                        Snackbar.make(activity.binding.mainLayout, it, Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }



        private fun saveNewWishList(
            mAlertDialog: AlertDialog,
            etWishListName: TextInputEditText,
            activity: BoostProductListActivity,
            it: View?
        ) {
            // The dialog closes before validation, so a blank or whitespace-only name shows a
            // toast and the user must reopen the dialog.
            mAlertDialog.cancel()
            if (etWishListName.text.toString().trim() == "") {
                "Please enter wishlist name".showToast(activity)
                return
            }
            if (Utils.checkConnection(activity)) {
                // The selection sheet also closes when a new list is created, but only when
                // online.
                activity.selectWishListDialog?.cancel()

                activity.loader.show()
                val body = CreateAWishList()
                body.customerId = Utils.convertBase64toID(activity.preference.getUserId())
                // The trim applies only to the emptiness check, so the name is sent exactly as
                // typed, surrounding spaces included.
                body.name = etWishListName.text.toString()
                body.shop = BaseApplication.DEV_URL

                activity.wViewModel.createAWishList(
                    activity.advancedWishListService,
                    "Bearer ${activity.mIntegration?.wishList?.advancedWishList?.key}",
                    body
                )
            } else {
                activity.mLanguage?.noInternetConnection?.let {
                    if (it.isNotEmpty()) {
                        Snackbar.make(activity.binding.mainLayout, it, Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }

        private fun cancelWishListDialog(
            mAlertDialog: AlertDialog,
            it: View?
        ) {
            mAlertDialog.cancel()
        }
    }
}
