package com.bratelor.shopifymobileapp.ui.cart

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.setButtonText
import com.bratelor.shopifymobileapp.commons.extensions.setString
import com.bratelor.shopifymobileapp.commons.extensions.setTextFont
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.fromJson
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.concurrent.Executors

class ShoppingCartActivity : BaseActivity() {

    lateinit var binding: ActivityShoppingCartBinding
    lateinit var cartProductList: ArrayList<CartModel>

    private lateinit var cartData: AppSectionData
    lateinit var adminService: RestInterface
    private lateinit var deviceId: String

    lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var rechargeService: RestInterface

    private var cart: ArrayList<AppSection>? = null
    private var isLogBaseTimeEnabled: Boolean = false
    private var mAppButton: AppButton? = null
    var mLanguage: AppLanguage? = null
    private lateinit var userAccount: String
    private var couponCodeTitle: String? = null;


    /**
     * Sets up analytics, the device id, both REST services and the user-account mode, all read
     * from BaseApplication settings.
     */
    private fun initComponent() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        deviceId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // adminService is assigned only when both appDomain and its domain are non-null. A "/" is
        // appended, so domain "abc" gives base URL "abc/".
        BaseApplication.appDomain?.let {
            it.domain?.let { domain ->
                val baseURL = domain + "/"
                adminService = RestClient(this, baseURL).getApiService()
            }
        }
        var userAccStr = ""
        BaseApplication.generalSetting?.let { generalSetting ->

            generalSetting.item?.let { item ->
                val gs = Gson().toJsonTree(item)

                // The setting arrives untyped, either as a single object (a LinkedTreeMap) or as a
                // list. It is turned back into a JSON tree and parsed into GeneralSettingsItem.
                // Only this single-object form sets couponCodeTitle.
                if (item is LinkedTreeMap<*, *>) {
                    val items = Gson().fromJson(gs, GeneralSettingsItem::class.java)
                    items?.let {
                        it.userAccount?.let { userAcc ->
                            userAccStr = userAcc.userAccount
                        }
                        it.discount_code?.let { discountAcc ->
                            couponCodeTitle = discountAcc.title
                        }

                    }
                }

                // In the list form only the first item with slug "user_account" is read. An empty
                // list, or a list with no such slug, leaves userAccStr as "", which becomes
                // "optional" below.
                if (item is ArrayList<*> && !item.isEmpty()) {
                    val itemType: Type =
                        object : TypeToken<ArrayList<GeneralSettingsItem>>() {}.type
                    val list = gs.fromJson(itemType) as ArrayList<GeneralSettingsItem>
                    val userAccountList =
                        list.filter { generalSettingsItem -> generalSettingsItem.slug == "user_account" }
                    if (userAccountList.isNotEmpty()) {
                        userAccountList[0].userAccount?.let { userAcc ->
                            userAccStr = userAcc.userAccount
                        }
                    }
                }
            }

        }
        // Anything other than "required" or "disabled" falls back to "optional"
        userAccount = when (userAccStr) {
            "required" -> "required"

            "disabled" -> "disabled"

            else -> "optional"
        }

        rechargeService =
            RestClient(this, "https://api.rechargeapps.com/").getApiService()

    }

    /**
     * Returns false only when the section requires terms and the box is unchecked. The warning is
     * shown only if a non-empty message exists.
     */
    private fun isTermsAccepted(): Boolean {
        return if (cartData.isTermCondition) {
            if (!binding.cbTerms.isChecked) {
                val message = mLanguage?.termsAcceptWarring
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    private fun initViews() {

        // Only the first section's data drives this screen. An empty section list falls back to a
        // default AppSectionData.
        cartData = if (cart!!.isNotEmpty()) {
            cart?.get(0)?.data!!
        } else {
            AppSectionData()
        }

        if (cartData.isCartNotes)
            beVisible(binding.layoutNotes)
        else
            beGone(binding.layoutNotes)

        if (cartData.isTermCondition) {
            beVisible(binding.cbTerms)
            setUpTermsAndConditions(cartData)
        } else beGone(binding.cbTerms)


        if (cartData.isFlashText) {
            beVisible(binding.cartOfferBar)
        } else {
            beGone(binding.cartOfferBar)
        }

        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named colour, and throws
        // IllegalArgumentException for anything else. The same applies to every colour string
        // below.
        cartData.bgColor?.let { bgColor ->
            binding.viewOfferBar.setBackgroundColor(Color.parseColor(bgColor))
        }
        cartData.flashText?.let { flashText ->
            binding.tvOfferBar.text = flashText
            binding.tvOfferBar.setTextFont(this, cartData.fontWeight)
        }
        cartData.textColor?.let { textColor ->
            binding.tvOfferBar.setTextColor(Color.parseColor(textColor))
        }

        // The stored state is applied before the listener is attached, so restoring it does not
        // call initTerms.
        binding.cbTerms.isChecked =
            BaseApplication.isTermsSelected

        // Every toggle is written back app-wide, so the choice outlives this screen.
        binding.cbTerms.setOnCheckedChangeListener { _, value ->
            BaseApplication.initTerms(value)
        }


        mLanguage?.let {
            it.cartNote?.let { cartNote ->
                binding.labelNotes.text = cartNote
            }
        }


        mLanguage?.let {
            it.totalPayable?.let { totalPayable ->
                binding.labelPayableAmount.text = totalPayable
            }
        }

        mLanguage?.let {
            it.discount?.let { discount ->
                binding.labelDiscount.text = discount
            }
        }

        mLanguage?.let {
            it.cartTotal?.let { cartTotal ->
                binding.labelTotal.text = cartTotal
            }
        }

        mLanguage?.let {
            it.checkoutButton?.let { checkoutButton ->
                binding.btnCheckout.text = checkoutButton
            }
        }

        // Falls back to a fixed English hint when the settings give no coupon title.
        binding.etDiscount.hint = this.couponCodeTitle ?: "ENTER A DISCOUNT CODE"
    }

    private fun initFontsSizeColor() {


        // The same button colours are used for both checkout and apply-discount, so the two stay
        // matched.
        mAppButton?.let {
            it.bgColor?.let { bgColor ->
                binding.btnCheckout.setBackgroundColor(
                    Color.parseColor(
                        bgColor
                    )
                )
                binding.btnApplyDiscount.setBackgroundColor(
                    Color.parseColor(
                        bgColor
                    )
                )
            }
        }

        mAppButton?.let {
            it.textColor?.let { textColor ->
                binding.btnCheckout.setTextColor(
                    Color.parseColor(
                        textColor
                    )
                )
                binding.btnApplyDiscount.setTextColor(
                    Color.parseColor(
                        textColor
                    )
                )
            }
        }
    }

    private fun initPlaceHolder() {

        //bg color
        mAppButton?.let {
            it.bgColor?.let { colorCode ->
                binding.layoutPlaceHolder.buttonPlaceHolder.setBackgroundColor(
                    Color.parseColor(
                        colorCode
                    )
                )
            }
        }

        //text color
        mAppButton?.let {
            it.textColor?.let { colorCode ->
                binding.layoutPlaceHolder.buttonPlaceHolder.setTextColor(
                    Color.parseColor(
                        colorCode
                    )
                )
            }
        }

        // let returns Unit here, so the fallback text is used only when continueShoppingButton is
        // null.
        mLanguage?.continueShoppingButton?.let {
            binding.layoutPlaceHolder.buttonPlaceHolder.text = it
        } ?: binding.layoutPlaceHolder.buttonPlaceHolder.setButtonText("CONTINUE SHOPPING")

        // The default message applies only when emptyCartMessage is null.
        mLanguage?.emptyCartMessage?.let {
            binding.layoutPlaceHolder.tvPlaceholderMessage.text = it
        }
            ?: binding.layoutPlaceHolder.tvPlaceholderMessage.setString("Your cart is empty")

        // The drawable is set directly first, then loaded again through Glide into the same view.
        binding.layoutPlaceHolder.ivPlaceholderImage.setImageResource(R.drawable.ic_box)
        Glide.with(this)
            .load(R.drawable.ic_box)
            .into(binding.layoutPlaceHolder.ivPlaceholderImage)

        binding.layoutPlaceHolder.buttonPlaceHolder.setOnClickListener {
            startActivity(
                Intent(this, DashboardActivity::class.java).putExtra("from", "cartActivity")
            )
            // finishAffinity closes this task's activities, so Back from the dashboard does not
            // return to the cart. The dashboard gets "from" = "cartActivity".
            finishAffinity()
        }
    }

    @SuppressLint("SetTextI18n")
    fun launchTimeSlotsDialog(items: ArrayList<String>?, endTime: String?) {
        // With no slots, no dialog is shown and endTime goes straight into the pickup field.
        // isLogBaseTimeEnabled is set only when slots exist.
        if (!items.isNullOrEmpty()) {
            this.isLogBaseTimeEnabled = true
            val dialog = BottomSheetDialog(this)

            val view = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
            val bottomSheetTitleTv: TextView = view.findViewById(R.id.tv_sheet_title)
            bottomSheetTitleTv.text = "Options"
            val filtersListRecyclerView: RecyclerView = view.findViewById(R.id.bottom_sheet_list)
            filtersListRecyclerView.layoutManager = LinearLayoutManager(this)

            // The content view is set before the adapter is attached and before the dialog is
            // shown.
            dialog.setContentView(view)

            if (!items.isNullOrEmpty()) {
                val bottomSheetAdapter =
                    BottomSheetAdapter(this, items, TimeSlotSelectListener(endTime, items, this, dialog))
                filtersListRecyclerView.adapter = bottomSheetAdapter
                bottomSheetAdapter.updateTextData(-1)

            }
            dialog.show()
        }else{
            binding.etPickupSlot.setText(endTime)
        }
    }


    /**
     * The in-memory list changes at once, while the database write happens later on a background
     * thread. Each call creates its own executor, so inserts from separate calls have no
     * guaranteed order.
     */
    private fun insertProduct(cartModel: CartModel) {
        cartProductList.add(cartModel)
        Executors.newSingleThreadExecutor().execute {
            database.insertData(cartModel)
        }

    }

}
