/*
 * Binds each MyAccount entry to one row that shows its label and hands the tapped entry back
 * through onItemSelect. Labels come from titleOf. It prefers the store's texts held in
 * BaseApplication and falls back to fixed English words. The rows follow the given list's order
 * and size.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.account

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemMyAccountBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.MyAccount

/**
 * The entries of the account menu (AccountActivity, AccountFragment). A tap hands the entry to
 * [onItemSelect]; the host decides where it leads.
 */
class MyAccountAdapter(
    private val context: Context,
    private val list: ArrayList<MyAccount>,
    private val onItemSelect: (MyAccount) -> Unit
) : RecyclerView.Adapter<MyAccountAdapter.AccountHolder>() {

    inner class AccountHolder(val binding: ItemMyAccountBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AccountHolder(ItemMyAccountBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        // The click lambda captures this item rather than the position, so a tap reports the entry
        // that was bound when the row was last bound.
        val item = list[position]
        holder.binding.tvAccountTitle.text = titleOf(item)
        holder.binding.root.setOnClickListener { onItemSelect(item) }
    }

    /** The entry's label, from the store's texts where they have one. */
    private fun titleOf(item: MyAccount): String {
        val language = BaseApplication.language
        // The when has no else branch, so it must cover every MyAccount case, and a new entry
        // needs a label here before it compiles. Profile, Subscriptions and Track Order always use
        // fixed words.
        return when (item) {
            MyAccount.Profile -> "Profile"
            MyAccount.Order -> language?.ordersHeading ?: "My Orders"
            // The wishlist label comes from the wishlist settings' own language block, not from
            // the general language texts. A null anywhere in that chain gives "Wishlist".
            MyAccount.WishList -> BaseApplication.advancedWishListStoreSettings?.language?.wishList?.title ?: "Wishlist"
            MyAccount.Address -> language?.myAddresses ?: "My Addresses"
            MyAccount.Subscriptions -> "Subscriptions"
            MyAccount.OrderTracker -> "Track Order"
        }
    }
}
