package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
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
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.StfalconImageViewer
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader.ImageLoader
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageSliderAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.SliderImages
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    private lateinit var advancedWishListService: RestInterface

    private var productImageSliderAdapter: ProductImageSliderAdapter? = null

    private lateinit var viewer: StfalconImageViewer

    lateinit var binding: ActivityProductDetailBinding

    private var pageSettings: AppSectionData? = null

    private var wishlistSetting: AdvancedWishListStoreSettings? = null

    private var selectWishListDialog: BottomSheetDialog? = null

    private var wishLists: ArrayList<AdvancedWishListModel>? = null

    private var wishListIds: ArrayList<String>? = null

    private var mLanguage: AppLanguage? = null

    private fun onSliderImageClick(position: Int, view: View, images: ArrayList<ShopifyMediaEdge>?) {

        // A null list opens no viewer at all.
        if (images == null)
            return
        // The viewer property is replaced on every open, and the change listener below reads the
        // current one.
        viewer = StfalconImageViewer.Builder<ShopifyMediaEdge>(
            this, pageSettings?.imageViewType, images,
            object : ImageLoader<ShopifyMediaEdge> {
                override fun loadImage(imageView: ImageView, image: ShopifyMediaEdge) {
                    image.node?.let {
                        // A null mediaContentType falls into the else branch, so the loader gets
                        // an empty source.
                        val source = when (it.mediaContentType ?: "") {
                            "IMAGE" -> {
                                it.image?.originalSrc
                            }
                            "EXTERNAL_VIDEO" -> {
                                it.embeddedUrl
                            }
                            "VIDEO" -> {
                                // Only the first entry of sources is used, and null sources give a
                                // null source.
                                it.sources?.get(0)?.url
                            }
                            else -> {
                                ""
                            }
                        }
                        val transitionOptions = z0.c_2()
                        transitionOptions.o = i1.a_2(300, false)
                        k0.b_2.e(binding.root.context)
                            .f(source)
                            .M(transitionOptions)
                            .f(q0.k_2.a).l(R.drawable.media_gray_bg)
                            .H(imageView)
                    }
                }
            }
        ).withStartPosition(position)
            .withTransitionFrom(view)
            .withImageChangeListener {
                // Animate the viewer back to the first slider image showing the new position
                val data = productImageSliderAdapter?.views
                var galleryView: SliderImages? = null
                data?.forEach { image ->
                    val imageModel = image as SliderImages
                    // Only the first slider view whose i equals the new position is kept, because
                    // later matches are skipped once galleryView is set.
                    if (imageModel.i == it && galleryView == null) {
                        galleryView = imageModel
                    }
                }
                // If no slider view matches, the transition target stays as it was.
                galleryView?.run {
                    viewer.updateTransitionImage(v)
                }
            }.show()
    }

    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.dialog_create_wish_list, null)
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.setCancelable(true)
        val alertDialog: AlertDialog = alertDialogBuilder.create()

        val cancelPopup: Button = dialogView.findViewById(R.id.button_cancel) as MaterialButton
        val saveWishList: MaterialButton = dialogView.findViewById(R.id.button_yes) as MaterialButton
        val etWishListName: TextInputEditText = dialogView.findViewById(R.id.et_wish_list_name) as TextInputEditText
        dialogView.findViewById<TextView>(R.id.tv_desc).beGone()
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)

        cancelPopup.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        tvTitle.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        saveWishList.setTextFontSize(this, BaseApplication.appSubHeadingFont)
        // Missing colors fall back to a black background with white text, and Color.parseColor
        // throws IllegalArgumentException on a malformed color string.
        saveWishList.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        saveWishList.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        // A null wishlistSetting gives 5 as is, while a setting without a radius runs 5f through
        // dpToPx.
        saveWishList.cornerRadius = wishlistSetting?.let {
            dpToPx(this, it.style?.buttonBorderRadius?.toFloat() ?: 5f)
        } ?: 5

        BaseApplication.advancedWishListStoreSettings?.language?.run {
            title?.run {
                // The layout's own title stays unless the language settings give a non-empty text.
                if (!newWishListText.isNullOrEmpty()){
                    tvTitle.text = newWishListText
                }
            }
        }
        saveWishList.text = "Save"
        cancelPopup.text = mLanguage?.cancelButton ?: "Cancel"

        cancelPopup.setOnClickListener { alertDialog.cancel() }
        saveWishList.setOnClickListener {
            // The dialog closes before the name is checked, so an empty name leaves only the
            // toast.
            alertDialog.cancel()
            // Whitespace-only names are rejected, but the untrimmed text is what gets sent.
            if (etWishListName.text.toString().trim() == "") {
                "Please enter wishlist name".showToast(this)
                return@setOnClickListener
            }
            if (Utils.checkConnection(this)) {
                // The selection sheet is closed before the loader shows and the create request
                // starts.
                selectWishListDialog?.cancel()
                mLoader.show()
                val createAWishList = CreateAWishList()
                createAWishList.customerId = Utils.convertBase64toID(preference.userId)
                createAWishList.name = etWishListName.text.toString()
                createAWishList.shop = BaseApplication.DEV_URL
                wViewModel.createAWishList(
                    advancedWishListService, AppFeatures.advancedWishListKey, createAWishList
                )
            } else {
                val message = mLanguage?.noInternetConnection
                // Offline with no localized message, nothing is shown.
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
        alertDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun selectWishListDialog() {
        // Each call builds a new sheet and replaces the reference that the create dialog's save
        // button cancels.
        selectWishListDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        val tvSheetTitle = view.findViewById(R.id.tv_sheet_title) as TextView
        val sheetList = view.findViewById(R.id.bottom_sheet_list) as RecyclerView
        // The iv_close view is reused as the confirm button with a check icon.
        val ivAddWishList = view.findViewById(R.id.iv_close) as ImageView
        val ivCancelPopup = view.findViewById(R.id.iv_sheet_close) as ImageView
        ivAddWishList.beVisible()
        ivAddWishList.setImageResource(R.drawable.ic_check)
        ivCancelPopup.beVisible()

        BaseApplication.advancedWishListStoreSettings?.language?.run {
            // "Add To Wishlist" is used only when language settings exist without headingText, and
            // with no language settings the layout title stays.
            headingText?.let {
                tvSheetTitle.text = it
            } ?: kotlin.run {
                tvSheetTitle.text = "Add To Wishlist"
            }
        }
        val selectWishListAdapter = WishListSelectionAdapter(
            this, wishLists, wishListIds
        ) { openCreateWishListDialog() }
        sheetList.layoutManager = LinearLayoutManager(this)
        sheetList.adapter = selectWishListAdapter

        selectWishListDialog?.setContentView(view)
        selectWishListDialog?.show()

        ivCancelPopup.setOnClickListener { selectWishListDialog?.cancel() }
        // Confirming hands the adapter to updateWishListOnClick, which reads the selection from
        // it.
        ivAddWishList.setOnClickListener { updateWishListOnClick(selectWishListAdapter) }
        selectWishListDialog?.show()
    }

}
