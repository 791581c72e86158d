/*
 * Builds one home-screen section of LimeSpot recommendation sliders and fills it in the
 * background. showLimeSpotProducts inflates the section into mainView and sets its title, subtitle
 * and view-all button from AppSectionData. It binds LimeSpotSectionsAdapter to limeSpotTypesList,
 * then on an IO coroutine gets a context id, either the cached BaseApplication.lsContextId or one
 * from an authentication call built by getLimeSpotUserRequest. With that id it asks for products
 * for each configured home type and adds one row per non-empty answer on the UI thread. Request
 * failures, unknown labels or an empty type list remove the section. contextId is written by the
 * coroutine and read by the view-all click listener.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.getUserFirstName
import com.bratelor.shopifymobileapp.commons.extensions.getUserLastName
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.SectionLimeSpotBinding
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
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
 * Holds the views and service for one section. showLimeSpotProducts is the entry point and must
 * run before anything touches limeSpotAdapter.
 */
class LimeSpotSliderSection(
    val context: AppCompatActivity,
    private val preference: SharedPreferences,
    private val inflater: LayoutInflater,
    val mainView: LinearLayout
){
    /**
     * Settings for the product cards come from the first entry of this list, or from a default
     * AppSectionData when the list is empty.
     */
    private val collectionSetting = BaseApplication.collectionPage
    /**
     * Stays empty until authentication gives an id or a cached one is found; the view-all listener
     * checks it against the empty string before it opens the list screen.
     */
    var contextId = ""
    val mLanguage: AppLanguage? = BaseApplication.language
    val mIntegration: AppIntegration? = BaseApplication.integration
    /**
     * The adapter is given this same list object, so rows appended later appear once
     * notifyDataSetChanged runs. Each element is a one-item inner list holding a single
     * LimeSpotData for one recommendation type.
     */
    val limeSpotTypesList = arrayListOf<ArrayList<LimeSpotData>>()
    /**
     * All LimeSpot calls below, the authentication and the four product requests, go through this
     * service on its own base URL.
     */
    val limeSpotService = RestClient(context, "https://personalizer.io/v1/").apiService;
    /**
     * Assigned in showLimeSpotProducts before the coroutine starts, so the notifyDataSetChanged
     * calls inside it always find it set.
     */
    lateinit var limeSpotAdapter :LimeSpotSectionsAdapter
    fun showLimeSpotProducts(sectionData: AppSectionData) {

        val sectionBinding: SectionLimeSpotBinding = SectionLimeSpotBinding.inflate(inflater)
        mainView.addView(sectionBinding.root)

        // The flag sets the first visibility, but the text checks below can still hide the button
        // when the text is null or empty.
        sectionBinding.buttonViewAll.visibility = if (sectionData.isDisplayAll!!) View.VISIBLE else View.GONE
        if(sectionData.buttonText == null)
            beGone(sectionBinding.buttonViewAll)
        else if(sectionData.buttonText == "")
            beGone(sectionBinding.buttonViewAll)
        else
            sectionBinding.buttonViewAll.text = sectionData.buttonText

        if(sectionData.title == null)
            beGone(sectionBinding.tvTitle)
        else{
            // With no title shown, the button keeps 12dp of horizontal padding and 1dp of vertical
            // padding.
            if (sectionData.title == "") {
                beGone(sectionBinding.tvTitle)
                sectionBinding.buttonViewAll.setPadding(12.getDp(), 1.getDp(), 12.getDp(), 1.getDp())
            }
            sectionBinding.tvTitle.text = sectionData.title
        }

        // contextId is read when the button is clicked, not when the listener is set, so a click
        // before the coroutine has an id does nothing.
        sectionBinding.buttonViewAll.setOnClickListener {
            if(contextId != ""){
                context.startActivity(
                    Intent(context, LimeSpotProductListActivity::class.java)
                        .putExtra("contextId",contextId)
                        .putExtra("title",sectionData.title)
                )
            }
        }

        // A null subtitle hides the view and leaves its text unset; an empty one hides it as well.
        if(sectionData.subTitle == null)
            beGone(sectionBinding.tvSubtitle)
        else{
            if (sectionData.subTitle == "") {
                beGone(sectionBinding.tvSubtitle)
            }
            sectionBinding.tvSubtitle.text = sectionData.subTitle
        }
        // Only index 0 of collectionSetting is used; its data is unwrapped with !!.
        val settingsCollections =
            if (collectionSetting.isNotEmpty()) collectionSetting[0].data!! else AppSectionData()
        // The "slider" string is passed to the adapter, and the click callback opens
        // ProductDetailActivity with the encoded product id under the extra "ProductKey".
        limeSpotAdapter = LimeSpotSectionsAdapter(context,limeSpotTypesList,settingsCollections,"slider", { data ->
            context.startActivity(Intent(context, ProductDetailActivity::class.java).putExtra("ProductKey", data.encodeProductID()))
        })
        sectionBinding.rvProducts.adapter = limeSpotAdapter
        // A vertical manager, so each recommendation type shows as its own row in the order the
        // answers arrive.
        sectionBinding.rvProducts.layoutManager = LinearLayoutManager(context)
        // Network calls run on the IO dispatcher; every view change below is posted back with
        // context.runOnUiThread.
        CoroutineScope(Dispatchers.IO).launch {
            // runCatching turns a thrown network or parsing error into a failed Result, so it can
            // be checked below instead of ending the coroutine.
            val userAuthResponse = runCatching {
                // Skip authentication when a LimeSpot context id is already known
                if(BaseApplication.lsContextId != ""){
                    contextId = BaseApplication.lsContextId
                    Response.success(LimeSpotUserAuthResponse().also { it.contextID = BaseApplication.lsContextId })
                }else
                    limeSpotService.doLimeSpotUserAuthentication(getLimeSpotUserRequest())
            }
            // On failure the message is printed and the whole section view is taken out of
            // mainView.
            userAuthResponse.exceptionOrNull()?.let{
                context.runOnUiThread {
                    it.message?.let { it1 -> print(it1) }
                    mainView.removeView(sectionBinding.root)
                }
            }
            // A successful call with a null body or a null contextID goes no further, so no
            // product request is made.
            if (userAuthResponse.isSuccess) {
                userAuthResponse.getOrNull()?.body()?.let { result ->
                    result.contextID?.let { contextID ->
                        contextId = contextID
                        // Holds localized labels, not type codes; the loop below finds the request
                        // by comparing each label with the same mLanguage fields. For example,
                        // home types cross_sell then new_arrivals give two labels and two requests
                        // in that order. A type listed twice gives two requests and two rows.
                        val list = ArrayList<String>()
                        runCatching {
                            // Codes other than these four add nothing to the list.
                            mIntegration?.productRecommendations?.limeSpot?.limeSpotHome?.forEach{ string ->
                                if (string.type == "bought_together") list.add(mLanguage?.boughtTogetherProduct!!)
                                if (string.type == "related_items") list.add(mLanguage?.relatedProduct!!)
                                if (string.type == "cross_sell") list.add(mLanguage?.crossSellProduct!!)
                                if (string.type == "new_arrivals") list.add(mLanguage?.newArrivalsProduct!!)
                            }
                        }.onFailure {
                            // A matched type without its label empties the list, so the section is
                            // removed below and no row is asked for.
                            list.clear()
                        }
                        // A second coroutine; the requests inside it run one after another, each
                        // waiting for the one before it.
                        CoroutineScope(Dispatchers.IO).launch {
                            if(list.isNotEmpty()){
                                // If two language fields hold the same text, the first matching
                                // branch in this chain handles that label.
                                list.forEach { type ->
                                    if(type == mLanguage?.boughtTogetherProduct){
                                        val allProducts = runCatching {
                                            // Sends the context id, an empty string, 6 and the
                                            // comma-separated field list, the same arguments as
                                            // the related and cross-sell requests.
                                            limeSpotService.getBoughtTogetherProduct(
                                                contextID, "",
                                                6, "Identifier,Title,id,ImageUrl,Vendor,Price,Description,"+
                                                        "Prevalence,Tags,Active,OriginalPrice,Collections"
                                            )
                                        }
                                        // A failure here removes the whole section, even when
                                        // earlier types have already added rows.
                                        allProducts.exceptionOrNull()?.let{
                                            context.runOnUiThread {
                                                it.message?.let { it1 -> print(it1) }
                                                mainView.removeView(sectionBinding.root)
                                            }
                                        }
                                        if (allProducts.isSuccess) {
                                            // A null body is treated like an empty list: the
                                            // loader is hidden but no row is added.
                                            val products = allProducts.getOrNull()?.body()
                                            context.runOnUiThread {
                                                beGone(sectionBinding.loader)
                                                if (!products.isNullOrEmpty()) {
                                                    // The response is copied into a new ArrayList, and
                                                    // the type's label is stored with it as the row
                                                    // heading data.
                                                    val productList = ArrayList(products)
                                                    val typeProducts = ArrayList<LimeSpotData>()
                                                    typeProducts.add(LimeSpotData(type, productList))
                                                    limeSpotTypesList.add(typeProducts)
                                                    // This code already runs on the UI thread, where
                                                    // runOnUiThread runs its block straight away, so the
                                                    // adapter is notified in the same pass.
                                                    context.runOnUiThread { limeSpotAdapter.notifyDataSetChanged() }
                                                }
                                            }
                                        }
                                    }else if(type == mLanguage?.relatedProduct){
                                        val allProducts = runCatching {
                                            limeSpotService.getRelatedProducts(
                                                contextID, "",
                                                6, "Identifier,Title,id,ImageUrl,Vendor,Price,Description,"+
                                                        "Prevalence,Tags,Active,OriginalPrice,Collections"
                                            )
                                        }
                                        allProducts.exceptionOrNull()?.let{
                                            context.runOnUiThread {
                                                it.message?.let { it1 -> print(it1) }
                                                mainView.removeView(sectionBinding.root)
                                            }
                                        }
                                        if (allProducts.isSuccess) {
                                            // Unlike the other three branches, a null body here
                                            // skips the UI block, so the loader stays as it was.
                                            allProducts.getOrNull()?.body()?.let { products ->
                                                context.runOnUiThread {
                                                    beGone(sectionBinding.loader)
                                                    if (products.isNotEmpty()) {
                                                        val productList = ArrayList(products)
                                                        val typeProducts = ArrayList<LimeSpotData>()
                                                        typeProducts.add(LimeSpotData(type, productList))
                                                        limeSpotTypesList.add(typeProducts)
                                                        context.runOnUiThread { limeSpotAdapter.notifyDataSetChanged() }
                                                    }
                                                }
                                            }
                                        }
                                    }else if(type == mLanguage?.crossSellProduct){
                                        val allProducts = runCatching {
                                            // Same arguments and handling as the bought-together
                                            // branch, only the endpoint differs.
                                            limeSpotService.getCrossSellProduct(
                                                contextID, "",
                                                6, "Identifier,Title,id,ImageUrl,Vendor,Price,Description,"+
                                                        "Prevalence,Tags,Active,OriginalPrice,Collections"
                                            )
                                        }
                                        allProducts.exceptionOrNull()?.let{
                                            context.runOnUiThread {
                                                it.message?.let { it1 -> print(it1) }
                                                mainView.removeView(sectionBinding.root)
                                            }
                                        }
                                        if (allProducts.isSuccess) {
                                            val products = allProducts.getOrNull()?.body()
                                            context.runOnUiThread {
                                                beGone(sectionBinding.loader)
                                                if (!products.isNullOrEmpty()) {
                                                    val productList = ArrayList(products)
                                                    val typeProducts = ArrayList<LimeSpotData>()
                                                    typeProducts.add(LimeSpotData(type, productList))
                                                    limeSpotTypesList.add(typeProducts)
                                                    context.runOnUiThread { limeSpotAdapter.notifyDataSetChanged() }
                                                }
                                            }
                                        }
                                    }else if(type == mLanguage?.newArrivalsProduct){
                                        val allProducts = runCatching {
                                            // The new-arrivals call takes no empty-string argument
                                            // and passes 30 where the other requests pass 6.
                                            limeSpotService.getNewArrivalProduct(
                                                contextID,30,"Identifier,Title,id,ImageUrl,Vendor,Price,Description,"+
                                                        "Prevalence,Tags,Active,OriginalPrice,Collections"
                                            )
                                        }
                                        allProducts.exceptionOrNull()?.let{
                                            context.runOnUiThread {
                                                it.message?.let { it1 -> print(it1) }
                                                mainView.removeView(sectionBinding.root)
                                            }
                                        }
                                        if (allProducts.isSuccess) {
                                            // Handled like the bought-together result: a null or
                                            // empty body hides the loader and adds no row.
                                            val products = allProducts.getOrNull()?.body()
                                            context.runOnUiThread {
                                                beGone(sectionBinding.loader)
                                                if (!products.isNullOrEmpty()) {
                                                    val productList = ArrayList(products)
                                                    val typeProducts = ArrayList<LimeSpotData>()
                                                    typeProducts.add(LimeSpotData(type, productList))
                                                    limeSpotTypesList.add(typeProducts)
                                                    context.runOnUiThread { limeSpotAdapter.notifyDataSetChanged() }
                                                }
                                            }
                                        }
                                    }else{
                                        // A label that matches none of the four fields, for
                                        // example when mLanguage is null and every comparison is
                                        // false, removes the section.
                                        context.runOnUiThread {
                                            mainView.removeView(sectionBinding.root)
                                        }
                                    }
                                }
                            }else{
                                // Reached when no configured type matched or a missing label
                                // emptied the list, so the section is never left with only its
                                // loader.
                                context.runOnUiThread {
                                    mainView.removeView(sectionBinding.root)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the body for the authentication call, used only when no context id is cached in
     * BaseApplication.
     */
    private fun getLimeSpotUserRequest(): LimeSpotUserAuthRequest{
        return LimeSpotUserAuthRequest().apply {
            // The subscriber key comes from the app's integration settings and is null when any
            // link in that chain is missing.
            subscriberKey = mIntegration?.productRecommendations?.limeSpot?.key
            // The email, first name and last name are read from the SharedPreferences passed to
            // this class through its extension getters.
            userEmailAddress = preference.getUserEmail()
            userFirstName = preference.getUserFirstName()
            userLastName = preference.getUserLastName()
            // Always sent as false for this request.
            bypassExperienceCache = false
        }
    }
}
