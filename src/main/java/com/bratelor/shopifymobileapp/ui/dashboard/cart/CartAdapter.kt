/*
 * Binds each cart entry to an item_cart row, showing its image, title, variant, quantity stepper,
 * option button, discount message and a price block. The price block takes its values from the
 * free-gift flag and two AppFeatures switches. Row taps go back to the constructor callbacks by
 * adapter position. Free gifts stored in an entry as JSON become a nested list, and taps in that
 * list reuse the parent open and remove callbacks. Views that later branches change are reset at
 * the start of each bind, because RecyclerView reuses holders across positions.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

/**
 * onRemoveProduct defaults to a no-op, so callers may leave it out. The quantity and option
 * callbacks receive only the row index, and the caller looks the entry up itself.
 */
class CartAdapter(
    private val context: Context,
    private val cartProductList: ArrayList<CartModel>,
    private val onOpenProduct: (CartModel) -> Unit,
    private val onRemoveProduct: (CartModel, Int) -> Unit = { _, _ -> },
    private val onIncreaseQuantity: (Int) -> Unit,
    private val onDecreaseQuantity: (Int) -> Unit,
    private val onProductOptionClick: (Int) -> Unit
) :
    RecyclerView.Adapter<BindingHolder<ItemCartBinding>>() {
    // Read once, when the adapter is built, from the application-wide collection page sections.
    private var collectionSetting: ArrayList<AppSection>? = BaseApplication.collectionPage
    // Uses the first section's data, or an empty AppSectionData when the list is empty. The `!!`
    // on isNotEmpty requires collectionPage to be non-null when the adapter is built.
    val settingsData: AppSectionData = if (collectionSetting?.isNotEmpty()!!) {
        collectionSetting?.get(0)?.data!!
    } else {
        AppSectionData()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder<ItemCartBinding>, i: Int) {
        // The entry at the bound position; everything below reads from it.
        val cartProduct = cartProductList[i]

        cartProduct.productImage?.let {
            Glide.with(context)
                .asDrawable()
                .load(it)
                .centerCrop()
                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                .into(holder.binding.ivProductImage)
        }

        // A subscribed entry gets a suffix, so "Tea" is shown as "Tea (Subscription)". A null
        // title hides the view.
        cartProduct.productTitle?.let {
            val title = if (cartProduct.productIsSubscribed)
                "$it (Subscription)"
            else
                it

            holder.binding.tvProductTitle.text = title
            holder.binding.tvProductTitle.beVisible()
        } ?: run {
            holder.binding.tvProductTitle.beGone()
        }

        // Hides the variant line both for an empty title and for the literal "Default Title" that
        // single-variant products carry.
        cartProduct.proVariantTitle?.let {
            when (it) {
                "", "Default Title" -> {
                    holder.binding.tvProductVariant.beGone()
                }
                else -> {
                    holder.binding.tvProductVariant.text = it
                    holder.binding.tvProductVariant.beVisible()
                }
            }
        } ?: run {
            holder.binding.tvProductVariant.beGone()
        }

        // These are made visible on every bind because the free-gift branch below hides them on a
        // holder that may be reused.
        holder.binding.linearNumberStepper.beVisible()
        holder.binding.ivDeleteItem.beVisible()

        holder.binding.tvQuantity.text = cartProduct.productQuantity.toString()

        // The string "{}" is an empty JSON object, so it counts as having no properties, just like
        // null or "".
        if (cartProduct.properties.isNullOrEmpty() ||
            cartProduct.properties == "{}") {
            holder.binding.btnProductOption.beGone()
            holder.binding.tvProductOptionsPrice.beGone()
        } else {
            holder.binding.btnProductOption.beVisible()
            holder.binding.tvProductOptionsPrice.beVisible()
        }

        if (cartProduct.discountMessage?.isNotEmpty() == true) {
            holder.binding.tvProductDiscountMessage.beVisible()
            holder.binding.tvProductDiscountMessage.text = cartProduct.discountMessage
        }
        else {
            holder.binding.tvProductDiscountMessage.beGone()
        }

        // Starts at a formatted zero so a reused row never keeps another entry's options price; it
        // is overwritten when propertiesPrice is present.
        holder.binding.tvProductOptionsPrice.text = BaseApplication.getFormattedPrice("0")

        cartProduct.propertiesPrice?.let {
            holder.binding.tvProductOptionsPrice.text = BaseApplication.getFormattedPrice(it)
        }

        // Clears the text and only the strike-through bit (AND with its inverse), leaving the
        // other paint flags alone.
        holder.binding.tvOldPrice.text = ""
        holder.binding.tvOldPrice.apply {
            paintFlags = paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
        }
        holder.binding.tvTotalOldPrice.text = ""
        holder.binding.tvTotalOldPrice.apply {
            paintFlags = paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
        }

        if (!cartProduct.isFreeGift) {
            var calculatedSingleItemPrice = cartProduct.productPrice ?: "0"
            // The line total is unit price times quantity, so a price of "12.5" with quantity 3
            // gives "37.5". A missing price counts as 0.0.
            var calculatedMultipleItemPrice =
                ((cartProduct.productPrice?.toDouble() ?: 0.0) * cartProduct.productQuantity).toString()

            if (AppFeatures.isVolumeDiscountEnabled) {
                // With volume discounts on, the discounted unit and line values are preferred, and
                // the computed values are used only when those are null.
                calculatedSingleItemPrice =
                    cartProduct.discountedPriceFormat?.toString() ?: calculatedSingleItemPrice

                holder.binding.tvCurrentPrice.text =
                    BaseApplication.getFormattedPrice(calculatedSingleItemPrice)

                holder.binding.tvTotalCurrentPrice.text = BaseApplication
                    .getFormattedPrice(
                        cartProduct
                            .discountedLinePriceFormat
                            ?.toString() ?: calculatedMultipleItemPrice
                    )


                // Strikes the original unit price only when it exceeds the discounted one and
                // product options are off. A null side counts as 0.0, so a missing original never
                // strikes.
                if ((cartProduct.originalPriceFormat?.toDouble() ?: 0.0) > (cartProduct.discountedPriceFormat?.toDouble()
                        ?: 0.0) && !AppFeatures.isProductOptionsEnabled
                ) {

                    holder.binding.tvOldPrice.text =
                        BaseApplication.getFormattedPrice(cartProduct.originalPriceFormat?.toString() ?: "0")

                    holder.binding.tvOldPrice.apply {
                        paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
                    }
                }

                // The same comparison applied to the line totals, which is not gated by the
                // product-options switch.
                if ((cartProduct.originalLinePriceFormat?.toDouble() ?: 0.0) > (cartProduct.discountedLinePriceFormat?.toDouble()
                        ?: 0.0)
                ) {

                    holder.binding.tvTotalOldPrice.text =
                        BaseApplication.getFormattedPrice(
                            cartProduct.originalLinePriceFormat?.toString() ?: "0"
                        )

                    holder.binding.tvTotalOldPrice.apply {
                        paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
                    }
                }
            } else {
                // With options on, the line total comes from discountedLinePriceFormat, or "0"
                // when it is null, instead of price times quantity.
                if (AppFeatures.isProductOptionsEnabled) {
                    calculatedSingleItemPrice = cartProduct.productPrice ?: "0"
                    calculatedMultipleItemPrice =
                        cartProduct.discountedLinePriceFormat?.toString() ?: "0"

                    holder.binding.tvCurrentPrice.text =
                        BaseApplication.getFormattedPrice(calculatedSingleItemPrice)

                    holder.binding.tvTotalCurrentPrice.text = BaseApplication
                        .getFormattedPrice(calculatedMultipleItemPrice.toString())
                } else {
                    holder.binding.tvCurrentPrice.text =
                        BaseApplication.getFormattedPrice(calculatedSingleItemPrice)

                    holder.binding.tvTotalCurrentPrice.text = BaseApplication
                        .getFormattedPrice(calculatedMultipleItemPrice.toString())
                }
            }

        } else {
            // A gift shows a label in place of a price and hides the stepper and delete icon, so
            // it cannot be changed or removed from this row.
            holder.binding.tvCurrentPrice.text = "Free Gift"
            holder.binding.linearNumberStepper.beGone()
            holder.binding.ivDeleteItem.beGone()
        }

        // Cleared first so a reused holder does not show the previous entry's gifts when this
        // entry has none.
        holder.binding.rvFreeGift.adapter = null

        cartProduct.freeGift?.let{
            if (!it.isNullOrEmpty()) {

                // freeGift holds a JSON array of CartModel, and the TypeToken keeps the generic
                // element type so Gson builds CartModel objects.
                val listOfFreeGift = Gson().fromJson<ArrayList<CartModel>>(
                    it, object : TypeToken<ArrayList<CartModel>>() {}.type)

                holder.binding.rvFreeGift.layoutManager = LinearLayoutManager(holder.binding.root.context)
                holder.binding.rvFreeGift.adapter = FreeGiftCartAdapter(
                    holder.binding.root.context,
                    listOfFreeGift,
                    { model ->
                        onOpenSubProduct(model) },
                    { model, position ->
                        onRemoveSubProduct(model, position)
                    }
                )
            }
        }

        // The listeners capture i from this bind, so they report the position the row had when it
        // was last bound.
        holder.binding.btnAdd.setOnClickListener {
            onIncreaseQuantity(i)
        }

        holder.binding.btnMinus.setOnClickListener {
            onDecreaseQuantity(i)
        }

        holder.binding.root.setOnClickListener {
            // Looks the entry up in the list at tap time, using the captured index.
            onOpenProduct(cartProductList[i])
        }

        holder.binding.ivDeleteItem.setOnClickListener {
            onRemoveProduct(cartProductList[i], i)
        }

        holder.binding.btnProductOption.setOnClickListener {
            onProductOptionClick(i)
        }
    }

    private fun onOpenSubProduct(model: CartModel) {
        onOpenProduct(model)
    }

    // position here is the index inside the nested gift list, not in cartProductList.
    private fun onRemoveSubProduct(model: CartModel, position: Int) {
        onRemoveProduct(model,position)
    }

    // One row per cart entry; gifts live inside their parent's row and add no rows.
    override fun getItemCount() = cartProductList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemCartBinding> {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding: ItemCartBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_cart, parent, false)
        return BindingHolder(binding)
    }
}
