/*
 * Shows a success or failure result screen chosen by the intent's status. A success also posts
 * abandoned-cart tags for the device, and when the feature is enabled a list of product
 * recommendations is loaded below. onCreate inflates the binding, reads the language strings and
 * the status, styles the screen, then wires the buttons and starts the recommendation flow.
 * Recommendations take three steps: an authentication request returns a context id, each
 * configured thank-you type becomes a localized title, and one product request per title adds a
 * titled section on the UI thread before the adapter is refreshed.
 */
package com.bratelor.shopifymobileapp.ui.thankYou

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.commons.extensions.userFirstName
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.userLastName
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityThankYouBinding
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTags
import com.bratelor.shopifymobileapp.repository.models.requestBody.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthRequest
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.LimeSpotMoreProductAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class ThankYouActivity : BaseActivity() {

    private lateinit var binding: ActivityThankYouBinding
    /**
     * Defaults to "Success" when the intent carries no status extra; setupScreenUI styles only the
     * values "Success" and "Fail".
     */
    private var status = "Success"
    private val preference: SharedPreferences by inject()
    /**
     * Holds one LimeSpotData per recommendation section. It is cleared in initViews, and sections
     * are appended only inside runOnUiThread blocks.
     */
    var limeSpotDataList = arrayListOf<LimeSpotData>()
    /**
     * Read once when the instance is created; it supplies the subscriber key and the list of
     * thank-you recommendation types.
     */
    private var mIntegration: AppIntegration? = BaseApplication.integration
    /**
     * Set in onCreate before setupScreenUI. Its strings give both the screen texts and the section
     * titles that getLimeSpotProducts matches on.
     */
    var mLanguage: AppLanguage? = null
    private var limeSpotAdapter: LimeSpotMoreProductAdapter? = null
    private var collectionSetting: ArrayList<AppSection>? = null

    /**
     * Captured at construction; initLimeSpotProductAdapter hands the adapter the first section's
     * data, or an empty AppSectionData when the list is empty.
     */
    init {
        this.collectionSetting = BaseApplication.collectionPage
    }

    /**
     * Overwrites status only when the extra is present, so a missing extra keeps the "Success"
     * default.
     */
    private fun getIntentData() {
        intent.getStringExtra("status")?.let {
            status = it
        }
    }

    /**
     * Runs after the binding is inflated and the screen is styled. The adapter is created before
     * authentication starts, so results that arrive later find a non-null limeSpotAdapter to
     * refresh. Clearing first drops any sections from an earlier run.
     */
    private fun initViews() {
        if (AppFeatures.isLimeSpotEnable()) {
            limeSpotDataList.clear()
            initLimeSpotProductAdapter()
            doLimeSpotUserAuthentication()
        }
        // Both the close icon and the status button open the dashboard with from=cartActivity and
        // then call finishAffinity, which finishes this activity and the activities below it in
        // the task that share its affinity.
        binding.ivClose.setOnClickListener {
            startActivity(Intent(this, DashboardActivity::class.java).putExtra("from", "cartActivity"))
            finishAffinity()
        }
        binding.buttonStatus.setOnClickListener {
            startActivity(Intent(this, DashboardActivity::class.java).putExtra("from", "cartActivity"))
            finishAffinity()
        }
    }

    /**
     * Sends the device's tags once and does nothing when Utils.checkConnection reports no
     * connection. The body is built on the calling thread before the coroutine starts, and the
     * same body is serialized with Gson into any error report. A non-successful response reports
     * its status code and body; a thrown error reports its message, or its toString when the
     * message is null. A successful response is not inspected.
     */
    private fun callAbandonedCartAPI() {
        if (Utils.checkConnection(this)) {
            val body = getAbandonedCartBody()
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    RestClient(
                        this@ThankYouActivity,
                        resources.getString(R.string.BASE_URL)
                    ).apiService.callMobileUserTagsApi(
                        BaseApplication.appEmblem,
                        body
                    )
                }.onSuccess { response ->
                    if (!response.isSuccessful) {
                        BaseApplication.sendErrorData(
                            "callAbandonedCartAPI",
                            Gson().toJson(body), response.code().toString(),
                            Gson().toJson(response.body()) ?: "", preference,
                        )
                    }
                }.onFailure { error ->
                    BaseApplication.sendErrorData(
                        "callAbandonedCartAPI",
                        Gson().toJson(body), "", error.message ?: error.toString(), preference,
                    )
                }
            }
        }
    }

    /**
     * Builds the request inside the IO coroutine, then asks for a context id. With a body and a
     * non-null contextID, each configured thank-you type is mapped to its language title: for
     * example, types [related_items, cross_sell] give [relatedProduct, crossSellProduct], and
     * other type strings are skipped. A missing body or contextID ends the flow with no report;
     * only a thrown error is printed and reported along with the serialized request.
     */
    private fun doLimeSpotUserAuthentication() {
        CoroutineScope(Dispatchers.IO).launch {
            val limeSpotUserRequest = getLimeSpotUserRequest()
            runCatching {
                RestClient(this@ThankYouActivity, "https://personalizer.io/v1/").apiService.doLimeSpotUserAuthentication(
                    limeSpotUserRequest
                )
            }.onSuccess { response ->

                response.body()?.let {
                    var limeSpotType = arrayListOf<String>()
                    val contextID = it.contextID
                    contextID?.let { contextId ->
                        if (mIntegration?.productRecommendations?.limeSpot?.limeSpotThankYou != null) {
                            mIntegration?.productRecommendations?.limeSpot?.limeSpotThankYou?.forEach {
                                if (it.type == "bought_together") {
                                    limeSpotType.add(mLanguage?.boughtTogetherProduct!!)
                                }
                                if (it.type == "related_items") {
                                    limeSpotType.add(mLanguage?.relatedProduct!!)
                                }
                                if (it.type == "cross_sell") {
                                    limeSpotType.add(mLanguage?.crossSellProduct!!)
                                }
                                if (it.type == "new_arrivals") {
                                    limeSpotType.add(mLanguage?.newArrivalsProduct!!)
                                }
                            }
                        }
                        // An empty title list still reaches getLimeSpotProducts, which then does
                        // nothing.
                        getLimeSpotProducts(contextId, limeSpotType)
                    }
                }
            }.onFailure { error ->
                error.message?.let { print(it) }
                BaseApplication.sendErrorData(
                    "doLimeSpotUserAuthentication",
                    Gson().toJson(limeSpotUserRequest), "", error.message ?: error.toString(), preference,
                )

            }
        }
    }

    /**
     * Called from the IO coroutine of doLimeSpotUserAuthentication, it starts its own IO
     * coroutine. Titles are handled one after another, each with its own product request that
     * passes the context id and the comma-separated field list; a thrown error is only printed.
     * Non-empty results are copied into an ArrayList and appended as a titled section on the UI
     * thread, then the adapter is refreshed, so a type with no products adds no section.
     */
    private fun getLimeSpotProducts(contextId: String, list: ArrayList<String>) {
        val apiService = RestClient(this, "https://personalizer.io/v1/").apiService
        CoroutineScope(Dispatchers.IO).launch {
            if (list.isNotEmpty()) {
                // Each title in the list stands for the recommendation type it was built from
                list.forEachIndexed { _, title ->
                    when (title) {
                        // The title is compared with each language string in turn, and the first
                        // equal branch handles it; a title matching none of the four strings is
                        // skipped.
                        mLanguage?.boughtTogetherProduct -> {
                            runCatching {
                                apiService.getBoughtTogetherProduct(
                                    contextId, "", 6,
                                    "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
                                )
                            }.onFailure {
                                it.message?.let { message -> print(message) }
                            }.onSuccess { response ->
                                val productList = response.body()
                                runOnUiThread {
                                    if (!productList.isNullOrEmpty()) {
                                        val data = ArrayList(productList)
                                        limeSpotDataList.add(LimeSpotData(title, data))
                                        setUpLimeSpotProductRecommendations(limeSpotDataList)
                                    }
                                }
                            }
                        }
                        mLanguage?.relatedProduct -> {
                            runCatching {
                                apiService.getRelatedProducts(
                                    contextId, "", 6,
                                    "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
                                )
                            }.onFailure {
                                it.message?.let { message -> print(message) }
                            }.onSuccess { response ->
                                response.body()?.let { productList ->
                                    runOnUiThread {
                                        if (!productList.isNullOrEmpty()) {
                                            val data = ArrayList(productList)
                                            limeSpotDataList.add(LimeSpotData(title, data))
                                            setUpLimeSpotProductRecommendations(limeSpotDataList)
                                        }
                                    }
                                }
                            }
                        }
                        mLanguage?.crossSellProduct -> {
                            runCatching {
                                apiService.getCrossSellProduct(
                                    contextId, "", 6,
                                    "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
                                )
                            }.onFailure {
                                it.message?.let { message -> print(message) }
                            }.onSuccess { response ->
                                val productList = response.body()
                                runOnUiThread {
                                    if (!productList.isNullOrEmpty()) {
                                        val data = ArrayList(productList)
                                        limeSpotDataList.add(LimeSpotData(title, data))
                                        setUpLimeSpotProductRecommendations(limeSpotDataList)
                                    }
                                }
                            }
                        }
                        mLanguage?.newArrivalsProduct -> {
                            runCatching {
                                // This branch builds a new RestClient instead of reusing
                                // apiService, and it passes no empty-string argument before the
                                // count.
                                RestClient(
                                    this@ThankYouActivity,
                                    "https://personalizer.io/v1/"
                                ).apiService.getNewArrivalProduct(
                                    contextId, 6,
                                    "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections"
                                )
                            }.onFailure {
                                it.message?.let { message -> print(message) }
                            }.onSuccess { response ->
                                val productList = response.body()
                                runOnUiThread {
                                    if (!productList.isNullOrEmpty()) {
                                        val data = ArrayList(productList)
                                        // The section is titled with the fixed text "New arrival
                                        // product" rather than the matched language string.
                                        limeSpotDataList.add(LimeSpotData("New arrival product", data))
                                        setUpLimeSpotProductRecommendations(limeSpotDataList)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * ANDROID_ID is sent as deviceId in the tags body; the annotation suppresses the lint warning
     * for reading it.
     */
    @SuppressLint("HardwareIds")
    private fun getAbandonedCartBody(): AbandonedCartTagsRequestBody {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val abandonedCartTags = AbandonedCartTags()
        abandonedCartTags.source = "hulk_mobile_app"
        // userId is filled only when a non-empty access token is stored, using the stored userId
        // decoded by Utils.convertBase64toID; otherwise the field keeps its AbandonedCartTags
        // default.
        if (preference.accessToken != "") {
            abandonedCartTags.userId = Utils.convertBase64toID(preference.userId)!!
        }
        // No product is attached: image, name and id are sent as empty strings.
        abandonedCartTags.cartImage = ""
        abandonedCartTags.productName = ""
        abandonedCartTags.productId = ""
        // Seconds, from milliseconds with integer division: for example, 12_345 ms becomes 12.
        abandonedCartTags.timeStamp = System.currentTimeMillis() / 1000

        val abandonedCartTagsRequestBody = AbandonedCartTagsRequestBody()
        abandonedCartTagsRequestBody.deviceId = androidId
        abandonedCartTagsRequestBody.tags = abandonedCartTags

        return abandonedCartTagsRequestBody
    }

    /**
     * Combines the integration's subscriber key with the email and names read from
     * SharedPreferences; the values are passed as read, with no check, and bypassExperienceCache
     * is always false.
     */
    private fun getLimeSpotUserRequest(): LimeSpotUserAuthRequest {
        val limeSpotRequest = LimeSpotUserAuthRequest()
        limeSpotRequest.subscriberKey = mIntegration?.productRecommendations?.limeSpot?.key
        limeSpotRequest.userEmailAddress = preference.userEmail
        limeSpotRequest.userFirstName = preference.userFirstName
        limeSpotRequest.userLastName = preference.userLastName
        limeSpotRequest.bypassExperienceCache = false

        return limeSpotRequest
    }

    @SuppressLint("SetTextI18n")
    private fun setupScreenUI() {
        // Any other value only prints a message and leaves the layout's default texts and colors.
        when (status) {
            "Success" -> {
                // Each language text is applied only when non-null, so a missing string leaves the
                // layout's own text.
                mLanguage?.thankYouSuccessTitle?.let {
                    binding.tvStatus.text = it
                }

                mLanguage?.thankYouSuccessDescription?.let {
                    binding.tvStatusMessage.text = it
                }

                binding.ivStatus.setImageResource(R.drawable.ic_success_status)

                mLanguage?.thankYouSuccessButton?.let {
                    binding.buttonStatus.text = it
                }

                // BlendModeColorFilter exists from API 29 (Q); older versions use the PorterDuff
                // setColorFilter overload with the same color and SRC_ATOP mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.ivStatus.colorFilter = BlendModeColorFilter(
                        Color.parseColor("#39B88A"),
                        BlendMode.SRC_ATOP
                    )
                } else {
                    binding.ivStatus.setColorFilter(
                        Color.parseColor("#39B88A"),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }

                binding.buttonStatus.setBackgroundColor(Color.parseColor("#39B88A"))

                // Only the success path posts abandoned-cart tags.
                callAbandonedCartAPI()
            }
            "Fail" -> {
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect;
                // the status bar gets the same color as the background set below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val window: Window? = this.window
                    window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.parseColor("#C0231A")
                }

                mLanguage?.facePlant?.let {
                    binding.tvStatus.text = it
                }
                mLanguage?.thankYouFailedDescription?.let {
                    binding.tvStatusMessage.text = it
                }
                binding.ivStatus.setImageResource(R.drawable.ic_close_status)
                mLanguage?.thankYouFailedButton?.let {
                    binding.buttonStatus.text = it
                }

                // Tints the icon with the same color applied to both texts below, using the same
                // API-level split as the success branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.ivStatus.colorFilter = BlendModeColorFilter(
                        Color.parseColor("#FFFFFF"),
                        BlendMode.SRC_ATOP
                    )
                } else {
                    binding.ivStatus.setColorFilter(
                        Color.parseColor("#FFFFFF"),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }

                binding.constraintLayout.setBackgroundColor(Color.parseColor("#C0231A"))

                binding.buttonStatus.setBackgroundColor(Color.parseColor("#922428"))

                binding.tvStatus.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tvStatusMessage.setTextColor(Color.parseColor("#FFFFFF"))
            }
            else -> print("Check your code mate!")
        }
    }

    /**
     * Needs the binding inflated and collectionSetting non-null. The adapter receives
     * limeSpotDataList itself, and tapping a product opens ProductDetailActivity with the id
     * passed through encodeProductID under the "ProductKey" extra.
     */
    private fun initLimeSpotProductAdapter() {
                limeSpotAdapter = LimeSpotMoreProductAdapter(
                    this,
                    limeSpotDataList, if (collectionSetting!!.isNotEmpty()) {
                        collectionSetting!![0].data!!
                    } else {
                        AppSectionData()
                    }
                ) { productId ->
                    startActivity(
                        Intent(
                            this, ProductDetailActivity::class.java
                        ).putExtra("ProductKey", productId.encodeProductID())
                    )
                }
                binding.rvRecommendedProducts.adapter = limeSpotAdapter
                binding.rvRecommendedProducts.layoutManager =
                    LinearLayoutManager(this)
    }



    /**
     * The order matters: the binding comes before any view access, mLanguage before setupScreenUI
     * reads texts, getIntentData before setupScreenUI picks a branch, and initViews last, so
     * listeners and recommendations work on the styled screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThankYouBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mLanguage = BaseApplication.language
        getIntentData()
        setupScreenUI()
        initViews()
    }

    /**
     * super.onBackPressed finishes this activity first; then, as with the close buttons, the
     * dashboard is started and finishAffinity clears the rest of the task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, DashboardActivity::class.java).putExtra("from", "cartActivity"))
        finishAffinity()
    }
    /**
     * getLimeSpotProducts passes limeSpotDataList itself, so the assignment keeps the same list
     * and notifyDataSetChanged redraws every section after each append. If the adapter was never
     * created, nothing is refreshed.
     */
    internal fun setUpLimeSpotProductRecommendations(data: ArrayList<LimeSpotData>) {
        this.limeSpotDataList = data
        limeSpotAdapter?.notifyDataSetChanged()
    }
}
