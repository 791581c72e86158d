/*
 * Builds a filter screen from the filter definitions in the first collection-page section, with
 * filter groups in one list and the options of the chosen group in another. onCreate reads the
 * collection handle and title, builds filterList and its adapters, and only then re-checks tags
 * applied earlier, since that step walks filterList and refreshes typesAdapter. Checking or
 * unchecking an option updates the group's `selected` count and redraws that group's row. Apply
 * joins the checked option names with "+" and opens FilteredProductListActivity, while Clear
 * reopens ProductListActivity with no filter; both close any product list screens that are already
 * open.
 */
package com.bratelor.shopifymobileapp.ui.filter

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import com.bratelor.shopifymobileapp.commons.utils.ActionBarColors

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityFilterBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity

class FilterActivity : BaseActivity() {

    private lateinit var binding: ActivityFilterBinding
    private lateinit var typesAdapter: FilterTypesAdapter
    /**
     * Index in filterList of the group whose options are shown in rvOptions; onItemChecked and
     * onItemUnchecked write through it, so it must match the group behind the current options
     * adapter.
     */
    private var currentSelectedItem = 0
    /**
     * Read once when the activity is created; only its first element is used.
     */
    private var collectionSetting: ArrayList<AppSection>? = BaseApplication.collectionPage
    private var filterList = ArrayList<Filter>()
    private var productHandle: String? = null
    private var collectionTitle: String? = null
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var selectedTags: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra("collectionHandle")?.let {
            productHandle = it
        }
        intent.getStringExtra("collectionTitle")?.let {
            collectionTitle = it
        }
        initComponent()
        setToolbar()
        setFilteredTagData()
        initViews()
        // Must run after setFilteredTagData, because it needs filterList filled and typesAdapter
        // assigned.
        getIntentData()
    }


    // Re-checks the options that were already applied (tags joined with "+")
    private fun getIntentData() {
        if (intent != null && intent.hasExtra("filteredTags")) {
            intent.getStringExtra("filteredTags")?.let {
                // The incoming string is split on "+" so it can be compared with the option names.
                // For example, "Red+Large" gives ["Red", "Large"]. The comparison is exact and
                // case-sensitive, and a name that appears in several groups is checked in each of
                // them.
                val listTag = it.split("+")
                for (filter in filterList) {
                    for (tag in filter.tagList) {
                        for (str in listTag) {
                            if (tag.name == str)
                                tag.isChecked = true
                        }
                    }
                    // The count is recomputed for every group, so a group with no matching tags
                    // keeps 0.
                    filter.selected = filter.tagList.count { option -> option.isChecked }
                }
                // typesAdapter is lateinit and is only assigned when filterList is non-empty, so
                // notifying it otherwise would throw.
                if (filterList.isNotEmpty())
                    typesAdapter.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initComponent() {
        // The same colour is passed for both colour arguments.
        ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, binding.buttonApply)
        ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, binding.buttonApply)

        binding.buttonClear.text = mLanguage?.clearButton ?: "Clear All"
        binding.buttonApply.text = mLanguage?.applyButton ?: "Apply"
    }

    private fun initViews() {
        binding.buttonClear.setOnClickListener {
            // Finishes any list screens that are already open, so the unfiltered list replaces
            // them. Note that this extra key is "title", not "collectionTitle".
            ProductListActivity.instance?.finish()
            FilteredProductListActivity.instance?.finish()

            startActivity(
                Intent(this, ProductListActivity::class.java)
                    .putExtra("collectionHandle", productHandle)
                    .putExtra("title", collectionTitle)
            )
            finish()
        }
        binding.buttonApply.setOnClickListener {
            // Joins checked names in filterList order and then tagList order. For example,
            // Color[Red] and Size[L] give "Red+L", the same format that getIntentData splits.
            var tags: String = ""
            for (filter in filterList) {
                filter.tagList.filter { it.isChecked }.forEach {
                    if (tags == "")
                        tags = it.name!!
                    else
                        tags += "+${it.name}"
                }
            }

            // When nothing is checked, Apply does nothing and the screen stays open.
            if (tags != "") {
                selectedTags = tags
                startActivity(
                    Intent(this, FilteredProductListActivity::class.java)
                        .putExtra("collectionHandle", productHandle)
                        .putExtra("collectionTitle", collectionTitle)
                        .putExtra("filteredKeys", tags)
                )
                // The previous list screens are finished after the new one is started, so only the
                // filtered list is left.
                ProductListActivity.instance?.finish()
                FilteredProductListActivity.instance?.finish()
                finish()
            }
        }
    }

    private fun onItemChecked(position: Int) {
        // position indexes the tagList of the current group, as reported by FilterOptionsAdapter.
        filterList[currentSelectedItem].tagList[position].isChecked = true
        val selected: Int =
            filterList[currentSelectedItem].tagList.count { option ->
                option.isChecked
            }
        filterList[currentSelectedItem].selected = selected
        // Redraws only this group's row, so it can show the new checked count.
        typesAdapter.notifyItemChanged(currentSelectedItem)
    }

    private fun onItemUnchecked(position: Int) {
        filterList[currentSelectedItem].tagList[position].isChecked = false
        val selected: Int =
            filterList[currentSelectedItem].tagList.count { option ->
                option.isChecked
            }
        filterList[currentSelectedItem].selected = selected
        typesAdapter.notifyItemChanged(currentSelectedItem)
    }

    private fun onTypeSelected(position: Int) {
        // The index is saved before the options adapter is rebuilt, so the item callbacks write to
        // the newly chosen group.
        currentSelectedItem = position
        typesAdapter.updateRow(currentSelectedItem)
        // A new options adapter is built each time. The check state survives because it lives in
        // the FilterOption objects, not in the adapter.
        setTypeAdapter(currentSelectedItem)
    }

    private fun setFilteredTagData() {
        // Cleared first so that building the list again cannot duplicate groups.
        filterList.clear()
        if (collectionSetting != null) {
            if (collectionSetting?.isNotEmpty() == true) {
                // filters is a nested list of filter definitions, and every inner list is
                // flattened into filterList.
                collectionSetting?.get(0)?.data?.let { data ->
                    data.filters?.forEach {

                        it?.forEach {

                            if (it?.isEnable == true) {

                                // Filter values may be separated by commas or new lines
                                val tempArray: List<String> = when {
                                    // A comma takes precedence over a new line. For example, "Red,
                                    // Blue\nGreen" gives "Red" and " Blue\nGreen". Values are not
                                    // trimmed, so a leading space becomes part of the option name.
                                    it.filterValue.contains(",") -> it.filterValue.split(",")
                                    it.filterValue.contains("\n") -> it.filterValue.split("\n")
                                    else -> listOf(it.filterValue)
                                }
                                val tempList = ArrayList<FilterOption>()

                                if (tempArray.isNotEmpty()) {
                                    tempArray.forEach { name ->
                                        tempList.add(FilterOption(name))
                                    }
                                }
                                val links = it.link
                                // A filter with no links is shown for every collection.
                                if (links == null || links.isEmpty()) {
                                    filterList.add(
                                        Filter(
                                            name = it.title,
                                            selected = 0,
                                            tagList = tempList
                                        )
                                    )
                                } else {
                                    // Linked filters only apply to the collections they are linked to
                                    val isContained = links.any { link ->
                                        link.handle.equals(
                                            productHandle,
                                            ignoreCase = true
                                        )
                                    }
                                    // A linked filter is added only when one of its handles equals
                                    // productHandle, ignoring case.
                                    if (isContained) {
                                        filterList.add(
                                            Filter(
                                                name = it.title,
                                                selected = 0,
                                                tagList = tempList
                                            )
                                        )
                                    }
                                }

                            }
                        }

                    }
                    // Runs only when the first section has data, so without it no adapters are
                    // set.
                    setUpFilterData()
                }
            }
        }
    }


    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        supportActionBar?.let {
            ActionBarColors.setBackground(
                Color.WHITE,
                it
            )
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        binding.textViewToolBarTitle.beVisible()

        binding.imageLeftMenu.beGone()
        binding.imageViewToolbar.beGone()


        val name = mLanguage?.filterScreenHeading
        name?.let {
            binding.textViewToolBarTitle.text = it
        }
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))

        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        // Going back leaves the screen without applying any of the current checks.
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
        binding.buttonClear.setTextColor(Color.parseColor("#000000"))
    }

    private fun setTypeAdapter(position: Int) {
        // A fresh layout manager is attached on every switch of group, together with the new
        // adapter.
        binding.rvOptions.layoutManager = LinearLayoutManager(this)
        val mAdapter =
            FilterOptionsAdapter(this, filterList[position].tagList, ::onItemChecked, ::onItemUnchecked)
        binding.rvOptions.adapter = mAdapter
    }

    private fun setUpFilterData() {
        binding.rvCategories.layoutManager = LinearLayoutManager(this)
        if (filterList.isNotEmpty()) {
            // The first group is shown by default, which matches the starting value 0 of
            // currentSelectedItem.
            typesAdapter = FilterTypesAdapter(this, filterList, ::onTypeSelected, )
            binding.rvCategories.adapter = typesAdapter
            setTypeAdapter(0)
        }
    }
    /**
     * One filter group. selected holds the number of checked options in tagList and is kept in
     * step by onItemChecked, onItemUnchecked and getIntentData.
     */
    data class Filter(
        var name: String? = null,
        var selected: Int = 0,
        var tagList: ArrayList<FilterOption>
    )

    /**
     * One option. Its name is both the label matched against applied tags and the text joined into
     * the tag string passed on Apply.
     */
    data class FilterOption(
        var name: String? = null,
        var isChecked: Boolean = false,
    )
}
