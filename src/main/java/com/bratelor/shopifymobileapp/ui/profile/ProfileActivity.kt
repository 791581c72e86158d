/*
 * Fills the form from the names and email kept in SharedPreferences, checks the edited names on
 * Save and sends them as a GraphQL customer update through LoginViewModel. The reply comes back on
 * the view model's userResponse, or on errorResponse on failure, and both observers hide the
 * loader that onSave showed. A reply with no errors writes the returned names back to preferences,
 * so the next sign-in-free visit shows them. listenToViewModel runs in onCreate, so the observers
 * exist before any save can be sent.
 */
package com.bratelor.shopifymobileapp.ui.profile

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.getUserFirstName
import com.bratelor.shopifymobileapp.commons.extensions.getUserLastName
import com.bratelor.shopifymobileapp.commons.extensions.hideKeyboard
import com.bratelor.shopifymobileapp.commons.extensions.setUserFirstName
import com.bratelor.shopifymobileapp.commons.extensions.setUserLastName
import com.bratelor.shopifymobileapp.commons.utils.ButtonColors
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProfileBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.LoginResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.LoginViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The signed-in customer's profile: name and email as stored at sign-in. The first and last name
 * can be changed (Storefront customerUpdate); the email is shown only.
 */
class ProfileActivity : BaseActivity() {

    private lateinit var binding: ActivityProfileBinding
    private val preference: SharedPreferences by inject()
    /**
     * The loader is created by Koin with this activity passed as its parameter.
     */
    private val loader: ProgressUtil by inject { parametersOf(this) }
    private val mViewModel: LoginViewModel by viewModel()
    /**
     * Language texts and button colours are read once, when the activity is created; each language
     * text below falls back to a built-in English text when missing.
     */
    private val mLanguage = BaseApplication.language
    private val mAppButton = BaseApplication.appButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        initViews()
        listenToViewModel()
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
        binding.textViewToolBarTitle.text = "Profile"
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }

    private fun initViews() {
        mLanguage?.firstName?.let { binding.labelFirstName.hint = it }
        mLanguage?.lastName?.let { binding.labelLastName.hint = it }
        mLanguage?.email?.let { binding.labelEmail.hint = it }
        binding.etFirstName.setText(preference.getUserFirstName())
        binding.etLastName.setText(preference.getUserLastName())
        binding.etEmail.setText(preference.getUserEmail())
        // The email is filled in but disabled, so only the two names can be edited and sent.
        binding.etEmail.isEnabled = false
        ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, binding.btnSave)
        ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, binding.btnSave)
        binding.btnSave.setOnClickListener { onSave() }
    }

    private fun onSave() {
        val firstName = binding.etFirstName.text.toString().trim()
        val lastName = binding.etLastName.text.toString().trim()
        // Checks run in order and stop at the first failure: an empty first name, then an empty
        // last name, then no connection. Trimming first makes a name of only spaces count as
        // empty. With no connection and no language text loaded, nothing is shown.
        when {
            firstName.isEmpty() -> showMessage("Please enter " + (mLanguage?.firstName ?: "first name"))
            lastName.isEmpty() -> showMessage("Please enter " + (mLanguage?.lastName ?: "last name"))
            !Utils.checkConnection(this) -> mLanguage?.noInternetConnection?.let { showMessage(it) }
            else -> {
                hideKeyboard(this)
                // The loader is hidden only by the userResponse or errorResponse observer, so
                // every path after this point relies on one of them firing.
                loader.show()
                // The customer's access token from sign-in names the customer to update, and the
                // request body is sent with the application/graphql media type.
                val body = GraphQLQuery.updateUserInformation(preference.getAccessToken(), firstName, lastName)
                    .toString().toRequestBody("application/graphql".toMediaTypeOrNull())
                // The customer mutation goes through the same Storefront customer call as the
                // customer query, and its reply arrives on userResponse.
                mViewModel.getUserDetails(
                    RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService,
                    BaseApplication.credential?.storefrontAccessToken!!,
                    body
                )
            }
        }
    }

    private fun listenToViewModel() {
        mViewModel.userResponse.observe(this) { onUpdateResponse(it) }
        mViewModel.errorResponse.observe(this) { error ->
            loader.hide()
            // An error with a null or empty message only hides the loader.
            error.localizedMessage?.let { if (it.isNotEmpty()) showMessage(it) }
        }
    }

    /** On success the stored names follow the server's; otherwise the first error is shown. */
    private fun onUpdateResponse(response: LoginResponse?) {
        loader.hide()
        val update = response?.data?.customerUpdate
        // A customerUserErrors message wins over a top-level GraphQL error, so a reply with both
        // shows only the customer error. An empty message counts as no error and falls through.
        val error = update?.customerUserErrors?.firstOrNull()?.message
            ?: response?.errors?.firstOrNull()?.message
        if (!error.isNullOrEmpty()) {
            showMessage(error)
            return
        }
        // With no error but no customer in the reply, or with a null response, nothing is stored
        // and no message appears. Each name is stored only if the server returned it.
        update?.customer?.let { customer ->
            customer.firstName?.let { setUserFirstName(preference, it) }
            customer.lastName?.let { setUserLastName(preference, it) }
            showMessage("Profile updated")
        }
    }

    private fun showMessage(message: String) {
        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
    }
}
