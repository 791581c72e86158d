/*
 * Checks an email address and, if it passes, sends a Storefront GraphQL password-reset request
 * through LoginViewModel, then reports the result in a Snackbar. onCreate sets up the toolbar and
 * views and subscribes to the view model's reply and error streams before any request can be sent,
 * so no reply is missed. The loader shown on submit is hidden by whichever observer fires. A
 * successful reply clears the email field.
 */
package com.bratelor.shopifymobileapp.ui.login

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Patterns
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.hideKeyboard
import com.bratelor.shopifymobileapp.commons.utils.ButtonColors
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityForgotPasswordBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ForgotPasswordResponse
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Sends the store's password-reset email (Storefront customerRecover) to the address entered,
 * started from the login screen's "forgot password".
 */
class ForgotPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityForgotPasswordBinding
    /**
     * Koin builds the progress loader on first use, with this activity as its parameter.
     */
    private val loader: ProgressUtil by inject { parametersOf(this) }
    private val mViewModel: LoginViewModel by viewModel()
    /**
     * The language and button settings are read once, when the activity is constructed, so later
     * changes to BaseApplication do not reach this screen.
     */
    private val mLanguage = BaseApplication.language
    private val mAppButton = BaseApplication.appButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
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
        binding.textViewToolBarTitle.text = mLanguage?.forgotPassword ?: "Forgot password"
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }

    private fun initViews() {
        mLanguage?.email?.let { binding.labelEmail.hint = it }
        // The same store colour is passed as both arguments, first for the background and then for
        // the text.
        ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, binding.btnSubmit)
        ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, binding.btnSubmit)
        binding.btnSubmit.setOnClickListener { onSubmit() }
    }

    private fun onSubmit() {
        val email = binding.etEmail.text.toString().trim()
        when {
            // The checks run in order: empty, then malformed, then offline. Only the first failure
            // is reported, and nothing is sent.
            email.isEmpty() -> showMessage("Please enter " + (mLanguage?.email ?: "email"))
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() ->
                showMessage("Please enter valid " + (mLanguage?.email ?: "email"))
            // If the device is offline and there is no translated text, the tap shows nothing.
            !Utils.checkConnection(this) -> mLanguage?.noInternetConnection?.let { showMessage(it) }
            else -> {
                hideKeyboard(this)
                loader.show()
                // The query is sent as a raw GraphQL document rather than JSON, which is why the
                // media type is application/graphql.
                val body = GraphQLQuery.resetPassword(email).toString()
                    .toRequestBody("application/graphql".toMediaTypeOrNull())
                // The GraphQL base URL and the storefront token must both be set before this
                // point, or the !! operators throw.
                mViewModel.forgotPassword(
                    RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService,
                    BaseApplication.credential?.storefrontAccessToken!!,
                    body
                )
            }
        }
    }

    private fun listenToViewModel() {
        mViewModel.forgotPasswordResponse.observe(this) { onForgotPasswordResponse(it) }
        mViewModel.errorResponse.observe(this) { error ->
            loader.hide()
            // An error without a message only hides the loader.
            error.localizedMessage?.let { if (it.isNotEmpty()) showMessage(it) }
        }
    }

    /** The first user error is shown; without one, in a reply carrying the recovery result, the email has been sent. */
    private fun onForgotPasswordResponse(response: ForgotPasswordResponse?) {
        loader.hide()
        val recover = response?.data?.customerRecover
        // A reply without customerRecover, including a null reply, counts as a failure.
        if (recover == null) {
            showMessage("Unable to send the reset email. Please try again.")
            return
        }
        // Only the first user error is shown, and an empty message counts as no error.
        val error = recover.userErrors?.firstOrNull()?.message
        if (!error.isNullOrEmpty()) {
            showMessage(error)
        } else {
            // The field is cleared only on success, so a rejected address stays in place for
            // editing.
            binding.etEmail.setText("")
            showMessage("We've sent you an email with a link to reset your password.")
        }
    }

    private fun showMessage(message: String) {
        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
    }
}
