/*
 * Holds process-wide app configuration in companion fields, which setter methods fill from API
 * data and screens read back. Around that state it formats prices, reports failed API calls to a
 * remote error log, and sets up analytics. onCreate runs first: it stores appContext, registers
 * this object with the process lifecycle so the foreground flag follows the app, installs the
 * security provider and starts Koin. sendErrorData depends on appContext, so it must not run
 * before onCreate. Price helpers use the currency state that setUpAppDomain writes, so that setter
 * should run before prices are shown.
 */
package com.bratelor.shopifymobileapp.controller

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.getUserFirstName
import com.bratelor.shopifymobileapp.commons.extensions.getUserLastName
import com.bratelor.shopifymobileapp.di.KoinModulesKt.getMainAppModules
import com.bratelor.shopifymobileapp.repository.models.requestBody.DeviceDetails
import com.bratelor.shopifymobileapp.repository.models.requestBody.ErrorModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.InputDetails
import com.bratelor.shopifymobileapp.repository.models.requestBody.ResponseDetails
import com.bratelor.shopifymobileapp.repository.models.requestBody.UserInfo
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppBottomMenu
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppCredential
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppDomain
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHideSearchResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppOrderLimits
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppPlanFeatures
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSideMenu
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSizeLink
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppTypographyContent
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppUpSellCrossSell
import com.bratelor.shopifymobileapp.repository.models.responseModel.Categories
import com.bratelor.shopifymobileapp.repository.models.responseModel.FreeProductMotivator
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeDialogDesign
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderUi
import com.bratelor.shopifymobileapp.repository.models.responseModel.SocialMediaSetting
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.security.ProviderInstaller
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.lang.reflect.Field
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.net.ssl.SSLContext

/*
 **************************************************************************************
 * BaseApplication class extends with android application class to activate application*
 **************************************************************************************
 */

class BaseApplication : Application(), LifecycleObserver {

    /**
     * Each field lives once per process and is read and written without synchronization. Most stay
     * null until their setter runs, so readers must handle null.
     */
    companion object {
        var appPlanFeatures: AppPlanFeatures? = null
        var orderUi: OrderUi? = null
        var appDomain: AppDomain? = null
        var language: AppLanguage? = null
        var header: AppHeader? = null
        var category: Categories? = null
        var sideMenu: AppSideMenu? = null
        var integration: AppIntegration? = null
        // Screens also call getCredential() as written in Java form; the property getter takes
        // another JVM name so that both forms exist.
        @get:JvmName("credentialValue")
        var credential: AppCredential? = null
        fun getCredential() = credential
        var sections: ArrayList<AppSection>? = null
        var sizeLink: AppSizeLink? = null
        var bottomMenu: AppBottomMenu? = null
        /**
         * This is the only section list given a non-null default. Until setUpAppCollectionPage
         * runs, readers get an empty list rather than null.
         */
        var collectionPage: ArrayList<AppSection> = ArrayList()
        var productPage: AppSection? = null
        var cart: ArrayList<AppSection>? = null
        var orderLimits: AppOrderLimits? = null
        var  notifyMeDialogDesign:NotifyMeDialogDesign? =null
        var  advancedWishListStoreSettings:AdvancedWishListStoreSettings? =null
        var appHeadingFont: AppTypographyContent? = null
        var appSubHeadingFont: AppTypographyContent? = null
        var appBodyFont: AppTypographyContent? = null
        var appButton: AppButton? = null
        /**
         * Sent as the first argument of every error-log request. It stays empty until something
         * assigns it.
         */
        var appEmblem = ""
        var STORE_NAME : String? = null
        var DEV_URL : String? = null
        var SHOP_BASE_URL : String? = null
        var GRAPH_QL_BASE_URL : String? = null
        var API_VERSION : String? = null
        /**
         * Holds whatever setUpAppDomain stored. getFormattedPrice prefixes it directly, while
         * getCurrencySymbol may return "$" in its place.
         */
        private var mCurrencySymbol = ""
        var mCurrency: String? = null
        var isAppOpened = false
        var lsContextId = ""
        /**
         * generalSetting and generalSettings are two independent fields with separate setters.
         * Writing one never updates the other.
         */
        var generalSetting: GeneralSettings? = null
        var generalSettings: GeneralSettings? = null
        var appHideSearchResult:  AppHideSearchResult?=null
        /**
         * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException,
         * which affects the private sendErrorData.
         */
        lateinit var appContext : Context
        var mTracker: Tracker? = null
        var wishListIcon: String? = ""
        var filledWishListIcon: String? = ""
        var hulkReviewDisplaySettings : HulkReviewSettings? =null
        var isTermsSelected:Boolean = false
        /**
         * One shared formatter. setUpAppDomain changes its currency and fraction digits, so every
         * caller sees the last configured currency.
         */
        val format : NumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        /**
         * Kept current by the three lifecycle callbacks below. It is false until the process
         * lifecycle first reports ON_START.
         */
        var isAppForeground:Boolean =false
         var socialMedia: ArrayList<SocialMediaSetting>?=null
        private var freeGiftMotivator: ArrayList<FreeProductMotivator>?=null
        var upSellCrossSell: ArrayList<AppUpSellCrossSell>? = null

        /**
         * Builds a text like "android : <release> : <NAME> : sdk=<n>". It reflects over every
         * field of Build.VERSION_CODES and appends each field whose value equals the running
         * SDK_INT, so two fields sharing that value both get appended.
         */
        private val versionCode: String
            get() {
                var fields: Array<Field>? = null
                val builder = StringBuilder("android : ${Build.VERSION.RELEASE}")
    
                fields = Build.VERSION_CODES::class.java.fields
                for (field in fields) {
                    val fieldName = field.getName()
                    var fieldValueSdk = -1
                    try {
                        // The fields are static, so the receiver object is ignored. A field that
                        // cannot be read as an int keeps -1, which can never equal SDK_INT.
                        fieldValueSdk = field.getInt(Any())
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    // Only a field that matches the running SDK adds text. If none matches, the
                    // result is just the release string.
                    if (fieldValueSdk == Build.VERSION.SDK_INT)
                    {
                        builder.append(" : ").append(fieldName)
                                .append(" : ")
                                .append("sdk=").append(fieldValueSdk)
                    }
                }
                return builder.toString()
            }

        /**
         * Reports a failed api call together with device and user details
         */
        fun sendErrorData(functionName:String,requestData:String?,responseCode:String,responseData:String?,sharedPreferences: SharedPreferences) {
            // Wraps the four detail objects into one ErrorModel and hands it to the private
            // overload. Device fields use fixed version values plus the model and the versionCode
            // text.
            val deviceDetails=DeviceDetails()
            deviceDetails.setDevice("android")
            deviceDetails.setVersionName("2.0")
            deviceDetails.setVersionCode("15")
            deviceDetails.setDeviceName(Build.MODEL)
            deviceDetails.setDeviceVersion(versionCode)
            val inputDetails=InputDetails()
            inputDetails.setRequestParam(requestData)
            inputDetails.setFunctionName(functionName)
            
            val responseDetails=ResponseDetails()
            responseDetails.setResponseCode(responseCode)
            responseDetails.setResponse(responseData)
            val userInfo=UserInfo()
            // The name is first name, a space, then last name, both read from the given
            // preferences.
            userInfo.setUserName(sharedPreferences.getUserFirstName() + " " +sharedPreferences.getUserLastName())
            userInfo.setUserEmail(sharedPreferences.getUserEmail())
            val errorModel=ErrorModel()
            errorModel.setDeviceDetails(deviceDetails)
            errorModel.setInputDetails(inputDetails)
            errorModel.setResponseDetails(responseDetails)
            errorModel.setUserInfo(userInfo)
            sendErrorData(errorModel)
        }

        /** posts the error log in the background and only logs the outcome */
        private fun sendErrorData(body: ErrorModel) {
            // A new RestClient is built for every report. It needs appContext to be initialized.
            val service = RestClient(appContext, "https://app-builder.example/api/").getApiService()
            // The coroutine is not tied to any screen or lifecycle, so the request outlives the
            // caller. runCatching keeps any exception from the call inside this block, and both
            // outcomes are only logged.
            GlobalScope.launch {
                runCatching {
                    service.sendErrorLog(appEmblem, body)
                }.onSuccess {
                    Log.e("response", "response:  ${it.isSuccessful}")
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }

        /**
         * set up the google analytics
         */
        fun initializeGoogleAnalytics(applicationContext: Context,id: String?){
            // Every call creates a new tracker and replaces mTracker, so the last call wins.
            val application = GoogleAnalytics.getInstance(applicationContext)

            // A null or empty id falls back to the built-in tracking id, so a tracker is always
            // created.
            val trackingId = id.takeUnless { it.isNullOrEmpty() }?:"UA-00000000-1"

            val tracker: Tracker
            // Tracker creation is serialized on the shared GoogleAnalytics instance.
            synchronized(application) {
                tracker = application.newTracker(trackingId)
            }
            mTracker = tracker

        }

        fun initializeFacebookSDK(context: Context, id: String?) {
            // nothing is initialised for the Facebook SDK
        }

        /** stores api data for collection page customization */
        fun setUpAppCollectionPage(mList: ArrayList<AppSection>) {
            collectionPage=mList
        }
        
        /** stores api data for product page customization */
        fun setUpAppProductDetails(section: AppSection?) {
            productPage = section
        }

        /** stores api data for header customization */
        fun setUpAppHeader(mList: AppHeader?) {
            header = mList
        }

        /** stores api data for Hidesearchresult customization */
        fun setUpAppHideSearchResult(mList: AppHideSearchResult?) {
            appHideSearchResult = mList
        }
        
        /** stores api data for bottom menu customization */
        fun setUpAppBottomMenu(mList: AppBottomMenu?) {
            bottomMenu = mList
            // Takes the first menu item whose slug is exactly "wishlist". If there is none, or the
            // menu is null, both icon fields become null and replace their empty-string defaults.
            val wishListItem = bottomMenu?.items?.find { it.slug == "wishlist" }
            wishListIcon = wishListItem?.image?.src
            filledWishListIcon = wishListItem?.wishListedImage?.src
        }

        /** stores the review settings and maps the review date format to a date pattern */
        fun setUpHulkReviewDisplaySettings(list: HulkReviewSettings?){
            hulkReviewDisplaySettings=list
            // The fallback "MMM dd, yyy" matches none of the branches below. Like any unmatched
            // value, it leaves dateFormatNew at "MMM dd, yyyy".
            var dateFormat =   list?.moreSettings?.dateFormat ?: "MMM dd, yyy"
            var  dateFormatNew="MMM dd, yyyy"
            // The API tokens are matched ignoring case and mapped to Java date patterns. For
            // example, "dd/mm/yyyy" matches the third branch and becomes "dd/MM/yyyy", with MM as
            // the month and lowercase dd and yyyy as day and year.
            if (dateFormat.equals("MMM DD, YYYY", ignoreCase = true)){
                dateFormatNew="MMM dd, yyyy"
            }else if (dateFormat.equals("MM/DD/YYYY", ignoreCase = true)){
                dateFormatNew="MM/dd/yyyy"

            } else if (dateFormat.equals("DD/MM/YYYY", ignoreCase = true)){
                dateFormatNew="dd/MM/yyyy"

            }else if (dateFormat.equals("YYYY/MM/DD", ignoreCase = true)){
                dateFormatNew="yyyy/MM/dd"

            }
            else if (dateFormat.equals("MMMM DD, YYYY", ignoreCase = true)){
                dateFormatNew="MMMM dd, yyyy"

            }
            else if (dateFormat.equals("DD MMMM YYYY", ignoreCase = true)){
                dateFormatNew="dd MMMM yyyy"

            }
            // The pattern is written into the stored settings object. If the settings or their
            // displaySettings are null, the mapped pattern is dropped.
            hulkReviewDisplaySettings?.displaySettings?.setDateFormat(dateFormatNew)
        }
        /** stores api data for available sections customization */
        fun setUpSectionsList(list: ArrayList<AppSection>?) {
            sections = list
        }

        /** stores api data for Domain customization*/
        fun setUpAppDomain(list: AppDomain) {
            appDomain = list
            // API_VERSION and mCurrency are copied from the domain here, so they change only when
            // this setter runs.
            API_VERSION = appDomain?.getApiVersion()
            mCurrency=appDomain?.getCurrency()
           
            // A missing symbol falls back to "Rs". An empty string is kept as it is.
            mCurrencySymbol =appDomain?.getCurrencySymbol() ?:"Rs"

              format.maximumFractionDigits = 2
            // A null or empty currency code falls back to "USD". A code that Currency does not
            // know makes getInstance throw IllegalArgumentException, and the exception escapes
            // this setter.
            format.setCurrency(Currency.getInstance(if (mCurrency!=null && mCurrency!="") mCurrency else "USD"))
        }

        /** stores api data for Language customization */
        fun setUpLanguage(list: AppLanguage) {
            language = list
        }

        /** stores api data for Category customization */
        fun setUpCategories(list: Categories?) {
            category = list
        }

        /** stores api data for sideMenu customization */
        fun setUpAppSideMenu(list: AppSideMenu?) {
            sideMenu = list
        }

        /** stores api data for Integration customization */
        fun setUpAppIntegration(list: AppIntegration?) {
            integration = list
        }

        /** stores api data for Credential customization */
        fun setUpCredential(list: AppCredential) {
            credential = list


        }


        /** stores api data for size link customization */
        fun setAppSizeLink(list: AppSizeLink) {
            sizeLink = list
        }


        /** stores api data for Cart customization */
        fun setUpCartData(list: ArrayList<AppSection>?) {
            cart = list
        }

        /** stores api data for order limit customization */
        fun setUpAppOrderLimits(list: AppOrderLimits?) {
            orderLimits = list
        }
        fun setOrderUiData(list: OrderUi?) {
           orderUi = list
        }

        /**                 get order ui data for order ui  */

       fun getOrderUiData(): OrderUi? {
          return orderUi
      }


        fun setUpAppUpSellCrossSell(list:ArrayList<AppUpSellCrossSell>?){
            upSellCrossSell=list
           
        }
        fun setUpAdvancedWishListStoreGeneralSettings(list: AdvancedWishListStoreSettings?) {
            advancedWishListStoreSettings = list
        }
        /** stores api data for font family customization */
        fun setUpAppHeadingFonts(headingRef: AppTypographyContent?) {
            appHeadingFont = headingRef
        }

        fun setUpAppSubHeadingFonts(subHeadingRef: AppTypographyContent?) {
            appSubHeadingFont = subHeadingRef
        }

        fun setUpAppBodyFonts(bodyRef: AppTypographyContent?) {
            appBodyFont = bodyRef
        }


        fun setUpAppButton(mList: AppButton?) {

            appButton=mList

        }

        /** stores the store name and the shop urls built from it */
        fun setUpStoreUrl(list: String) {
            // Given "demo", DEV_URL becomes the bare shop host, SHOP_BASE_URL adds https and a
            // trailing slash, and GRAPH_QL_BASE_URL adds the api/ path. The name is inserted
            // without checking.
            STORE_NAME = list
            DEV_URL = "$list.myshopify.com"
            SHOP_BASE_URL = "https://${list}.myshopify.com/"
            GRAPH_QL_BASE_URL = "https://${list}.myshopify.com/api/"
        }
        fun setUpPlanFeatures(list: AppPlanFeatures?) {
            appPlanFeatures = list
        }

        /** stores api data for general settings */
        fun setUpAppGeneralSettings(generalSettings: GeneralSettings?) {
            // The parameter shadows the field, so this refers to the companion field.
            this.generalSettings = generalSettings
        }

        fun setUpAppGeneralSetting(generalSetting: GeneralSettings?) {
            this.generalSetting = generalSetting
        }

        fun initTerms(isTermsSelect:Boolean){
            isTermsSelected = isTermsSelect
        }
       fun  setUpSocialMediaLink( socialMedia1: ArrayList<SocialMediaSetting>?){
           socialMedia = socialMedia1
        }
        fun getGiftMotivator(): ArrayList<FreeProductMotivator>? {
            return freeGiftMotivator
        }
        fun  setGiftMotivator( freeGiftMotivator1: ArrayList<FreeProductMotivator>?){
            freeGiftMotivator = freeGiftMotivator1
        }
        /**
         * Returns "$" when mCurrency is null, empty, "USD" or "usd", and the stored symbol for any
         * other code. A mixed-case code such as "Usd" still gets the stored symbol.
         */
        fun getCurrencySymbol(): String {
            return  if(mCurrency!=null &&  mCurrency!="USD" && mCurrency!="usd" && mCurrency!="")  mCurrencySymbol else "$"
        }
        fun getFormattedPrice(price: String): String {
            // Commas are stripped, then the value is parsed and rounded to two decimals. For
            // example, "1,234.5" becomes 1234.5 and then the symbol plus "1234.50". Text that is
            // not numeric throws NumberFormatException, and String.format uses the default locale,
            // so the decimal separator can differ.
            return mCurrencySymbol + String.format("%.2f", price.replace(",", "").toDouble())
        }
        fun getFormattedPriceFilter(price: String): String {
            // The input is read as minor units and divided by 100. For example, "12,345" becomes
            // 12345, then 123.45, then the symbol plus "123.45".
            return mCurrencySymbol + String.format("%.2f", price.replace(",", "").toDouble()/100)
        }

        fun getPrice(price: String):Double{
            // Only strips commas and parses. For example, "2,500.75" gives 2500.75. Non-numeric
            // text throws NumberFormatException.
            var formattedPrice:Double = price.replace(",", "").toDouble()
            return formattedPrice
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so the companion helpers that need a Context can use it.
        appContext=this
        // Process-level events arrive once for the whole app, not for each activity, and drive
        // isAppForeground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The handler only reads the message and discards it. RxJava errors that reach this global
        // handler are neither rethrown nor logged.
        RxJavaPlugins.setErrorHandler { error: Throwable -> error.localizedMessage }
        try {
            // Updates the security provider through Play services where needed, then sets up a
            // TLSv1.2 context. Any failure is printed and startup continues.
            ProviderInstaller.installIfNeeded(applicationContext)
            var sslContext: SSLContext? = null
            sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext!!.init(null, null, null)
            val engine = sslContext.createSSLEngine()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val startKoinApp: KoinApplication.() -> Unit = {
            androidLogger(Level.DEBUG)
            androidContext(this@BaseApplication)
            modules(getMainAppModules())
        }
        // Koin starts once per process because onCreate runs once. The modules get this
        // Application as their Android context.
        startKoin(startKoinApp)

    }
    //App in background callback
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        // Clears the foreground flag when the process lifecycle reports ON_STOP after the last
        // visible activity stops.
        isAppForeground=false
    }

    //App in foreground callback
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // Sets the flag when the first activity becomes visible.
        isAppForeground=true

    }
    /**
     * Both start and resume mark the app foreground. Only ON_STOP of the process lifecycle
     * clears the flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResumed() {
        isAppForeground = true
    }
}
