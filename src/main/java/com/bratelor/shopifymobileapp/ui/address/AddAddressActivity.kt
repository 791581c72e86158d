/*
 * Runs the add or edit address form. onCreate reads the intent, sets up the toolbar and fields,
 * subscribes to AddressViewModel and then asks it for the store's countries, whose arrival fills
 * countryHashMap and countryList. The country and state fields open one shared picker whose marked
 * positions live in posCountry and posProvince, and selectCountry keeps those positions, the
 * province list and the visible fields in step. onSave checks the fields and either returns the
 * address to a guest's caller or sends a GraphQL create or update mutation. A refused token leads
 * to renewToken, and a renewed token or a fresh login runs onSave again.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.transition.TransitionManager
import android.util.Patterns
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.shopify.graphql.support.ID
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.hideKeyboard
import com.bratelor.shopifymobileapp.commons.extensions.setAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.setExpireAt
import com.bratelor.shopifymobileapp.commons.utils.ButtonColors
import com.bratelor.shopifymobileapp.commons.utils.LocationUtil
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityAddAddressBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddAddressContainer
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.CountryRootModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.RenewTokenResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.address.adapters.CountryAndProvinceAdapter
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import com.bratelor.shopifymobileapp.ui.address.liveData.LocationViewModel
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Adds an address to the customer's address book, or changes the one passed as "addressForEdit".
 * Country and province are picked from the store's countries list; the country can be taken from
 * the device's location (Google reverse geocoding). A guest at checkout ("addressFrom" Checkout,
 * no customer token) gets the address and an email handed back as "selectedAddress" instead.
 * When the customer token has expired it is renewed, or the customer signs in again.
 */
class AddAddressActivity : BaseActivity() {

    lateinit var binding: ActivityAddAddressBinding
    /**
     * Koin builds the ProgressUtil with this activity as its parameter.
     */
    val loader: ProgressUtil by inject { parametersOf(this) }
    private val preference: SharedPreferences by inject()
    private val mViewModel: AddressViewModel by viewModel()
    private val locationViewModel: LocationViewModel by viewModel()

    /**
     * These three are read from BaseApplication when the activity object is created, so a later
     * change there is not seen here.
     */
    var mIntegration: AppIntegration? = BaseApplication.integration
    private val mLanguage = BaseApplication.language
    private val mAppButton = BaseApplication.appButton

    /**
     * When this is non-null the screen is in edit mode: the title, the prefilled fields, the kept
     * picker marks and the choice of the update mutation all depend on it.
     */
    private var addressForEdit: AddressNode? = null
    /**
     * Compared with "Checkout" to decide whether a guest must also give an email.
     */
    private var addressFrom: String? = null

    /** Country name to its provinces (sorted by name), and the sorted country names. */
    var countryHashMap = HashMap<String, ArrayList<CountryRootModel.Province>>()
    var countryList = ArrayList<String>()
    /**
     * Names of the chosen country's provinces, filled by selectCountry. When this list is empty
     * the state picker won't open and onSave does not ask for a state.
     */
    var provinceList = ArrayList<String>()
    /**
     * Indexes of the marked items in countryList and provinceList, -1 when nothing is marked.
     * posProvince goes back to -1 whenever a different country is chosen.
     */
    var posCountry = -1
    var posProvince = -1
    var countryAndProvinceAdapter: CountryAndProvinceAdapter? = null

    /** Lets one tap of the open picker through; opening the picker allows the next. */
    var singleTap = true

    /** The country found from the device's location. */
    var countryShortName = ""
    var countryFullName = ""

    /**
     * Read from the preferences on every access: a guest is anyone whose stored customer access
     * token is the empty string.
     */
    private val isGuest get() = preference.getAccessToken() == ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent is read first because setToolbar and initViews branch on addressForEdit and
        // addressFrom.
        getIntentData()
        setToolbar()
        initViews()
        listenToViewModel()
        // Countries are requested after the observers are attached, so their arrival is handled by
        // onCountries.
        getCountries()
    }

    private fun getIntentData() {
        addressForEdit = intent.getSerializableExtra("addressForEdit") as AddressNode?
        addressFrom = intent.getStringExtra("addressFrom")
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
        binding.imageViewToolbar.beGone()
        binding.textViewToolBarTitle.text =
            if (addressForEdit != null) "Edit address" else mLanguage?.addShippingAddress ?: "Add address"
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }

    private fun initViews() {
        mLanguage?.firstName?.let { binding.labelFirstName.hint = it }
        mLanguage?.lastName?.let { binding.labelLastName.hint = it }
        mLanguage?.email?.let { binding.labelEmail.hint = it }
        // The email field is shown only to a guest coming from checkout, and onSave checks the
        // email only while this field is visible.
        if (isGuest && addressFrom == "Checkout") binding.labelEmail.beVisible()
        addressForEdit?.let {
            binding.etFirstName.setText(it.firstName)
            binding.etLastName.setText(it.lastName)
            binding.etCompany.setText(it.company)
            binding.etAddress1.setText(it.address1)
            binding.etAddress2.setText(it.address2)
            binding.etCity.setText(it.city)
            binding.etCountry.setText(it.country)
            binding.etState.setText(it.province)
            binding.etZip.setText(it.zip)
            binding.etPhone.setText(it.phone)
        }
        ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, binding.btnSave)
        ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, binding.btnSave)
        binding.etCountry.setOnClickListener { openPicker(true) }
        binding.etState.setOnClickListener { openPicker(false) }
        binding.btnSave.setOnClickListener { onSave() }
        // Filling the country from the location needs the Google key of the store's integration.
        if (mIntegration?.miscellaneous?.googleAutoComplete?.key.isNullOrEmpty()) binding.tvUseLocation.beGone()
        binding.tvUseLocation.setOnClickListener { onUseLocation() }
    }

    private fun getCountries() {
        binding.progressBar.beVisible()
        // Uses the shop's admin base URL and Shopify token. The !! throws if BaseApplication has
        // not set them.
        mViewModel.getCountriesProvinces(
            RestClient(this, BaseApplication.SHOP_BASE_URL!!).apiService,
            BaseApplication.credential?.shopifyToken!!
        )
    }

    private fun listenToViewModel() {
        mViewModel.countriesProvincesResponse.observe(this) { onCountries(it) }
        mViewModel.createAddressResponse.observe(this) { onAddressSaved() }
        mViewModel.updateAddressResponse.observe(this) { onAddressSaved() }
        mViewModel.renewTokenCall.observe(this) { renewToken() }
        mViewModel.accessTokenResponse.observe(this) { onTokenRenewed(it) }
        // Every failed call ends up here: both progress indicators are cleared, any non-empty
        // message is shown, and the form stays open.
        mViewModel.errorResponse.observe(this) { error ->
            loader.hide()
            binding.progressBar.beGone()
            error.localizedMessage?.let { if (it.isNotEmpty()) showMessage(it) }
        }
    }

    private fun onCountries(response: CountryRootModel?) {
        binding.progressBar.beGone()
        countryHashMap.clear()
        // Countries without a name are dropped. Each province list is sorted by name, and a null
        // list becomes an empty one.
        response?.countries?.forEach { country ->
            country.name?.let { name ->
                countryHashMap[name] = ArrayList(country.provinces.orEmpty().sortedBy { it.name })
            }
        }
        countryList.clear()
        // The keys are sorted so that picker positions are stable; for example, the keys {Spain,
        // Canada} give countryList [Canada, Spain].
        countryList.addAll(countryHashMap.keys.sorted())
        // The address being edited keeps its country and province marked in the picker.
        addressForEdit?.let { edit ->
            edit.country?.let { selectCountry(it) }
            // Matched ignoring case. It stays -1 when the province is not in the list or the
            // country was not found.
            posProvince = provinceList.indexOfFirst { it.equals(edit.province, true) }
            // The stored province is shown even when it is not in the list, because selectCountry
            // may have cleared the field.
            binding.etState.setText(edit.province)
        }
    }

    /** Marks the country of that name as chosen and offers its provinces. */
    private fun selectCountry(name: String) {
        // The match ignores case, so "spain" selects "Spain". An unknown name leaves every field
        // and position as it was.
        val index = countryList.indexOfFirst { it.equals(name, true) }
        if (index < 0) return
        // Choosing another country makes the old province invalid, while choosing the same one
        // again keeps it. For example, with posCountry 3 and index 5, posProvince becomes -1 and
        // the state field is cleared.
        if (index != posCountry) {
            posProvince = -1
            binding.etState.setText("")
        }
        posCountry = index
        provinceList.clear()
        countryHashMap[countryList[index]]?.forEach { province -> province.name?.let { provinceList.add(it) } }
        binding.etCountry.setText(countryList[index])
        // The state field appears only for a country with provinces, and that same list decides
        // whether onSave requires a state.
        if (provinceList.isNotEmpty()) binding.labelState.beVisible() else binding.labelState.beGone()
    }

    /** Opens the country (or province) picker over the form. */
    private fun openPicker(isCountry: Boolean) {
        // No picker opens before the countries have loaded, and the province picker does not open
        // for a country without provinces.
        if (!isCountry && provinceList.isEmpty()) return
        if (isCountry && countryList.isEmpty()) return
        // Allows one tap again for this opening of the picker.
        singleTap = true
        countryAndProvinceAdapter = if (isCountry) {
            CountryAndProvinceAdapter(countryList, posCountry, AddAddressCountryClickListener(this))
        } else {
            CountryAndProvinceAdapter(provinceList, posProvince, AddAddressProvinceClickListener(this))
        }
        binding.tvPickerTitle.text = if (isCountry) getString(R.string.label_country) else getString(R.string.label_state)
        binding.rvCountryProvince.layoutManager = LinearLayoutManager(this)
        binding.rvCountryProvince.adapter = countryAndProvinceAdapter
        val position = if (isCountry) posCountry else posProvince
        // Scrolls to the marked item so the current choice is visible. Nothing is scrolled while
        // the position is -1.
        if (position >= 0) binding.rvCountryProvince.scrollToPosition(position)
        layoutAnimation()
    }

    /** Shows the picker when it is hidden and hides it when it is shown. */
    fun layoutAnimation() {
        // Animates the change in the picker's visibility inside the root constraint layout.
        TransitionManager.beginDelayedTransition(binding.constraintLayout)
        if (binding.layoutPicker.visibility == View.VISIBLE) binding.layoutPicker.beGone()
        else binding.layoutPicker.beVisible()
    }

    override fun onBackPressed() {
        // Back closes an open picker instead of leaving the screen.
        if (binding.layoutPicker.visibility == View.VISIBLE) layoutAnimation()
        else super.onBackPressed()
    }

    /** Fills the country found from the location into the form (see [loader]). */
    fun setAutoCompleteAdapter() {
        // A name that matches a known country selects it and loads its provinces. Any other name
        // is only written into the field, and posCountry and provinceList are left unchanged.
        if (countryList.any { it.equals(countryFullName, true) }) selectCountry(countryFullName)
        else binding.etCountry.setText(countryFullName)
    }

    private fun onUseLocation() {
        checkPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // The location is read only when the callback reports location as on.
            LocationUtil(this).turnLocationOn { isOn ->
                if (isOn) {
                    val locationData = locationViewModel.getLocationData()
                    locationData.observe(this, object : Observer<Location> {
                        override fun onChanged(location: Location?) {
                            // A null update is ignored, and the observer keeps waiting for a real
                            // fix.
                            location ?: return
                            // One fix is enough: the country is looked up once.
                            locationData.removeObserver(this)
                            loader.show()
                            lifecycleScope.launch(Dispatchers.IO) {
                                // The lookup runs on the IO dispatcher. If it throws, the progress
                                // dialog is hidden and the message is shown on the UI thread.
                                runCatching { loader(GOOGLE_MAPS_URL, location) }.onFailure { e ->
                                    runOnUiThread {
                                        loader.hide()
                                        e.localizedMessage?.let { showMessage(it) }
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    private fun onSave() {
        val firstName = binding.etFirstName.text.toString().trim()
        val lastName = binding.etLastName.text.toString().trim()
        val address1 = binding.etAddress1.text.toString().trim()
        val city = binding.etCity.text.toString().trim()
        val country = binding.etCountry.text.toString().trim()
        val province = binding.etState.text.toString().trim()
        val zip = binding.etZip.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        // The checks run in order and only the first gap is reported. For example, an empty last
        // name and an empty city give "Please enter last name", or the translated label.
        val missing = when {
            firstName.isEmpty() -> mLanguage?.firstName ?: "first name"
            lastName.isEmpty() -> mLanguage?.lastName ?: "last name"
            address1.isEmpty() -> "address"
            city.isEmpty() -> "city"
            country.isEmpty() -> "country"
            // A state is required only when the chosen country has provinces.
            provinceList.isNotEmpty() && province.isEmpty() -> "state"
            zip.isEmpty() -> "zip code"
            // The email is checked only while its field is visible, which happens only for a guest
            // at checkout.
            binding.labelEmail.visibility == View.VISIBLE && !Patterns.EMAIL_ADDRESS.matcher(email).matches() ->
                mLanguage?.email ?: "email"
            else -> null
        }
        if (missing != null) {
            showMessage("Please enter $missing")
            return
        }
        hideKeyboard(this)
        // The guest path comes before the connection check because nothing is sent over the
        // network.
        if (isGuest) {
            // A guest has no address book: the address goes back to checkout as it is.
            val container = AddAddressContainer()
            container.firstName = firstName
            container.lastName = lastName
            container.company = binding.etCompany.text.toString().trim()
            container.address1 = address1
            // An empty second address line is stored as null, while the other optional fields stay
            // empty strings.
            container.address2 = binding.etAddress2.text.toString().trim().ifEmpty { null }
            container.city = city
            container.province = province
            container.country = country
            container.zip = zip
            container.phone = binding.etPhone.text.toString().trim()
            container.email = email
            setResult(Activity.RESULT_OK, Intent().putExtra("selectedAddress", container))
            finish()
            return
        }
        // Without a connection nothing is sent and the loader is never shown.
        if (!Utils.checkConnection(this)) {
            mLanguage?.noInternetConnection?.let { showMessage(it) }
            return
        }
        loader.show()
        val company = binding.etCompany.text.toString().trim()
        val address2 = binding.etAddress2.text.toString().trim()
        val phone = binding.etPhone.text.toString().trim()
        val edit = addressForEdit
        // An address that has an id is updated; a new address, or one without an id, is created.
        val query = if (edit?.id != null) {
            GraphQLQuery.updateAddress(
                preference.getAccessToken(), ID(edit.id), firstName, lastName, address1, address2,
                company, city, country, province, zip, phone
            )
        } else {
            GraphQLQuery.addNewAddress(
                preference.getAccessToken(), firstName, lastName, address1, address2,
                company, city, country, province, zip, phone
            )
        }
        // The query text is sent as raw GraphQL with the storefront token, not the admin token
        // that the countries call uses.
        val body = query.toString().toRequestBody("application/graphql".toMediaTypeOrNull())
        val service = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
        val token = BaseApplication.credential?.storefrontAccessToken!!
        if (edit?.id != null) mViewModel.updateAddress(service, token, body)
        else mViewModel.createAddress(service, token, body)
    }

    /**
     * Both create and update end here with RESULT_OK and no extras, unlike the guest path, which
     * returns the address.
     */
    private fun onAddressSaved() {
        loader.hide()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** The customer token was refused: it is renewed, and the save is tried again. */
    private fun renewToken() {
        // The current customer token, the one that was refused, is sent to be renewed.
        val body = GraphQLQuery.renewToken(preference.getAccessToken()).toString()
            .toRequestBody("application/graphql".toMediaTypeOrNull())
        mViewModel.refreshCustomerAccessToken(
            RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService,
            BaseApplication.credential?.storefrontAccessToken!!,
            body
        )
    }

    private fun onTokenRenewed(response: RenewTokenResponse?) {
        loader.hide()
        val token = response?.data?.customerAccessTokenRenew?.customerAccessToken
        // The new token and its expiry are stored, and onSave builds the mutation again from the
        // current form fields with that token.
        if (token?.accessToken != null) {
            setAccessToken(preference, token.accessToken)
            token.expiresAt?.let { setExpireAt(preference, it) }
            onSave()
        } else {
            // The token can't be renewed: the customer signs in again, then the save is retried.
            startActivityForResult(
                Intent(this, LoginActivity::class.java).putExtra("loginFrom", "AddAddressActivity")
            ) {
                // The save is tried again only when login returns RESULT_OK. Otherwise the form
                // stays open.
                if (it.resultCode == Activity.RESULT_OK) onSave()
            }
        }
    }

    private fun showMessage(message: String) {
        // Messages are attached to the root layout and shown for the long duration.
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        /** Base of the Google geocoding call that turns the location into a country. */
        private const val GOOGLE_MAPS_URL = "https://maps.googleapis.com/"
    }
}
