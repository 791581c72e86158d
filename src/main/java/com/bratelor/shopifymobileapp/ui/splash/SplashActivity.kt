/*
 * Acts as the launch screen: it records deep-link extras, registers once-per-install with the
 * backend, loads the store's remote configuration and then routes to the dashboard, the login
 * screen or a force-update dialog. When online, onCreate starts two independent paths: a
 * fire-and-forget install call on an IO coroutine, and a configuration chain that goes through
 * SplashViewModel. In that chain, getAppData asks for a token only when BaseApplication holds no
 * bearer value; onTokenReceived stores it and requests app details; onAppDetailsReceived copies
 * every present section into BaseApplication and picks the next screen. Failures from the
 * ViewModel end in handleErrorResponse, which only shows a Snackbar.
 */
package com.bratelor.shopifymobileapp.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getColorRes
import com.bratelor.shopifymobileapp.commons.extensions.isAppInstalled
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setAppInstalled
import com.bratelor.shopifymobileapp.commons.extensions.setShopURL
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivitySplashBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.AppInstallData
import com.bratelor.shopifymobileapp.repository.models.requestBody.AppInstallRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppDetails
import com.bratelor.shopifymobileapp.repository.models.responseModel.FreeProductVariants
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.forceUpdate.ForceUpdateDialog
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.UnknownHostException
import java.util.Date

/**
 * Screen that shows a version label while configuration loads, and closes itself once the next
 * activity starts.
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Intent extras held from onCreate until navigation; all but viewType are forwarded unchanged
     * to the next screen, and viewType is passed into the app-details request instead.
     */
    private var productKey: String? = null
    private var collectionHandle: String? = null
    private var collectionId: String? = null
    private var collectionTitle: String? = null
    private var cart: String? = null
    private var viewType: String? = null
    private var pageHandle: String? = null


    private val mViewModel: SplashViewModel by viewModel()

    private val preferences: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets the store and clears the opened flag before any request below reads BaseApplication
        // state.
        BaseApplication.setUpStoreUrl("examplestore")
        BaseApplication.isAppOpened = false

        // Each extra is copied only when present; the fields start as null, so an absent extra
        // stays null and is later forwarded as null.
        if (intent.getStringExtra("ProductKey") != null)
            productKey = intent.getStringExtra("ProductKey")

        if (intent.getStringExtra("collectionHandle") != null)
            collectionHandle = intent.getStringExtra("collectionHandle")

        if (intent.getStringExtra("collectionId") != null)
            collectionId = intent.getStringExtra("collectionId")

        if (intent.getStringExtra("title") != null)
            collectionTitle = intent.getStringExtra("title")

        if (intent.getStringExtra("pageHandle") != null)
            pageHandle = intent.getStringExtra("pageHandle")

        if (intent.getStringExtra("cart") != null)
            cart = intent.getStringExtra("cart")

        if (intent.getStringExtra("viewType") != null)
            viewType = intent.getStringExtra("viewType")

        // Observers are attached before handleNetworkChanges starts the requests whose results
        // they receive.
        listenToViewModel()

        handleNetworkChanges()

        // The hard-coded version string replaces the "##" placeholder inside the R.string.replace
        // text.
        binding.tvVersion.text = resources.getString(R.string.replace).replace("##", "1.4.2.0")
    }


    /**
     * Online: install registration and configuration loading start side by side. Offline: this
     * method makes no requests and only fades a red status banner in from fully transparent over
     * ANIMATION_DURATION.
     */
    private fun handleNetworkChanges() {
        if (Utils.checkConnection(this)) {
            callAppInstalledApi()
            getAppData()

        } else {
            binding.textViewNetworkStatus.text = getString(R.string.text_no_connectivity)
            binding.networkStatusLayout.apply {
                alpha = 0f
                beVisible()
                setBackgroundColor(this@SplashActivity.getColorRes(R.color.colorStatusNotConnected))

                animate()
                    .alpha(1f)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(null)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getAppData() {

        // A blank appEmblem means no token is held yet, so the token request comes first and
        // onTokenReceived continues to app details; otherwise the stored bearer value goes
        // straight to collectAppDetails.
        if (BaseApplication.appEmblem.isBlank()) {

            val baseUrl = this@SplashActivity.resources.getString(R.string.BASE_URL)
            val restClient = RestClient(this@SplashActivity, baseUrl)
            // DEV_URL is force-unwrapped, so a null value throws here before any request is made.
            mViewModel.collectAppToken(restClient.apiService, BaseApplication.DEV_URL!!)
        } else {

            val baseUrl = this@SplashActivity.resources.getString(R.string.BASE_URL)
            val restClient = RestClient(this@SplashActivity, baseUrl)

            mViewModel.collectAppDetails(
                restClient.apiService,
                viewType,
                BaseApplication.appEmblem
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun listenToViewModel() {

        // Each LiveData is tied to this activity's lifecycle, so callbacks arrive only while the
        // screen is started.
        mViewModel.appDetailsResponse.observe(this, this::onAppDetailsReceived)
        mViewModel.appInstallResponse.observe(this, this::onAppInstallReceived)

        mViewModel.tokenResponse.observe(this, this::onTokenReceived)
        mViewModel.errorResponse.observe(this, this::handleErrorResponse)
    }

    /**
     * Runs at most until one call succeeds: the preference flag set on a 2xx response or in
     * onAppInstallReceived stops later launches from calling again.
     */
    private fun callAppInstalledApi() {

        if (!preferences.isAppInstalled()) {
            // The coroutine is launched in a new scope, not one tied to this activity.
            CoroutineScope(Dispatchers.IO).launch {

                val requestBody = getAppInstalledRequestBody()
                // runCatching turns thrown network or parsing errors into onFailure; HTTP error
                // codes still come back as a Response and go through onSuccess.
                runCatching {
                    RestClient(
                        this@SplashActivity,
                        this@SplashActivity.resources.getString(R.string.BASE_URL)
                    ).apiService.callAppInstalledApi(requestBody)
                }.onSuccess {
                    // A non-2xx reply is reported with the status code and the serialized body,
                    // and the flag stays false so the next launch tries again.
                    if (it.isSuccessful.not()) {
                        BaseApplication.sendErrorData(
                            "callAppInstalledApi",
                            Gson().toJson(requestBody),
                            it.code().toString(),
                            Gson().toJson(it.body()) ?: "",
                            preferences
                        )
                    } else {
                        preferences.setAppInstalled(true)
                    }
                }.onFailure {
                    // Thrown failures have no status code, so an empty code is sent along with the
                    // exception message or, failing that, its toString text.
                    BaseApplication.sendErrorData(
                        "callAppInstalledApi",
                        Gson().toJson(requestBody),
                        "",
                        it.message ?: it.toString(),
                        preferences
                    )
                }
            }
        }
    }

    @SuppressLint("HardwareIds")
    private fun getAppInstalledRequestBody(): AppInstallRequestBody {
        // ANDROID_ID is read from secure settings and used as the device identifier in the body.
        val androidId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The body carries the shop from DEV_URL, the device id and an empty AppInstallData.
        return AppInstallRequestBody().apply {
            shop = BaseApplication.DEV_URL
            deviceId = androidId
            data = AppInstallData()
        }
    }


    /**
     * Any non-null install response marks the app as installed; a null response leaves the flag
     * unchanged.
     */
    private fun onAppInstallReceived(response: AppInstallResponse?) {
        response?.apply {
            preferences.setAppInstalled(true)
        }
    }

    private fun onTokenReceived(token: String?) {

        // The token is stored with the "Bearer " prefix so later calls to getAppData in the same
        // process skip the token request.
        if (!token.isNullOrEmpty()) {
            BaseApplication.appEmblem = "Bearer $token"
            val baseUrl = this@SplashActivity.resources.getString(R.string.BASE_URL)
            val restClient = RestClient(this@SplashActivity, baseUrl)

            mViewModel.collectAppDetails(
                restClient.apiService,
                viewType,
                "Bearer $token"
            )
        } else {
            // A null or empty token ends the flow here with only a message; no screen change
            // follows.
            Snackbar.make(
                binding.root,
                "Internal server error",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onAppDetailsReceived(appDetails: AppDetails?) {
        appDetails?.apply {
            // Every section below is applied only when the server sent it, so a missing field
            // leaves whatever BaseApplication already holds.
            appDomain?.let { appDomain -> BaseApplication.setUpAppDomain(appDomain) }
            settings?.apply {
                language?.let { language ->
                    BaseApplication.setUpLanguage(language)
                }

                credential?.let { credential ->
                    BaseApplication.setUpCredential(credential)
                }

                sizeLink?.let { sizeLink -> BaseApplication.setAppSizeLink(sizeLink) }
            }

            sections?.let { appSectionsList -> BaseApplication.setUpSectionsList(appSectionsList) }

            settings?.apply {
                theme?.socialMedia?.let { socialMedia -> BaseApplication.setUpSocialMediaLink(socialMedia) }
                theme?.header?.let { appHeader -> BaseApplication.setUpAppHeader(appHeader) }
                theme?.categories?.let { appCategories -> BaseApplication.setUpCategories(appCategories) }

                integration?.let { appIntegration -> BaseApplication.setUpAppIntegration(appIntegration) }

                orderLimits?.let { appOrderLimits -> BaseApplication.setUpAppOrderLimits(appOrderLimits) }

                upSellCrossSell?.let { upSellCrossSell ->

                    BaseApplication.setUpAppUpSellCrossSell(upSellCrossSell)
                }

                hideSearchResult?.let { hideSearchResult ->

                    BaseApplication.setUpAppHideSearchResult(hideSearchResult)
                }


                theme?.sideMenu?.let { sideMenuItems ->
                    BaseApplication.setUpAppSideMenu(sideMenuItems)

                }

                theme?.bottomMenu?.let { BottomMenuItems ->
                    BaseApplication.setUpAppBottomMenu(BottomMenuItems)

                }

                theme?.button?.let { Button ->
                    BaseApplication.setUpAppButton(Button)

                }
            }

            // Unlike the other sections, collectionPage is passed on even when it is null.
            BaseApplication.setUpAppCollectionPage(collectionPage)

            if (!productPage.isNullOrEmpty())
                // Only the first entry of productPage is used; an empty or null list skips the
                // call.
                BaseApplication.setUpAppProductDetails(productPage[0])

            settings?.apply {
                theme?.typography?.headings?.let { headings ->
                    BaseApplication.setUpAppHeadingFonts(headings)
                }

                theme?.typography?.subHeadings?.let { subHeading ->
                    BaseApplication.setUpAppSubHeadingFonts(subHeading)
                }

                theme?.typography?.body?.let { body ->
                    BaseApplication.setUpAppBodyFonts(body)
                }

                generalSetting?.let {
                    BaseApplication.setUpAppGeneralSetting(it)
                }

                // Each gift motivator's free products are walked so that every non-null empty
                // variant list gets a placeholder before the list is stored.
                freeGiftMotivator?.let { list ->

                    for (item in list) {
                        item.freeProducts?.let { freeProducts ->

                            for (freeItem in freeProducts) {
                                // Free products with an empty variant list get a dummy placeholder variant
                                val variants = freeItem.variants
                                if (variants == null || variants.size > 0) continue

                                // The placeholder id is the current time in milliseconds as a
                                // string, flagged as dummy with an empty title.
                                freeItem.variants!!.add(FreeProductVariants().apply {
                                    id = "${Date().time}"
                                    isDummy = true
                                    title = ""
                                })
                            }

                        }

                    }
                    BaseApplication.setGiftMotivator(list)
                }

                theme?.generalSettings?.let {
                    BaseApplication.setUpAppGeneralSettings(it)
                }
            }

            cart?.let {
                BaseApplication.setUpCartData(it)
            }

            planFeatures?.let {
                BaseApplication.setUpPlanFeatures(it)
            }


            // Google Analytics and the Facebook SDK are both started from the same analytics
            // block, and only when that block exists.
            settings?.analytics?.let { analytics ->
                BaseApplication.initializeGoogleAnalytics(
                    applicationContext,
                    analytics.googleAnalytics
                )
                BaseApplication.initializeFacebookSDK(applicationContext, analytics.fbPixelId)
            }

            // Runs after all the setup calls above, reading integration and plan features from
            // BaseApplication.
            AppFeatures(BaseApplication.integration, BaseApplication.appPlanFeatures).initiateFeatures()

            var loginOption:String?=null

            try {
                // The general setting item is converted back to GeneralSettingsItem only when Gson
                // left it as a LinkedTreeMap; any other type, or an exception during conversion,
                // leaves loginOption null.
                loginOption = if ((BaseApplication.generalSetting?.getItem() != null) && (BaseApplication.generalSetting?.getItem() is LinkedTreeMap<*, *>)){

                    val toJson = Gson().toJsonTree(BaseApplication.generalSetting?.getItem())

                    val loginOptionObj = Gson().fromJson(toJson, GeneralSettingsItem::class.java)

                    loginOptionObj.loginOption
                }else{
                    null
                }
            }catch (e:Exception){
                e.printStackTrace()
            }


            // "required" and "optional" both send a signed-out user to login and a signed-in user
            // to the dashboard; "disabled", null or any other value goes to the dashboard.
            val dashboardIntent: Intent = when(loginOption){
                "required"->{
                    if (preferences.isLoggedIn()){
                        Intent(this@SplashActivity, DashboardActivity::class.java)
                    }else{
                        Intent(this@SplashActivity, LoginActivity::class.java)
                    }
                }
                "optional"->{
                    if (preferences.isLoggedIn()){
                        Intent(this@SplashActivity, DashboardActivity::class.java)
                    }else{
                        Intent(this@SplashActivity, LoginActivity::class.java)
                    }
                }
                "disabled"->{
                    Intent(this@SplashActivity, DashboardActivity::class.java)
                }
                else->{
                    Intent(this@SplashActivity, DashboardActivity::class.java)
                }
            }

            dashboardIntent.putExtra("ProductKey", productKey)
            dashboardIntent.putExtra("collectionHandle", collectionHandle)
            dashboardIntent.putExtra("collectionId", collectionId)
            dashboardIntent.putExtra("title", collectionTitle)
            dashboardIntent.putExtra("pageHandle", pageHandle)
            dashboardIntent.putExtra("cart", this@SplashActivity.cart)
            // The resolved login option travels with the intent, so the next screen gets the same
            // value, including null.
            dashboardIntent.putExtra("loginOption", loginOption)


            // A null language is treated as a failed configuration load: nothing is launched and
            // the server message, or a fallback, is shown instead.
            if (BaseApplication.language != null) {
                if (appDomain?.appVersion?.android != null) {
                    // The Android version string is parsed as a double; for example "2.5" opens
                    // the force-update dialog and the splash stays, while "1.9" or a missing value
                    // continues to the chosen screen.
                    if (appDomain.appVersion.android.toDouble() > 2.0) {
                        ForceUpdateDialog(this@SplashActivity).openDialog()
                    } else {
                        startActivity(dashboardIntent)
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back from the next screen does not return here.
                        finishAffinity()
                    }

                } else {
                    startActivity(dashboardIntent)
                    finishAffinity()
                }
            } else {
                val snackbarMessage = message ?: "There is something problem, Try again."
                // An empty server message shows nothing; the fallback text is used only when
                // message is null.
                if (snackbarMessage.isNotEmpty()) {
                    Snackbar.make(
                        binding.root,
                        snackbarMessage,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Handles errors posted by the ViewModel; none of the branches retries or changes screens.
     */
    private fun handleErrorResponse(e: Throwable?) {
        // A DNS lookup failure is reported as missing connectivity and ends handling here.
        if (e is UnknownHostException) {
            Snackbar.make(
                binding.root,
                "No internet connection",
                Snackbar.LENGTH_LONG
            ).show()
            return
        }

        // A non-empty message is shown as it is; an empty message shows a generic error and also
        // clears the stored shop URL.
        e?.message?.apply {
            if (this != "")
                Snackbar.make(binding.root, this, Snackbar.LENGTH_LONG).show()
            else {

                Snackbar.make(
                    binding.root,
                    "Internal server error",
                    Snackbar.LENGTH_LONG
                ).show()
                preferences.setShopURL("")
            }
        } ?: run {

            // A null throwable or a null message only shows the generic error and keeps the shop
            // URL.
            Snackbar.make(
                binding.root,
                "Internal server error",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        /**
         * Fade-in time in milliseconds for the offline banner, one second.
         */
        const val ANIMATION_DURATION = 1_000L
    }
}
