/*
 * Builds a home-screen section that shows product recommendation carousels and adds it to
 * `mainView`. `showLimeSpotProducts` inflates and sets up the layout, then moves to an IO
 * coroutine. There, `loadLimeSpotContext` gets a context id, either the one cached on
 * `BaseApplication` or a new one from the authentication call. It then maps the configured
 * recommendation types to localized labels, and `addLimeSpotSections` fetches each type in turn.
 * Each non-empty result is appended to `limeSpotTypesList`, which backs `limeSpotAdapter`, and the
 * adapter is notified on the UI thread. A failed call, a missing context id, an empty type list or
 * an unmatched label removes the whole section view.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.getUserFirstName
import com.bratelor.shopifymobileapp.commons.extensions.getUserLastName
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.SectionLimeSpotCarouselBinding
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthRequest
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthResponse
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.home.adapters.LimeSpotSectionsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productList.limespot.LimeSpotProductListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * One instance drives one section view. `showLimeSpotProducts` must run first, because it assigns
 * the `lateinit` adapter that the background steps later notify.
 */
class LimeSpotCarouselSection(
    val context: AppCompatActivity,
    private val preference: SharedPreferences,
    private val inflater: LayoutInflater,
    val mainView: LinearLayout,
) {
    val mLanguage = BaseApplication.language
    val mIntegration = BaseApplication.integration
    private val collectionSetting = BaseApplication.collectionPage
    /**
     * Stays empty until a context id is known, and the view-all click listener checks for exactly
     * that empty value. `loadLimeSpotContext` overwrites it from the cache or from the
     * authentication response.
     */
    var contextId: String = ""
    /**
     * Each inner list holds a single `LimeSpotData`, one recommendation type with its products, so
     * every outer entry is one adapter row. Rows are appended after the adapter is built, and new
     * rows rely on `notifyDataSetChanged` to appear.
     */
    val limeSpotTypesList = ArrayList<ArrayList<LimeSpotData>>()
    /**
     * Assigned only in `showLimeSpotProducts`. `addLimeSpotSections` calls `notifyDataSetChanged`
     * on it, so that path fails if this was never set.
     */
    lateinit var limeSpotAdapter: LimeSpotSectionsAdapter
    /**
     * Built once when the section is constructed, with its own base URL, and shared by the
     * authentication call and all four recommendation calls.
     */
    val limeSpotService = RestClient(context, "https://personalizer.io/v1/").apiService

    fun showLimeSpotProducts(sectionData: AppSectionData) {
        val binding = SectionLimeSpotCarouselBinding.inflate(inflater)
        mainView.addView(binding.root)

        // The `!!` throws if `isDisplayAll` is null. The `when` below can still hide the button.
        // For example, `isDisplayAll` = true with `buttonText` = "" ends with the button gone.
        binding.buttonViewAll.isVisible = sectionData.isDisplayAll!!

        when {
            sectionData.buttonText == null -> binding.buttonViewAll.beGone()
            sectionData.buttonText == "" -> binding.buttonViewAll.beGone()
            else -> binding.buttonViewAll.text = sectionData.buttonText!!
        }
        when {
            sectionData.title == null -> binding.tvTitle.beGone()
            // For an empty (not null) title, the title is hidden and the view-all button gets 12dp
            // horizontal and 1dp vertical padding. A null title only hides the title.
            sectionData.title == "" -> {
                binding.tvTitle.beGone()
                binding.buttonViewAll.setPadding(getDp(12), getDp(1), getDp(12), getDp(1))
                binding.tvTitle.text = sectionData.title
            }
            else -> binding.tvTitle.text = sectionData.title!!
        }
        when {
            sectionData.subTitle == null -> binding.tvSubtitle.beGone()
            sectionData.subTitle == "" -> {
                binding.tvSubtitle.beGone()
                binding.tvSubtitle.text = sectionData.subTitle
            }
            else -> binding.tvSubtitle.text = sectionData.subTitle!!
        }

        binding.buttonViewAll.setOnClickListener {
            // The product list needs a LimeSpot context, so nothing happens until one is known
            when (contextId) {
                "" -> {}
                else -> {
                    context.startActivity(
                        Intent(context, LimeSpotProductListActivity::class.java)
                            .putExtra("contextId", contextId)
                            .putExtra("title", sectionData.title)
                    )
                }
            }
        }

        // The first collection-page setting supplies the display data the adapter receives. With
        // no settings a default `AppSectionData` is used. The `!!` throws if the first entry's
        // `data` is null.
        val data = if (collectionSetting.isNotEmpty()) collectionSetting[0].data!! else AppSectionData()

        // The lambda receives the tapped item and opens the product detail screen, passing
        // `encodeProductID()` of that item under "ProductKey".
        limeSpotAdapter = LimeSpotSectionsAdapter(context, limeSpotTypesList, data, "carousel") {
            context.startActivity(
                Intent(context, ProductDetailActivity::class.java)
                    .putExtra("ProductKey", it.encodeProductID())
            )
        }

        binding.rvProducts.adapter = limeSpotAdapter
        // With the default vertical `LinearLayoutManager`, each recommendation type stacks as its
        // own row in the order it was appended.
        binding.rvProducts.layoutManager = LinearLayoutManager(context)

        // Network work runs on `Dispatchers.IO`. Every view change after this point is posted back
        // through `runOnUiThread`.
        CoroutineScope(Dispatchers.IO).launch {
            loadLimeSpotContext(binding)
        }
    }

    /**
     * Builds a fresh request on each access from the integration subscriber key and the user
     * details stored in preferences, with `bypassExperienceCache` fixed to false.
     */
    private val limeSpotUserRequest: LimeSpotUserAuthRequest
        get() {
            val request = LimeSpotUserAuthRequest()
            request.subscriberKey = mIntegration?.productRecommendations?.limeSpot?.key
            request.userEmailAddress = preference.getUserEmail()
            request.userFirstName = preference.getUserFirstName()
            request.userLastName = preference.getUserLastName()
            request.bypassExperienceCache = false
            return request
        }

    /**
     * Produces the context id, stores it in the `contextId` field and starts the section loading.
     * Any path that yields no id removes the section view.
     */
    private suspend fun loadLimeSpotContext(binding: SectionLimeSpotCarouselBinding) {
        val authResponse = runCatching {
            when {
                // Reuse the context id already known to the application instead of authenticating again
                BaseApplication.lsContextId != "" -> {
                    contextId = BaseApplication.lsContextId
                    // The cached id is wrapped in a synthetic successful `Response` so that both
                    // branches feed the same `body()?.contextID` handling below.
                    Response.success(LimeSpotUserAuthResponse().apply { contextID = BaseApplication.lsContextId })
                }
                else -> {
                    limeSpotService.doLimeSpotUserAuthentication(limeSpotUserRequest)
                }
            }
        }.onFailure {
            // A thrown exception prints its message to standard output and removes the section.
            // `getOrNull()` then yields null, so the elvis branch below also runs its removal.
            context.runOnUiThread {
                it.message?.let { message -> print(message) }
                mainView.removeView(binding.root)
            }
        }
        // The `let` block ends in `launch`, which returns a non-null `Job`. That means the elvis
        // branch runs only when the response, its body or `contextID` is null, such as an
        // authentication reply without a `contextID`.
        authResponse.getOrNull()?.body()?.contextID?.let { contextId ->
            this@LimeSpotCarouselSection.contextId = contextId

            // Configured locator types map to localized labels, and unknown types are skipped. For
            // example, ["cross_sell", "foo", "new_arrivals"] becomes [crossSell label, newArrivals
            // label]. If any needed label is null, the `!!` throws, `runCatching` turns the whole
            // result into null, and the section is removed downstream.
            val sectionTypes = runCatching { arrayListOf<String>().also { list ->
                mIntegration?.productRecommendations?.limeSpot?.limeSpotHome?.forEach { locator ->
                    when (locator.type) {
                        "bought_together" -> list.add(mLanguage?.boughtTogetherProduct!!)
                        "related_items" -> list.add(mLanguage?.relatedProduct!!)
                        "cross_sell" -> list.add(mLanguage?.crossSellProduct!!)
                        "new_arrivals" -> list.add(mLanguage?.newArrivalsProduct!!)
                    }
                }
            } }.getOrNull()

            CoroutineScope(Dispatchers.IO).launch {
                addLimeSpotSections(sectionTypes, contextId, binding)
            }
        } ?: context.runOnUiThread {
            mainView.removeView(binding.root)
        }
    }

    /**
     * Processes the labels sequentially in their configured order, and each request finishes
     * before the next starts. Because of this, rows are appended in configuration order.
     */
    private suspend fun addLimeSpotSections(
        sectionTypes: List<String>?,
        contextId: String,
        binding: SectionLimeSpotCarouselBinding
    ) {
        // Null here means the label mapping threw. Empty means no configured type was recognized.
        // Either way there is nothing to show, so the view is dropped.
        if (sectionTypes == null || sectionTypes.isEmpty()) {
            context.runOnUiThread {
                mainView.removeView(binding.root)
            }
            return
        }

        for (section in sectionTypes) {
            // The branches compare against localized label text, not type codes. If two labels had
            // identical text, both entries would go to the first matching branch.
            when (section) {
                mLanguage?.boughtTogetherProduct -> {
                    runCatching {
                        limeSpotService.getBoughtTogetherProduct(
                            contextId,
                            "",
                            6,
                            "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
                        )
                    }.onSuccess {
                        // The loader is hidden even when the body is null or empty. Only a
                        // non-empty product list adds a row.
                        val products = it.body()
                        context.runOnUiThread {
                            binding.loader.beGone()
                            if (!products.isNullOrEmpty()) {
                                val currentItem = ArrayList(products)
                                val dataItem = arrayListOf<LimeSpotData>()
                                dataItem.add(LimeSpotData(section, currentItem))
                                limeSpotTypesList.add(dataItem)
                                context.runOnUiThread {
                                    limeSpotAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }.onFailure {
                        // A failure for one type removes the whole section, including rows already
                        // shown. The loop still goes on to the remaining types.
                        context.runOnUiThread {
                            it.message?.let { message -> print(message) }
                            mainView.removeView(binding.root)
                        }
                    }
                }
                mLanguage?.relatedProduct -> {
                    runCatching {
                        limeSpotService.getRelatedProducts(
                            contextId,
                            "",
                            6,
                            "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
                        )
                    }.onSuccess {
                        // Unlike the other three branches, a null body here skips the block
                        // entirely, so the loader is not hidden by this response.
                        it.body()?.let { products ->
                            context.runOnUiThread {
                                binding.loader.beGone()
                                if (products.isNotEmpty()) {
                                    val currentItem = ArrayList(products)
                                    val dataItem = arrayListOf<LimeSpotData>()
                                    dataItem.add(LimeSpotData(section, currentItem))
                                    limeSpotTypesList.add(dataItem)
                                    context.runOnUiThread {
                                        limeSpotAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }.onFailure {
                        context.runOnUiThread {
                            it.message?.let { message -> print(message) }
                            mainView.removeView(binding.root)
                        }
                    }
                }
                mLanguage?.crossSellProduct -> {
                    runCatching {
                        limeSpotService.getCrossSellProduct(
                            contextId,
                            "",
                            6,
                            "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
                        )
                    }.onSuccess {
                        val products = it.body()
                        context.runOnUiThread {
                            binding.loader.beGone()
                            if (!products.isNullOrEmpty()) {
                                val currentItem = ArrayList(products)
                                val dataItem = arrayListOf<LimeSpotData>()
                                dataItem.add(LimeSpotData(section, currentItem))
                                limeSpotTypesList.add(dataItem)
                                context.runOnUiThread {
                                    limeSpotAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }.onFailure {
                        context.runOnUiThread {
                            it.message?.let { message -> print(message) }
                            mainView.removeView(binding.root)
                        }
                    }
                }
                mLanguage?.newArrivalsProduct -> {
                    runCatching {
                        // This call takes no empty-string second argument, unlike the other three
                        // recommendation calls.
                        limeSpotService.getNewArrivalProduct(
                            contextId,
                            6,
                            "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
                        )
                    }.onSuccess {
                        val products = it.body()
                        context.runOnUiThread {
                            binding.loader.beGone()
                            if (!products.isNullOrEmpty()) {
                                val currentItem = ArrayList(products)
                                val dataItem = arrayListOf<LimeSpotData>()
                                dataItem.add(LimeSpotData(section, currentItem))
                                limeSpotTypesList.add(dataItem)
                                context.runOnUiThread {
                                    limeSpotAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }.onFailure {
                        context.runOnUiThread {
                            it.message?.let { message -> print(message) }
                            mainView.removeView(binding.root)
                        }
                    }
                }
                else -> {
                    // A label that matches none of the four current language strings removes the
                    // whole section rather than skipping just that entry.
                    context.runOnUiThread {
                        mainView.removeView(binding.root)
                    }
                }
            }
        }
    }
}
