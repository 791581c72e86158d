/*
 * Shows a dialog for a back-in-stock request and turns it into a NotifyMe. openDialog fills the
 * spinner from the product's variants, preselects the one matching the page's selection, colours
 * the button, installs the listeners and shows the dialog. It has to run first, because only it
 * installs the listeners. The spinner listener records the chosen variant, and the button handler
 * checks the email and the choice, builds the NotifyMe, dismisses the dialog and hands the request
 * to onNotify. The companion handlers receive the dialog and read and write its private fields, so
 * variants and selectedVariant are the state they share.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.app.Dialog
import android.graphics.Color
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.databinding.DialogEmailNotifyBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeDialogDesign
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyVariantNode
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter

/**
 * "Notify me when available" (Restock Master): the customer picks one of the product's sold-out
 * variants (the one selected on the page to begin with) and enters an email; onNotify gets the request
 * (numeric product and variant ids, the email and the quantity on the page). The button takes the
 * colours of the configured notify button.
 */
class DialogEmailNotify(
    private val activity: ProductDetailActivity,
    private val productData: ShopifyProductNode,
    private val variantsAdapter: ProductVariantsAdapter?,
    private val variantsDDAdapter: QuickViewOptionsAdapter?,
    private val design: NotifyMeDialogDesign,
    private val quantity: String,
    private val variantType: String?,
    private val onNotify: (NotifyMe) -> Unit
) {
    private val binding = DialogEmailNotifyBinding.inflate(activity.layoutInflater)
    private val dialog = Dialog(activity)
    /**
     * Backing list of the spinner: spinner index i stands for variants[i]. This holds because
     * openDialog builds the spinner items from this same list.
     */
    private var variants: List<ShopifyVariantNode> = emptyList()
    /**
     * Written only by onSpinnerItemSelected. While it is null, a tap on the button with a valid
     * email does nothing.
     */
    private var selectedVariant: ShopifyVariantNode? = null

    fun openDialog() {
        val all = productData.variants?.edges?.mapNotNull { it.node } ?: emptyList()
        // Offers only the sold-out variants. When none is sold out, every variant is offered; for
        // example, three variants that are all for sale list all three.
        variants = all.filter { !it.isAvailableForSale }.ifEmpty { all }
        // The variant selected on the page, by its title (the selected values joined with " / ").
        val selectedTitle = when (variantType) {
            "radio" -> variantsDDAdapter?.list?.joinToString(" / ") { it.selectedValue }
            "dropdown" -> variantsAdapter?.list?.joinToString(" / ") { it.selectedValue }
            else -> null
        }
        // A null title becomes an empty string rather than being dropped, which keeps the spinner
        // indices aligned with variants.
        binding.spinnerVariants.setItems(variants.map { it.title ?: "" })
        binding.spinnerVariants.setOnSpinnerItemSelectedListener { oldIndex, oldItem, newIndex, newItem ->
            onSpinnerItemSelected(this, oldIndex, oldItem, newIndex, newItem)
        }
        if (variants.isNotEmpty()) {
            // indexOfFirst gives -1 when no title equals selectedTitle, including when
            // selectedTitle is null, and coerceAtLeast(0) turns that into the first variant. The
            // guard skips selection for an empty list, where index 0 does not exist.
            binding.spinnerVariants.selectItemByIndex(variants.indexOfFirst { it.title == selectedTitle }.coerceAtLeast(0))
        }
        binding.tvProductTitle.text = productData.title
        design.buttonSetting?.let {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A
            // null colour leaves the button's own colour.
            it.btnBgcolor?.let { color -> binding.btnNotifyMe.setBackgroundColor(Color.parseColor(color)) }
            it.btnTextColor?.let { color -> binding.btnNotifyMe.setTextColor(Color.parseColor(color)) }
        }
        // The companion handlers take this dialog as an argument so they can reach its private
        // fields.
        binding.btnNotifyMe.setOnClickListener { onNotifyClick(this, it) }
        binding.tvClose.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun onSpinnerItemSelected(dialog: DialogEmailNotify, oldIndex: Int, oldItem: String?, newIndex: Int, newItem: String) {
            // For an index outside variants, getOrNull sets selectedVariant to null instead of
            // throwing.
            dialog.selectedVariant = dialog.variants.getOrNull(newIndex)
        }

        @JvmStatic
        fun onNotifyClick(dialog: DialogEmailNotify, view: View) {
            val email = dialog.binding.etEmail.text.toString().trim()
            // The address is trimmed before Android's Patterns.EMAIL_ADDRESS check. On a failure a
            // toast is shown and the dialog stays open.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                "Please enter valid email".showToast(dialog.activity)
                return
            }
            // With no variant chosen, the click returns without a message and the dialog stays
            // open.
            val variant = dialog.selectedVariant ?: return
            val notifyMe = NotifyMe()
            notifyMe.setEmail(email)
            // Keeps what follows the last "/" of the decoded id, so a decoded ".../Product/123"
            // gives "123". An id without "/" is kept whole, and a null id passes null.
            notifyMe.setProductId(dialog.productData.id?.decode()?.split("/")?.last())
            notifyMe.setVariantId(variant.id?.decode()?.split("/")?.last())
            notifyMe.setQuantity(dialog.quantity)
            // The dialog is dismissed before onNotify runs, so the callback starts with the dialog
            // already closed.
            dialog.dialog.dismiss()
            dialog.onNotify(notifyMe)
        }
    }
}
