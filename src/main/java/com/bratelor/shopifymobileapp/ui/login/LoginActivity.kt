/*
 * Shows a tabbed screen where a store customer either signs in or registers, then saves the
 * session and profile in SharedPreferences and sends the user back to wherever the screen was
 * opened from. onCreate reads the launch extras, binds views, wires the tab and button listeners
 * and subscribes to the LoginViewModel LiveData, while it also fetches the Firebase messaging
 * token into preferences. A sign-in posts a GraphQL login query; handleLoginResponse saves the
 * access token and requests user details, and handleUserResponse saves the profile, reports the
 * push token and navigates based on loginFrom. A registration posts one query whose response is
 * handled in handleRegisterResponse. The loader is shown before each request and hidden by
 * whichever handler ends that request.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import com.bratelor.shopifymobileapp.commons.extensions.withPlaceHolder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beInVisible
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.getFcmToken
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.hideKeyboard
import com.bratelor.shopifymobileapp.commons.extensions.setAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.setExpireAt
import com.bratelor.shopifymobileapp.commons.extensions.setFcmToken
import com.bratelor.shopifymobileapp.commons.extensions.setLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setTags
import com.bratelor.shopifymobileapp.commons.extensions.setUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.setUserFirstName
import com.bratelor.shopifymobileapp.commons.extensions.setUserId
import com.bratelor.shopifymobileapp.commons.extensions.setUserLastName
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.CustomerFieldLoginRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CustomerFieldUser
import com.bratelor.shopifymobileapp.repository.models.requestBody.CustomerFiledUserAddress
import com.bratelor.shopifymobileapp.repository.models.requestBody.SendCustomerTokenRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.LoginResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.fromJson
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.account.AccountActivity
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.orders.MyOrdersActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity
import com.bratelor.shopifymobileapp.ui.profile.ProfileActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds the extras that launched the screen as fields; they decide whether the guest link and back
 * button show and where every success handler navigates.
 */
class LoginActivity : BaseActivity() {

    /**
     * Koin builds the progress helper with this activity as its parameter; each button shows it,
     * and only the response and error handlers hide it.
     */
    private val loader: ProgressUtil by inject { parametersOf(this) }
    /**
     * Koin-provided view model whose LiveData fields are observed in listenToViewModel; each
     * request method here calls one of its functions.
     */
    private val mViewModel: LoginViewModel by viewModel()

    private val preference: SharedPreferences by inject()

    private lateinit var mainLayout: ConstraintLayout
    private lateinit var mainLayoutLogin: ConstraintLayout
    private lateinit var mainLayoutRegister: ConstraintLayout

    private lateinit var imageBackButton: ImageView
    private lateinit var ivLogo: ImageView
    /**
     * Tab position 0 is the login form and position 1 is the register form; initViews titles them
     * and setUpListeners switches layouts on the same indexes.
     */
    private lateinit var tabs: TabLayout

    private lateinit var etEmailLogin: TextInputEditText
    private lateinit var etPasswordLogin: TextInputEditText
    private lateinit var labelLoginEmail: TextInputLayout
    private lateinit var labelLoginPassword: TextInputLayout
    private lateinit var btnSignIn: MaterialButton
    private lateinit var tvForgotPassword: TextView
    private lateinit var tvGuest: TextView

    private lateinit var etFirstNameRegister: TextInputEditText
    private lateinit var etLastNameRegister: TextInputEditText
    private lateinit var etEmailRegister: TextInputEditText
    private lateinit var etPasswordRegister: TextInputEditText
    private lateinit var labelRegisterFirstName: TextInputLayout
    private lateinit var labelRegisterLastName: TextInputLayout
    private lateinit var labelRegisterEmail: TextInputLayout
    private lateinit var labelRegisterPassword: TextInputLayout
    private lateinit var btnRegister: MaterialButton

    /**
     * Name of the screen that opened this one. It controls the guest link, the back button and the
     * when blocks in both success handlers; null falls through to their else branches.
     */
    private var loginFrom: String? = null
    private var collectionTitle: String? = null
    /**
     * Filled from the "collectionId" extra and handed back under the same key when loginFrom is
     * "productList".
     */
    private var productIds: String? = null
    /**
     * "optional" makes the guest link visible for entries other than checkout and cart; "optional"
     * or "required" makes the login handler forward the deep-link extras to the dashboard.
     */
    private var loginOption: String? = null
    /**
     * Filled from the "ProductKey" extra and forwarded to the dashboard; productId below reads the
     * same extra and is returned to the product detail caller.
     */
    private var productKey: String? = null
    /**
     * Returned to a product-list caller under the "collectionHandle" key, while the
     * collectionHandle field is what gets forwarded to the dashboard.
     */
    private var productHandle: String? = null
    private var productId: String? = null
    private var isLogin = false
    private var collectionHandle: String? = null
    private var pageHandle: String? = null
    private var cart: String? = null

    /**
     * Derived in initViews from the general settings and ends up as "required", "disabled" or
     * "optional"; only "required" hides the guest link for checkout and cart entries.
     */
    private var userAccount: String = "disabled"

    /**
     * These three values are read once when the activity instance is created, so a later
     * reassignment in BaseApplication does not reach this screen.
     */
    private var mHeader = BaseApplication.header
    private var mLanguage = BaseApplication.language
    private var mAppButton = BaseApplication.appButton
    /**
     * Comes from the "abandonedCart" extra (false when missing) and is passed on to cart, checkout
     * and dashboard intents.
     */
    private var isAbandonedCart: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // When getAccessToken returns anything other than an empty string, the user counts as
        // signed in; finishAffinity closes this task's activities. onCreate does not return here,
        // so the setup below still runs while the activity finishes.
        if (getAccessToken(preference) != "") {
            val intent = Intent(this, DashboardActivity::class.java)
            startActivity(intent)
            finishAffinity()
        }

        // Must run before initViews, because it binds imageBackButton, which initViews gives a
        // click listener, and it fills loginFrom and loginOption, which the guest-link check
        // reads.
        getIntentData()

        initViews()

        // Runs after initViews because every listener it attaches targets views that initViews
        // binds.
        setUpListeners()

        listenToViewModel()

        // The token arrives asynchronously and is only written to preferences. getCustomerToken
        // reads it back later, so a sign-in that completes before this task sends whatever token
        // was stored before.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token: String = task.result
                setFcmToken(preference, token)
            } else {
                Log.e("BaseApplication", "getInstanceId failed" + task.exception)
            }
        }.addOnFailureListener { exception ->
            print(exception.printStackTrace())
        }
    }

    /**
     * Copies the launch extras into fields and decides whether the back button is shown: it is
     * shown when there is no intent or when loginFrom was supplied, and otherwise it keeps its
     * layout visibility.
     */
    private fun getIntentData() {
        // Bound here instead of in initViews because the visibility decision at the end of this
        // method needs it.
        imageBackButton = findViewById(R.id.image_left_menu)
        intent?.let {
            if (it.hasExtra("loginFrom")) {
                loginFrom = it.getStringExtra("loginFrom")
            }
            if (it.hasExtra("loginOption")) {
                loginOption = it.getStringExtra("loginOption")
            }
            it.getStringExtra("ProductKey")?.let { key ->
                productKey = key
            }
            it.getStringExtra("pageHandle")?.let { key ->
                pageHandle = key
            }
            if (it.hasExtra("collectionId")) {
                productIds = it.getStringExtra("collectionId")
            }
            it.getStringExtra("cart")?.let { key ->
                cart = key
            }
            if (it.hasExtra("collectionTitle")) {
                collectionTitle = it.getStringExtra("collectionTitle")
            }
            if (it.hasExtra("productHandle")) {
                productHandle = it.getStringExtra("productHandle")
            }
            // Reads the same "ProductKey" extra as productKey above; the two fields go to
            // different destinations.
            if (it.hasExtra("ProductKey")) {
                productId = it.getStringExtra("ProductKey")
            }
            it.getStringExtra("collectionHandle")?.let { key ->
                collectionHandle = key
            }
            // A missing extra yields false, so later intents always carry a definite abandonedCart
            // flag.
            isAbandonedCart = it.getBooleanExtra("abandonedCart", false)
            // let is inline, so this return leaves getIntentData entirely; with no loginFrom the
            // back button is not made visible. After a normal run the let result is non-null, so
            // the elvis branch below runs only when intent is null.
            loginFrom ?: return
            imageBackButton.beVisible()
        } ?: imageBackButton.beVisible()

    }

    /**
     * Binds both forms, applies logo, fonts, hints and button colours from BaseApplication, then
     * derives userAccount from the general settings and uses it with loginFrom and loginOption to
     * set up the guest link.
     */
    private fun initViews() {
        tabs = findViewById(R.id.tabs)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // configured colour must be a valid colour string; the fallback is used only when the font
        // or its colour is null.
        val subHeading = BaseApplication.appSubHeadingFont?.color ?: "#000000"
        tabs.setTabTextColors(
            ColorStateList.valueOf(Color.parseColor(subHeading))
        )
        ivLogo = findViewById(R.id.iv_logo)
        mainLayout = findViewById(R.id.mainLayout)
        mainLayoutLogin = findViewById(R.id.layout_login)
        mainLayoutRegister = findViewById(R.id.layout_register)

        // With a logo URL, Glide loads it into ivLogo with a placeholder; with no header, logo or
        // src, the image view is hidden instead.
        mHeader?.logo?.src?.let { url ->
            Glide.with(this).asDrawable().load(url).withPlaceHolder(
                R.drawable.place_holder, Glide.with(this)
            ).into(ivLogo)
        } ?: run {
            ivLogo.beInVisible()
        }

        // Finishing without setResult gives a result-expecting caller RESULT_CANCELED.
        imageBackButton.setOnClickListener {
            finish()
        }

        etEmailLogin = mainLayoutLogin.findViewById(R.id.et_login_email)
        etPasswordLogin = mainLayoutLogin.findViewById(R.id.et_login_password)
        labelLoginEmail = mainLayoutLogin.findViewById(R.id.label_login_email)
        // Hints come from the language bundle and are null when it is missing, which leaves the
        // field unlabeled.
        labelLoginEmail.hint = mLanguage?.email
        labelLoginPassword = mainLayoutLogin.findViewById(R.id.label_login_password)
        labelLoginPassword.hint = mLanguage?.password

        btnSignIn = mainLayoutLogin.findViewById(R.id.btn_sign_in)
        btnSignIn.text = mLanguage?.loginButton

        ButtonColors.applyBackground(
            mAppButton?.bgColor,
            mAppButton?.bgColor,
            btnSignIn
        )
        ButtonColors.applyTextColor(
            mAppButton?.textColor,
            mAppButton?.textColor,
            btnSignIn
        )

        // Returning true consumes the Next action after moving focus to the password field; any
        // other action returns false so the system handles it.
        etEmailLogin.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etPasswordLogin.requestFocus()
                true
            } else {
                false
            }
        }

        // Done hides the keyboard but still returns false, so the default Done handling also runs.
        etPasswordLogin.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(this)
            }
            false
        }

        tvForgotPassword = mainLayoutLogin.findViewById(R.id.tv_forgot)
        tvGuest = mainLayoutLogin.findViewById(R.id.tv_guest)
        // orEmpty gives a blank label when the language bundle or its text is missing.
        tvGuest.text = mLanguage?.continueAsGuest.orEmpty()
        tvForgotPassword.text = mLanguage?.forgotPassword

        // The setting item can arrive as a single map or as a list. The map branch reads
        // userAccount.userAccount directly. The list branch keeps items whose slug is
        // "user_account" and reads from the first one. For example, a list with slugs "x" and
        // "user_account", where the second has value "required", sets nwPrice to "required". With
        // no match or no setting, nwPrice stays "".
        var arrayList: ArrayList<GeneralSettingsItem>? = null
        var nData = false
        var nwPrice = ""
        BaseApplication.generalSetting?.let { it ->
            it.item?.let { data ->
                val jObject = Gson().toJsonTree(data)
                // This catch covers only the map branch; the list conversion below is outside it,
                // so an exception there propagates out of initViews.
                try {
                    if (data is LinkedTreeMap<*, *>) {
                        val item = Gson().fromJson(jObject, GeneralSettingsItem::class.java)
                        item?.userAccount?.let {
                            nwPrice = it.userAccount
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (data is ArrayList<*> && data.isNotEmpty()) {
                    val type = object : TypeToken<ArrayList<GeneralSettingsItem>>() {}.type
                    val dataList: ArrayList<GeneralSettingsItem> = fromJson(jObject, type)
                    arrayList = ArrayList()
                    dataList.forEach { item ->
                        if (item.slug == "user_account") {
                            arrayList?.add(item)
                            nData = true
                        }
                    }
                    // nData is true only after at least one item was added, so list[0] exists when
                    // it is read.
                    if (nData) {
                        arrayList?.let { list ->
                            list[0].userAccount?.let {
                                nwPrice = it.userAccount
                            }
                        }
                    }
                }
            }
        }

        // Every value other than "required" and "disabled" becomes "optional". For example, an
        // empty nwPrice from missing settings makes userAccount "optional".
        when (nwPrice) {
            "required" -> {
                userAccount = "required"
            }
            "disabled" -> {
                userAccount = "disabled"
            }
            else -> {
                userAccount = "optional"
            }
        }

        // For checkout and cart entries, the guest link shows unless an account is required. For
        // every other entry, it shows only when loginOption is "optional". For example, loginFrom
        // "cart" with userAccount "optional" shows it, and loginFrom null with loginOption null
        // hides it.
        if (loginFrom == "CheckoutActivity" || loginFrom == "cart") {
            if (userAccount != "required") {
                tvGuest.beVisible()
            } else {
                tvGuest.beGone()
            }
        } else {
            if (loginOption == "optional") {
                tvGuest.beVisible()
            } else {
                tvGuest.beGone()
            }
        }

        // From checkout, the guest link just closes this screen; from cart, it opens
        // CheckoutActivity and leaves this screen on the stack. Otherwise it opens the dashboard
        // and clears the task with finishAffinity.
        tvGuest.setOnClickListener {
            if (loginFrom == "CheckoutActivity") {
                finish()
            } else if (loginFrom == "cart") {
                val intent = Intent(this@LoginActivity, CheckoutActivity::class.java)
                intent.putExtra("abandonedCart", isAbandonedCart)
                startActivity(intent)
            } else {
                // With "optional", the deep-link extras are forwarded so the dashboard can
                // continue to the requested product, collection, page or cart.
                if (loginOption == "optional") {
                    val intent = Intent(this@LoginActivity, DashboardActivity::class.java)
                    intent.putExtra("abandonedCart", isAbandonedCart)
                    intent.putExtra("ProductKey", productKey)
                    intent.putExtra("collectionHandle", collectionHandle)
                    intent.putExtra("title", collectionTitle)
                    intent.putExtra("pageHandle", pageHandle)
                    intent.putExtra("cart", cart)
                    startActivity(intent)
                } else {
                    startActivity(Intent(this@LoginActivity, DashboardActivity::class.java))
                }
                finishAffinity()
            }
        }

        etFirstNameRegister = mainLayoutRegister.findViewById(R.id.et_register_first_name)
        etLastNameRegister = mainLayoutRegister.findViewById(R.id.et_register_last_name)
        etEmailRegister = mainLayoutRegister.findViewById(R.id.et_register_email)
        etPasswordRegister = mainLayoutRegister.findViewById(R.id.et_register_password)
        labelRegisterFirstName = mainLayoutRegister.findViewById(R.id.label_register_first_name)
        labelRegisterLastName = mainLayoutRegister.findViewById(R.id.label_register_last_name)
        labelRegisterEmail = mainLayoutRegister.findViewById(R.id.label_register_email)
        labelRegisterPassword = mainLayoutRegister.findViewById(R.id.label_register_password)
        labelRegisterFirstName.hint = mLanguage?.firstName
        labelRegisterLastName.hint = mLanguage?.lastName
        labelRegisterEmail.hint = mLanguage?.email
        labelRegisterPassword.hint = mLanguage?.password

        // The register fields chain focus on Next from first name to last name, email and then
        // password; unhandled actions return false.
        etFirstNameRegister.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etLastNameRegister.requestFocus()
                true
            } else {
                false
            }
        }

        etLastNameRegister.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etEmailRegister.requestFocus()
                true
            } else {
                false
            }
        }

        etEmailRegister.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etPasswordRegister.requestFocus()
                true
            } else {
                false
            }
        }

        // Done on the last register field hides the keyboard and, by returning false, lets the
        // default handling run too.
        etPasswordRegister.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(this)
            }
            false
        }

        btnRegister = mainLayoutRegister.findViewById(R.id.btn_register)
        btnRegister.text = mLanguage?.registerButton

        ButtonColors.applyBackground(
            mAppButton?.bgColor, mAppButton?.bgColor, btnRegister
        )
        ButtonColors.applyTextColor(
            mAppButton?.textColor, mAppButton?.textColor, btnRegister
        )

        // The indexes must match the positions switched in the tab listener; a missing tab is
        // skipped by the safe call.
        tabs.getTabAt(0)?.text = mLanguage?.loginTitle
        tabs.getTabAt(1)?.text = mLanguage?.registerTitle


    }

    /**
     * Attaches the tab switch and both form buttons; each button checks its fields in a fixed
     * order and sends a request only when all checks pass and a connection exists.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpListeners() {

        Utils.setCursorColor(etEmailLogin, Color.parseColor("#333333"))
        Utils.setCursorColor(etPasswordLogin, Color.parseColor("#333333"))

        // Only selection acts: it shows one form and hides the other, and reselecting the current
        // tab does nothing.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        isLogin = true
                        mainLayoutLogin.beVisible()
                        mainLayoutRegister.beGone()
                    }
                    1 -> {
                        isLogin = false
                        mainLayoutLogin.beGone()
                        mainLayoutRegister.beVisible()
                    }
                }
            }
        })

        btnSignIn.setOnClickListener {
            when {
                etEmailLogin.text.toString().trim().isEmpty() -> {
                    Snackbar.make(mainLayout, "Please enter " + mLanguage?.email, Snackbar.LENGTH_LONG).show()
                }
                // The pattern check runs on the trimmed text, the same value that is sent.
                !Patterns.EMAIL_ADDRESS.matcher(etEmailLogin.text.toString().trim()).matches() -> {
                    Snackbar.make(mainLayout, "Please enter valid " + mLanguage?.email, Snackbar.LENGTH_LONG).show()
                }
                etPasswordLogin.text.toString().trim().isEmpty() -> {
                    Snackbar.make(mainLayout, "Please enter " + mLanguage?.password, Snackbar.LENGTH_LONG).show()
                }
                else -> {
                    // The loader is shown before the request so that a response or error handler
                    // can hide it. Without a connection, a message appears only when the language
                    // bundle has a non-empty one; otherwise nothing visible happens.
                    if (Utils.checkConnection(this)) {
                        loader.show()
                        signInUser()
                    } else {
                        mLanguage?.noInternetConnection?.let {
                            if (it.isNotEmpty()) {
                                Snackbar.make(mainLayout, it, Snackbar.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        }

        // Register checks run first name, last name, empty email, email pattern and password, in
        // that order, and stop at the first failure.
        btnRegister.setOnClickListener {
            when {
                etFirstNameRegister.text.toString().trim().isEmpty() -> {
                    Snackbar.make(mainLayout, "Please enter " + mLanguage?.firstName, Snackbar.LENGTH_LONG).show()
                }
                etLastNameRegister.text.toString().trim().isEmpty() -> {
                    Snackbar.make(mainLayout, "Please enter " + mLanguage?.lastName, Snackbar.LENGTH_LONG).show()
                }
                etEmailRegister.text.toString().trim().isEmpty() -> {
                    Snackbar.make(mainLayout, "Please enter " + mLanguage?.email, Snackbar.LENGTH_LONG).show()
                }
                !Patterns.EMAIL_ADDRESS.matcher(etEmailRegister.text.toString().trim()).matches() -> {
                    Snackbar.make(mainLayout, "Please enter valid " + mLanguage?.email, Snackbar.LENGTH_LONG).show()
                }
                etPasswordRegister.text.toString().trim().isEmpty() -> {
                    Snackbar.make(mainLayout, "Please enter " + mLanguage?.password, Snackbar.LENGTH_LONG).show()
                }
                else -> {
                    if (Utils.checkConnection(this)) {
                        loader.show()
                        registerUser()
                    } else {
                        mLanguage?.noInternetConnection?.let {
                            if (it.isNotEmpty()) {
                                Snackbar.make(mainLayout, it, Snackbar.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        }

        // Opens the password reset screen on top of this one, so back returns here.
        tvForgotPassword.setOnClickListener {
            startActivity(Intent(this@LoginActivity, ForgotPasswordActivity::class.java))
        }
    }

    /**
     * Each observer is tied to this activity's lifecycle, and each response type goes to its own
     * handler; errorResponse ends a failed request of any kind by hiding the loader.
     */
    private fun listenToViewModel() {
        mViewModel.loginResponse.observe(this, {
            handleLoginResponse(it)
        })
        mViewModel.userResponse.observe(this, {
            handleUserResponse(it)
        })
        mViewModel.registerResponse.observe(this, {
            handleRegisterResponse(it)
        })
        mViewModel.customerFieldLoginResponse.observe(this, {
            it?.let {
                print("")
            }
        })
        mViewModel.errorResponse.observe(this, {
            onErrorResponse(it)
        })
    }

    /**
     * On success, it saves expiresAt if present, saves the token and chains getUserDetails,
     * leaving the loader up until handleUserResponse hides it. A missing access token or token
     * goes to handleLoginError, and a null response only hides the loader. The stored token also
     * makes the next onCreate skip straight to the dashboard, even if the user-details call later
     * fails.
     */
    private fun handleLoginResponse(response: LoginResponse?) {
        response?.run {
            data?.customer?.accessToken?.let { accessToken ->
                accessToken.expiresAt?.let { setExpireAt(preference, it) }
                accessToken.token?.let { token ->
                    setAccessToken(preference, token)
                    getUserDetails(token)
                } ?: handleLoginError(this)
            } ?: handleLoginError(
                this
            )
        } ?: loader.hide()
    }

    /**
     * Hides the loader and shows only the first customer user error, and only when its message is
     * non-empty; otherwise the user sees no message.
     */
    private fun handleLoginError(response: LoginResponse) {
        loader.hide()
        response.data?.customer?.customerUserErrors?.let { errorList ->
            if (errorList.isNotEmpty()) {
                errorList[0].message?.let {
                    if (it.isNotEmpty()) {
                        Snackbar.make(mainLayout, it, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * For any non-null response, it stores each profile field that arrived, marks the user as
     * logged in, reports the push token and then routes based on loginFrom. Fragment sources
     * reopen the dashboard with a "from" extra and clear the task, activity sources open that
     * activity, and result sources call setResult with RESULT_OK.
     */
    private fun handleUserResponse(response: LoginResponse?) {
        loader.hide()
        response?.run {
            data?.user?.firstName?.let { setUserFirstName(preference, it) }
            data?.user?.lastName?.let { setUserLastName(preference, it) }
            data?.user?.email?.let { setUserEmail(preference, it) }
            // The user id must be stored before callSendCustomerTokenApi, because getCustomerToken
            // reads it back from preferences.
            data?.user?.id?.let { setUserId(preference, it) }
            // toSet drops duplicate tags before storing them.
            data?.user?.tags?.let { setTags(preference, it.toSet()) }
            // Set even when data or user is null, since it runs for every non-null response.
            setLoggedIn(preference, true)

            // Runs on its own background scope, so navigation below does not wait for it.
            callSendCustomerTokenApi()

            when (loginFrom) {

                "AccountFragment" -> {
                    startActivity(
                        Intent(this@LoginActivity, DashboardActivity::class.java).putExtra(
                            "from", "Account"
                        )
                    )
                    finishAffinity()
                }
                "WishListFragment" -> {
                    startActivity(
                        Intent(
                            this@LoginActivity,
                            DashboardActivity::class.java
                        ).putExtra("from", "WishList")
                    )
                    finishAffinity()
                }
                "cart" -> {
                    startActivity(
                        Intent(this@LoginActivity, DashboardActivity::class.java).putExtra(
                            "from", "cartFragment"
                        )
                    )
                    finishAffinity()
                }
                "cartActivity" -> {
                    setResult(
                        Activity.RESULT_OK,
                        Intent(this@LoginActivity, ShoppingCartActivity::class.java).putExtra(
                            "abandonedCart", isAbandonedCart
                        )
                    )
                    finish()
                }
                "WishListActivity" -> {
                    startActivity(Intent(this@LoginActivity, WishListActivity::class.java))
                }
                "AccountActivity" -> {
                    startActivity(Intent(this@LoginActivity, AccountActivity::class.java))
                }
                "MyOrder" -> {
                    startActivity(Intent(this@LoginActivity, MyOrdersActivity::class.java))
                }
                "Profile" -> {
                    startActivity(Intent(this@LoginActivity, ProfileActivity::class.java))
                }
                "MyAddress" -> {
                    startActivity(Intent(this@LoginActivity, AddressListActivity::class.java))
                }

                "AddAddressActivity" -> {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }

                "CheckoutActivity" -> {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
                "productList" -> {
                    // The result intent targets the Boost list activity when
                    // AppFeatures.isBoostEnabled is true and the plain list activity otherwise,
                    // and carries productHandle under "collectionHandle".
                    setResult(
                        Activity.RESULT_OK,
                        Intent(this@LoginActivity,  if(!AppFeatures.isBoostEnabled()) ProductListActivity::class.java else BoostProductListActivity::class.java).putExtra(
                            "collectionHandle", productHandle
                        ).putExtra(
                            "collectionId", productIds
                        ).putExtra(
                            "title", collectionTitle
                        )
                    )
                }
                "productDetails" -> {
                    setResult(
                        Activity.RESULT_OK,
                        Intent(this@LoginActivity, ProductDetailActivity::class.java).putExtra(
                            "ProductKey", productId
                        )
                    )
                }
                else -> {
                    // Any unlisted or null loginFrom lands here; "optional" and "required" forward
                    // the deep-link extras to the dashboard, and other values open a plain
                    // dashboard.
                    if (loginOption == "optional" || loginOption == "required") {
                        val intent = Intent(this@LoginActivity, DashboardActivity::class.java)
                        intent.putExtra("abandonedCart", isAbandonedCart)
                        intent.putExtra("ProductKey", productKey)
                        intent.putExtra("collectionHandle", collectionHandle)
                        intent.putExtra("title", collectionTitle)
                        intent.putExtra("pageHandle", pageHandle)
                        intent.putExtra("cart", cart)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(this@LoginActivity, DashboardActivity::class.java))
                    }
                    finishAffinity()
                }
            }
            // Every branch ends with this screen closed, so back never returns to the login form
            // after a successful sign-in.
            finish()
        }
    }

    /**
     * Top-level GraphQL errors come first and show their first message. Otherwise, when
     * customerCreate reports no user errors, the profile and token are saved and the user is
     * routed; if it does report errors, the first message is shown. A response without
     * customerCreate only hides the loader.
     */
    private fun handleRegisterResponse(response: LoginResponse?) {
        loader.hide()
        response?.run {
            val error = errors
            when {
                !error.isNullOrEmpty() -> {
                    error[0].message?.let {
                        if (it.isNotEmpty()) {
                            Snackbar.make(mainLayout, it, Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
                else -> {
                    data?.customerCreate?.run {
                        if (customerUserErrors.isNullOrEmpty()) {
                            // Profile fields come from customerCreate.customer, and each one is
                            // saved only when present.
                            customer?.apply {
                                firstName?.let { setUserFirstName(preference, it) }
                                lastName?.let { setUserLastName(preference, it) }
                                email?.let { setUserEmail(preference, it) }
                                id?.let { setUserId(preference, it) }
                                tags?.let { setTags(preference, it.toSet()) }
                            }
                            setLoggedIn(preference, true)

                            // The access token is read from data.customer, not from
                            // customerCreate; when it is absent, no token is saved.
                            data.customer?.run {
                                accessToken?.token?.let { setAccessToken(preference, it) }
                                accessToken?.expiresAt?.let { setExpireAt(preference, it) }
                            }

                            // Sent after setUserId above, so getCustomerToken finds the new user's
                            // id.
                            callSendCustomerTokenApi()

                            // Registration routes differently from login for some sources:
                            // "AccountFragment" and "AccountActivity" fall into else and reopen
                            // the dashboard. The setResult branches rely on the finish call below
                            // to close the screen.
                            when (loginFrom) {
                                "productList" -> {
                                    setResult(
                                        Activity.RESULT_OK,
                                        Intent(this@LoginActivity, if(!AppFeatures.isBoostEnabled()) ProductListActivity::class.java else BoostProductListActivity::class.java).putExtra(
                                            "collectionHandle", productHandle
                                        ).putExtra(
                                            "collectionId", productIds
                                        ).putExtra(
                                            "title", collectionTitle
                                        )
                                    )
                                }
                                "MyOrder" -> {
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            MyOrdersActivity::class.java
                                        )
                                    )
                                }
                                "WishListActivity" -> {
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            WishListActivity::class.java
                                        )
                                    )
                                }
                                "WishListFragment" -> {
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            DashboardActivity::class.java
                                        ).putExtra("from", "WishList")
                                    )
                                    finishAffinity()
                                }
                                "MyAddress" -> {
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            AddressListActivity::class.java
                                        )
                                    )
                                }

                                "AddAddressActivity" -> {
                                    setResult(Activity.RESULT_OK, Intent())
                                }
                                "cartActivity" -> {
                                    setResult(
                                        Activity.RESULT_OK,
                                        Intent(
                                            this@LoginActivity,
                                            ShoppingCartActivity::class.java
                                        ).putExtra(
                                            "abandonedCart", isAbandonedCart
                                        )
                                    )
                                }
                                "cart" -> {
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            DashboardActivity::class.java
                                        ).putExtra(
                                            "from", "cartFragment"
                                        )
                                    )
                                    finishAffinity()
                                }
                                "CheckoutActivity" -> {
                                    setResult(Activity.RESULT_OK, Intent())
                                }
                                "Profile" -> {
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            ProfileActivity::class.java
                                        )
                                    )
                                }
                                "productDetails" -> {
                                    // The result intent has no target component here and carries
                                    // only the "ProductKey" extra.
                                    setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra("ProductKey", productId)
                                    )
                                }
                                else -> {
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            DashboardActivity::class.java
                                        )
                                    )
                                    finishAffinity()
                                }
                            }
                            finish()
                        } else {
                            customerUserErrors[0].message?.let {
                                if (it.isNotEmpty()) {
                                    Snackbar.make(mainLayout, it, Snackbar.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every failed request ends here; it only hides the loader and shows no message.
     */
    private fun onErrorResponse(e: Throwable) {
        loader.hide()
    }

    /**
     * Builds the registration query from the trimmed register fields and passes it to the view
     * model; the answer arrives in registerResponse.
     */
    private fun registerUser() {
        // This trim removes leading and trailing characters with a code at or below a space, which
        // can differ from the trim() used in validation.
        val email = etEmailRegister.text.toString().trim { it <= ' ' }
        val password = etPasswordRegister.text.toString().trim { it <= ' ' }
        val firstName = etFirstNameRegister.text.toString().trim { it <= ' ' }
        val lastName = etLastNameRegister.text.toString().trim { it <= ' ' }

        val queryString = GraphQLQuery.registrationQuery(email, password, firstName, lastName)
        // The query text is sent as the raw request body with the application/graphql media type.
        val rBody = queryString.toString().toRequestBody("application/graphql".toMediaTypeOrNull())

        // A new client is built for each request. The !! operators throw NullPointerException when
        // the base URL or storefront token is null, which happens after the loader was shown.
        val authApi = RestClient(
            this, BaseApplication.GRAPH_QL_BASE_URL!!
        ).apiService
        mViewModel.registerUser(authApi, BaseApplication.credential?.storefrontAccessToken!!, rBody)
    }

    /**
     * Sends the trimmed login email and password as a GraphQL login query; the answer arrives in
     * loginResponse and then in handleLoginResponse.
     */
    private fun signInUser() {
        val email = etEmailLogin.text.toString().trim()
        val password = etPasswordLogin.text.toString().trim()

        val queryString = GraphQLQuery.loginQuery(email, password)
        val rBody = queryString.toString().toRequestBody("application/graphql".toMediaTypeOrNull())

        val authApi = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
        mViewModel.doLogin(authApi, BaseApplication.credential?.storefrontAccessToken!!, rBody)
    }

    private fun signInCustomerFieldUser() {
        val body = customerFiledRequestBody()
        val authApi = RestClient(this, "https://customr.heliumdev.com/").apiService
        mViewModel.doCustomerFieldLogin(authApi, "Token token=YOUR_API_TOKEN", body)
    }

    private fun customerFiledRequestBody(): CustomerFieldLoginRequestBody {
        val requestBody = CustomerFieldLoginRequestBody()
        val customer = CustomerFieldUser()
        customer.firstName = "Samwise"
        customer.lastName = "Gamgee"
        customer.email = "customer@mail.example"
        customer.quote = ""
        customer.birthday = ""

        val list = ArrayList<CustomerFiledUserAddress>()
        val customerFiledUserAddress = CustomerFiledUserAddress()
        customerFiledUserAddress.address1 = ""
        customerFiledUserAddress.country = ""
        customerFiledUserAddress.province = ""
        customerFiledUserAddress.zip = "123465".toLong()
        list.add(customerFiledUserAddress)
        customer.addresses = list
        requestBody.customer = customer

        return requestBody
    }

    /**
     * Embeds the customer access token in the user-info query; the answer comes back through
     * userResponse to handleUserResponse.
     */
    private fun getUserDetails(token: String) {
        val queryString = GraphQLQuery.userInfoQuery(token)
        val rBody = queryString.toString().toRequestBody("application/graphql".toMediaTypeOrNull())

        val authApi = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
        mViewModel.getUserDetails(authApi, BaseApplication.credential?.storefrontAccessToken!!, rBody)
    }

    // Sends the device's push token for the logged-in customer to the backend
    private fun callSendCustomerTokenApi() {
        // A fresh scope on the IO dispatcher keeps running after this activity finishes. Only the
        // network call is inside runCatching, so an exception from getCustomerToken is not
        // reported through sendErrorData.
        CoroutineScope(Dispatchers.IO).launch {

            val requestBody = getCustomerToken()

            runCatching {
                val authApi = RestClient(
                    this@LoginActivity, getString(R.string.BASE_URL)
                ).apiService
                // The app emblem from BaseApplication goes with the body to the backend at the
                // BASE_URL string resource.
                authApi.callSendCustomerTokenApi(BaseApplication.appEmblem, requestBody)
            }.onSuccess {
                // A response that arrives but is not successful is reported with its status code
                // and serialized body, while a thrown error is reported with an empty code and its
                // message.
                if (!it.isSuccessful) {
                    BaseApplication.sendErrorData(
                        "callSendCustomerTokenApi",
                        Gson().toJson(requestBody),
                        it.code().toString(),
                        Gson().toJson(it.body()) ?: "",
                        preference
                    )
                }
            }.onFailure { error ->
                BaseApplication.sendErrorData(
                    "callSendCustomerTokenApi",
                    Gson().toJson(requestBody),
                    "",
                    error.message ?: error.toString(),
                    preference
                )
            }
        }
    }

    /**
     * Combines the device's Settings.Secure ANDROID_ID, the stored user id converted by
     * Utils.convertBase64toID and the stored push token. The !! throws when the conversion returns
     * null.
     */
    @SuppressLint("HardwareIds")
    private fun getCustomerToken(): SendCustomerTokenRequestBody {
        val deviceId: String = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val tokenRequestBody = SendCustomerTokenRequestBody()
        tokenRequestBody.deviceId = deviceId
        tokenRequestBody.customerId = Utils.convertBase64toID(getUserId(preference))!!
        tokenRequestBody.token = getFcmToken(preference)
        return tokenRequestBody
    }
}
