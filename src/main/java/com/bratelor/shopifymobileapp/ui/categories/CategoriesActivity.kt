/*
 * Shows the app's category collections as a grid or list, styles the toolbar and header menu, and
 * routes taps to other screens. onCreate inflates the binding, then initViews copies collections
 * from the shared BaseApplication.category. setUpCollections then picks a layout from the
 * categories' layout string, building a CollectionAdapter whose click callback is
 * onCollectionClicked. Header, language and button settings are read from BaseApplication once,
 * when the activity is constructed. onCreateOptionsMenu wires custom search and cart action views,
 * keeps the cart badge in step with the injected database's quantity count, and forwards view
 * clicks to onOptionsItemSelected, which launches the cart or search screen.
 */
package com.bratelor.shopifymobileapp.ui.categories

import com.bratelor.shopifymobileapp.commons.utils.ActionBarColors

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager


import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCategoriesBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.Categories
import com.bratelor.shopifymobileapp.repository.models.responseModel.CategoryCollection
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.categories.CollectionAdapter
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionActivity

import org.koin.android.ext.android.inject

class CategoriesActivity : BaseActivity() {

    private lateinit var binding: ActivityCategoriesBinding
    /**
     * Read once at construction, so later changes to BaseApplication.header are not seen by this
     * instance.
     */
    private var mHeader: AppHeader? = BaseApplication.header
    private var cartMenu: MenuItem? = null
    private var searchMenu: MenuItem? = null
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var mAppButton: AppButton? = BaseApplication.appButton
    /**
     * Stays empty when there are no categories or collections, and in that case no adapter is ever
     * attached.
     */
    private var collections: ArrayList<CategoryCollection>? = null
    /**
     * Set by setUpCollections and sent as the "type" extra to SubCollectionActivity; stays null
     * for an unmatched layout.
     */
    private var type: String? = null
    private var categories: Categories? = null
    /**
     * Koin lazy injection, resolved on first use in onCreateOptionsMenu.
     */
    private val database: CartContract by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        setToolbar()
    }

    private fun initViews() {
        collections = ArrayList()
        categories = BaseApplication.category
        // Both a category object and a non-empty collection list are required before any adapter
        // is built.
        if (categories != null && !categories!!.collections.isNullOrEmpty()) {
            collections?.addAll(categories!!.collections!!)
            setUpCollections()
        }
    }

    private fun onCollectionClicked(collection: CategoryCollection): Unit {
        val intent = if (collection.isSubCollection) {
            Intent(this, SubCollectionActivity::class.java)
                .putExtra("collection", collection)
                .putExtra("type", type)
        } else {
            // A non-sub-collection without a link handle is ignored, because the return skips
            // startActivity.
            val handle = collection.link?.handle ?: return
            Intent(this, if (AppFeatures.isBoostEnabled()) BoostProductListActivity::class.java else ProductListActivity::class.java)
                .putExtra("collectionHandle", handle)
                .putExtra("collectionId", collection.link?.id?.split("/")?.first())
                .putExtra("title", collection.title)
        }
        startActivity(intent)
    }

    private fun setCollectionAdapterType1(list: ArrayList<CategoryCollection>) {
        // The "round" style is shown in a two-column grid.
        val adapter = CollectionAdapter(this, "round", list) { onCollectionClicked(it) }
        binding.listCollection.layoutManager = GridLayoutManager(this, 2)
        binding.listCollection.adapter = adapter
    }

    private fun setCollectionAdapterType2(list: ArrayList<CategoryCollection>) {
        // "list" and "rectangle" both use a single-column LinearLayoutManager and differ only in
        // the style string passed to the adapter.
        val adapter = CollectionAdapter(this, "list", list) { onCollectionClicked(it) }
        binding.listCollection.layoutManager = LinearLayoutManager(this)
        binding.listCollection.adapter = adapter
    }

    private fun setCollectionAdapterType3(list: ArrayList<CategoryCollection>) {
        val adapter = CollectionAdapter(this, "rectangle", list) { onCollectionClicked(it) }
        binding.listCollection.layoutManager = LinearLayoutManager(this)
        binding.listCollection.adapter = adapter
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        // Both items must have CoordinatorLayout action views, because the casts below throw
        // otherwise.
        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)
        // Visibility changes only when the header supplies a value; otherwise the menu resource's
        // default stays.
        mHeader?.search?.let { searchMenu?.isVisible = it }
        mHeader?.cart?.let { cartMenu?.isVisible = it }
        searchMenu?.icon?.apply {
            // mutate gives this drawable its own state, so the tint does not spread to other uses
            // of the same icon.
            mutate()
            // API 29 and later takes a BlendModeColorFilter, while older versions use the
            // PorterDuff form of the same SRC_ATOP tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                colorFilter = BlendModeColorFilter(ContextCompat.getColor(this@CategoriesActivity, R.color.colorBlack), BlendMode.SRC_ATOP)
            } else {
                setColorFilter(ContextCompat.getColor(this@CategoriesActivity, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }
        // Menu items use custom action views hosting the icon and the badge
        val searchView = searchMenu?.actionView as CoordinatorLayout
        val searchLayout = searchView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val searchIcon = searchView.findViewById<ImageView>(R.id.menu_search_icon)
        mHeader?.searchIcon?.src?.let { Glide.with(this).asBitmap().load(it).into(searchIcon) }

        val cartView = cartMenu?.actionView as CoordinatorLayout
        val cartLayout = cartView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val menuBadge = cartView.findViewById<View>(R.id.menu_badge) as TextView
        val cartIcon = cartView.findViewById<ImageView>(R.id.menu_cart_icon)
        mHeader?.cartIcon?.src?.let { Glide.with(this).asBitmap().load(it).into(cartIcon) }

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
        // configured colors must be valid color strings.
        mAppButton?.textColor?.let { menuBadge.setTextColor(Color.parseColor(it)) }
        // The badge background is tinted only when it exists and the button config has a
        // background color.
        menuBadge.background?.let {
            mAppButton?.bgColor?.let { color ->
                it.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.colorFilter = BlendModeColorFilter(Color.parseColor(color), BlendMode.SRC_ATOP)
                } else {
                    it.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP)
                }
            }


        }

        // The observer is bound to this activity's lifecycle, and each new quantity value redraws
        // the badge.
        database.getQuantityCount().observe(this) { updateCartBadge(menuBadge, it) }
        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so they
        // are forwarded by hand.
        cartLayout.setOnClickListener { onCartMenuClick(it) }
        searchLayout.setOnClickListener { onSearchMenuClick(it) }
        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        /**
         * A null count from the database is shown as 0.
         */
        private fun updateCartBadge(textViewMenuBadge: TextView, integer: Int?) {
            if (integer == null) Utils.updateCartMenu(0, textViewMenuBadge)
            else Utils.updateCartMenu(integer, textViewMenuBadge)
        }

        @Suppress("UNUSED_PARAMETER")
        fun CategoriesActivity.onToolbarBackClick(view: View) {
            this.onBackPressed()
        }

        @Suppress("UNUSED_PARAMETER")
        fun CategoriesActivity.onCartMenuClick(view: View) {
            // Does nothing if the menu has not been created yet, because cartMenu is still null
            // then.
            cartMenu?.let { this.onOptionsItemSelected(it) }
        }

        @Suppress("UNUSED_PARAMETER")
        fun CategoriesActivity.onSearchMenuClick(view: View) {
            searchMenu?.let { this.onOptionsItemSelected(it) }
        }
    }

    @SuppressLint("WrongConstant", "SetTextI18n")
    private fun setToolbar() {
        with(binding) {
            setSupportActionBar(toolbar)
            // The built-in title is hidden because textViewToolBarTitle shows the title instead.
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.let { ActionBarColors.setBackground(Color.WHITE, it) }
            // Lets the window paint the system bar backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            binding.textViewToolBarTitle.beVisible()
            binding.imageLeftMenu.beVisible()
            binding.imageViewToolbar.beGone()
            // Falls back to the layout's own title text when there is no language entry.
            mLanguage?.categoriesText?.let { textViewToolBarTitle.text = it }
            // The title color is fixed and not taken from header settings.
            textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
            imageLeftMenu.setImageResource(R.drawable.ic_back)
            imageLeftMenu.setOnClickListener { onToolbarBackClick(it) }

        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only cart and search are handled here, and every item still reaches super.
        when {
            item.itemId == R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }
            item.itemId == R.id.search -> {
                // Boost search or the plain search screen is chosen at tap time, so a feature
                // change applies to the next tap.
                Utils.startNewActivity(this, Intent(this, if (AppFeatures.isBoostEnabled()) BoostSearchActivity::class.java else SearchActivity::class.java))
            }
        }

        return super.onOptionsItemSelected(item)
    }


    private fun setUpCollections() {
        // A null or unknown layout attaches no adapter and leaves type null.
        when (categories?.layout) {
            "round" -> {
                type = "round"
                // The elvis return only fires if collections is null, which cannot happen when
                // this is reached from initViews.
                setCollectionAdapterType1(collections ?: return)
            }
            "list" -> {
                type = "list"
                setCollectionAdapterType2(collections ?: return)
            }
            "rectangle" -> {
                type = "rectangle"
                print("")
                setCollectionAdapterType3(collections ?: return)
            }
            else -> print("Do Nothing")
        }
    }


}
