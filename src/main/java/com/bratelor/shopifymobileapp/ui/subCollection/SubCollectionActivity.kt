/*
 * Reads the parent collection and the layout type from the intent, titles the toolbar with the
 * parent's title and lists the child collections through CollectionAdapter. A "round" type gives a
 * two-column grid, and any other type, or none, gives a single column. The type is passed on
 * unchanged to each deeper level, so a whole branch of the tree keeps one layout. A tap either
 * opens this screen again for the child or opens the child's product list.
 */
package com.bratelor.shopifymobileapp.ui.subCollection

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.databinding.ActivityCategoriesBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.CategoryCollection
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.categories.CollectionAdapter
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity

/**
 * The collections under one collection of the category tree (extras "collection", a
 * CategoryCollection, and "type", the tree's layout: "round", "list" or "rectangle"). A tap goes
 * one level deeper or opens the collection's products, as on the Categories screens.
 */
class SubCollectionActivity : BaseActivity() {

    private lateinit var binding: ActivityCategoriesBinding
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives a null collection, which leaves the toolbar title as the layout
        // sets it and shows an empty list.
        val collection = intent.getSerializableExtra("collection") as CategoryCollection?
        type = intent.getStringExtra("type")
        setToolbar(collection?.title)
        val collections = collection?.collections ?: ArrayList()
        binding.listCollection.layoutManager =
            if (type == "round") GridLayoutManager(this, 2) else LinearLayoutManager(this)
        // The adapter is given "round" when no type was passed.
        binding.listCollection.adapter = CollectionAdapter(this, type ?: "round", collections) { onCollectionClicked(it) }
    }

    private fun setToolbar(title: String?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.textViewToolBarTitle.beVisible()
        binding.imageViewToolbar.beGone()
        title?.let { binding.textViewToolBarTitle.text = it }
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
    }

    private fun onCollectionClicked(collection: CategoryCollection) {
        // isSubCollection decides the branch: a child that has its own children opens another
        // SubCollectionActivity carrying the same type.
        val intent = if (collection.isSubCollection) {
            Intent(this, SubCollectionActivity::class.java)
                .putExtra("collection", collection)
                .putExtra("type", type)
        } else {
            // A leaf without a link handle does nothing when tapped, because the return leaves
            // onCollectionClicked before startActivity.
            val handle = collection.link?.handle ?: return
            // Stores with Boost enabled get the Boost product list; both product lists receive the
            // same extras.
            Intent(this, if (AppFeatures.isBoostEnabled) BoostProductListActivity::class.java else ProductListActivity::class.java)
                .putExtra("collectionHandle", handle)
                .putExtra("collectionId", collection.link?.id?.split("/")?.first())
                .putExtra("title", collection.title)
        }
        startActivity(intent)
    }
}
