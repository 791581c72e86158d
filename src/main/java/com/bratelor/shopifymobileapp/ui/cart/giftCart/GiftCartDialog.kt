package com.bratelor.shopifymobileapp.ui.cart.giftCart

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.databinding.DialogGiftCartBinding
import com.bratelor.shopifymobileapp.databinding.ItemGiftMotivatorBinding
import com.bratelor.shopifymobileapp.databinding.ItemGiftProductBinding
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bumptech.glide.Glide

/**
 * The cart's free-gift dialog: each offer the cart qualifies for with its gifts. A tap on a gift and
 * the add-to-cart button go to the [ClickCallBack], which checks and updates the choices (in
 * [FreeGiftMotivator.freeGifts]) and then redraws an offer through [notify].
 */
class GiftCartDialog(private val context: Context) {

    interface ClickCallBack {
        /** The gift [subPosition] of the offer [mainPosition] was tapped. */
        fun clickProduct(mainPosition: Int, subPosition: Int)

        /** The chosen gifts are to go into the cart. */
        fun clickAddToCart()
    }

    private val binding = DialogGiftCartBinding.inflate(LayoutInflater.from(context))
    private val dialog = Dialog(context, R.style.CustomDialog)
    private var motivators: ArrayList<FreeGiftMotivator> = ArrayList()
    private var clickCallBack: ClickCallBack? = null

    init {
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding.ivClose.setOnClickListener { dialog.dismiss() }
        binding.btnAddToCart.setOnClickListener {
            clickCallBack?.clickAddToCart()
            dialog.dismiss()
        }
    }

    fun setData(list: ArrayList<FreeGiftMotivator>) {
        motivators = list
        binding.llMotivators.removeAllViews()
        list.indices.forEach { binding.llMotivators.addView(motivatorView(it)) }
    }

    fun setClick(callBack: ClickCallBack) {
        clickCallBack = callBack
    }

    fun openDialog() {
        dialog.show()
    }

    /** Redraws the offer at [mainPosition] after its choices changed. */
    fun notify(mainPosition: Int) {
        binding.llMotivators.removeViewAt(mainPosition)
        binding.llMotivators.addView(motivatorView(mainPosition), mainPosition)
    }

    private fun motivatorView(mainPosition: Int) =
        ItemGiftMotivatorBinding.inflate(LayoutInflater.from(context), binding.llMotivators, false).apply {
            val motivator = motivators[mainPosition]
            tvMotivatorTitle.text = if (motivator.offerType == "base_on_cart_total") "For your cart"
            else listOfNotNull(motivator.productTitle, motivator.variantTitle?.takeIf { it.isNotEmpty() })
                .joinToString(" ", prefix = "For ")
            // Offers that add every gift, or add them by themselves, leave nothing to choose.
            tvChoice.text = if (motivator.autoAdd || motivator.freeProductsAddToCart == "all") ""
            else "Choose ${motivator.minimumChoice} to ${motivator.maximumChoice}"
            motivator.freeGifts?.forEachIndexed { subPosition, gift ->
                val row = ItemGiftProductBinding.inflate(LayoutInflater.from(context), llGifts, true)
                row.cbGift.text = listOfNotNull(gift.productTitle, gift.variantTitle?.takeIf { it.isNotEmpty() })
                    .joinToString(" - ")
                row.cbGift.isChecked = gift.isChecked
                Glide.with(context).load(gift.originalSrc).placeholder(R.drawable.place_holder).into(row.ivGift)
                row.rootLayout.setOnClickListener { clickCallBack?.clickProduct(mainPosition, subPosition) }
            }
        }.root
}
