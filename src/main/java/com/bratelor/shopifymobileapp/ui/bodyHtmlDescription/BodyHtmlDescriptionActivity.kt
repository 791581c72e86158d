/*
 * One screen renders two kinds of content, chosen by the "from" extra: an article, identified by
 * blog and article id, or a store page, identified by page id. Each request has its own LiveData,
 * but both lead to showBody, which replaces the toolbar title and loads the HTML into the WebView.
 * Errors and a missing connection end in a snackbar, as on the blog list. The title from the
 * intent shows until content arrives.
 */
package com.bratelor.shopifymobileapp.ui.bodyHtmlDescription

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityBodyHtmlDescriptionBinding
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows a blog article ("from" article, with "blogId" and "articleId") or a store page ("pageId")
 * from its HTML body.
 */
class BodyHtmlDescriptionActivity : BaseActivity() {

    private lateinit var binding: ActivityBodyHtmlDescriptionBinding
    private val mViewModel: BodyHtmlDescriptionViewModel by viewModel()
    private val mLanguage = BaseApplication.language

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBodyHtmlDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        listenToViewModel()
        getContent()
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
        // Blank when the extra is absent, until a fetched title replaces it.
        binding.textViewToolBarTitle.text = intent.getStringExtra("title")
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }

    private fun listenToViewModel() {
        // Only the stream matching the request sent in getContent is expected to fire.
        mViewModel.articleResponse.observe(this) { showBody(it.article?.title, it.article?.bodyHtml) }
        mViewModel.pagesResponse.observe(this) { showBody(it.page?.title, it.page?.bodyHtml) }
        mViewModel.errorResponse.observe(this) { error ->
            binding.progressBar.beGone()
            error.localizedMessage?.let { if (it.isNotEmpty()) showMessage(it) }
        }
    }

    private fun getContent() {
        if (!Utils.checkConnection(this)) {
            mLanguage?.noInternetConnection?.let { showMessage(it) }
            return
        }
        // Built only after the connectivity check; either `!!` throws if the base URL or token is
        // not yet set.
        val service = RestClient(this, BaseApplication.SHOP_BASE_URL!!).apiService
        val token = BaseApplication.credential?.shopifyToken!!
        binding.progressBar.beVisible()
        // Any other value of "from", including none, requests a page; missing ids are sent as
        // empty strings.
        if (intent.getStringExtra("from") == "article") {
            mViewModel.getArticleResponse(
                service, token, intent.getStringExtra("blogId") ?: "", intent.getStringExtra("articleId") ?: ""
            )
        } else {
            mViewModel.getPagesResponse(service, token, intent.getStringExtra("pageId") ?: "")
        }
    }

    /**
     * Hides the spinner, keeps the intent's title when the fetched one is null, and renders an
     * empty page for a null body.
     */
    private fun showBody(title: String?, bodyHtml: String?) {
        binding.progressBar.beGone()
        title?.let { binding.textViewToolBarTitle.text = it }
        // Relative links and images of the body resolve against the store's domain.
        binding.webViewBody.loadDataWithBaseURL(
            BaseApplication.appDomain?.domain, bodyHtml ?: "", "text/html", "UTF-8", null
        )
    }

    private fun showMessage(message: String) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
    }
}
