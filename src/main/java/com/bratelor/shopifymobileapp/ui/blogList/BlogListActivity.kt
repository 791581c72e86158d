/*
 * Loads the articles of one blog and lists them. onCreate reads the blog id, builds the toolbar
 * and the list, registers the observers and only then sends the request. The `articles` list is
 * the same instance the adapter reads, so each result replaces its contents in place and then
 * notifies the adapter. An error hides the spinner and shows its message without touching the
 * list, and a missing connection stops the request before the spinner appears.
 */
package com.bratelor.shopifymobileapp.ui.blogList

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityBlogListBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ArticleModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.BlogsResponse
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The articles of the blog given as "blogId" (a home-section link of type blog); a tap opens the
 * article.
 */
class BlogListActivity : BaseActivity() {

    private lateinit var binding: ActivityBlogListBinding
    private val mViewModel: BlogListViewModel by viewModel()
    private val mLanguage = BaseApplication.language
    /**
     * Handed to BlogListAdapter as its backing list, so any change here must be followed by a
     * notify call before the rows match.
     */
    private val articles = ArrayList<ArticleModel.Article>()
    private lateinit var adapter: BlogListAdapter
    private var blogId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlogListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays empty when the extra is missing; it is sent as the request's blog id and is the
        // fallback for articles that carry no blogId of their own.
        blogId = intent.getStringExtra("blogId") ?: ""
        setToolbar()
        setAdapter()
        listenToViewModel()
        getBlogs()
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
        binding.textViewToolBarTitle.text = intent.getStringExtra("title") ?: "Blog"
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }

    private fun setAdapter() {
        // A tap opens the body screen in article mode, preferring the article's own blogId and
        // falling back to this screen's id only when that is null.
        adapter = BlogListAdapter(this, articles) { article ->
            startActivity(
                Intent(this, BodyHtmlDescriptionActivity::class.java)
                    .putExtra("from", "article")
                    .putExtra("blogId", article.blogId ?: blogId)
                    .putExtra("articleId", article.id)
            )
        }
        binding.rvBlogs.layoutManager = LinearLayoutManager(this)
        binding.rvBlogs.adapter = adapter
        // The shared placeholder is used here only as a no-data message; onBlogs decides when it
        // is visible.
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.tvPlaceholderMessage.text = getString(R.string.label_no_data)
    }

    private fun listenToViewModel() {
        mViewModel.blogsResponse.observe(this) { onBlogs(it) }
        // A failed request leaves the current list as it is; a null or empty message shows
        // nothing.
        mViewModel.errorResponse.observe(this) { error ->
            binding.progressBar.beGone()
            error.localizedMessage?.let { if (it.isNotEmpty()) showMessage(it) }
        }
    }

    private fun getBlogs() {
        // Offline, nothing is requested and the spinner stays hidden; the message appears only if
        // the language strings are loaded.
        if (!Utils.checkConnection(this)) {
            mLanguage?.noInternetConnection?.let { showMessage(it) }
            return
        }
        binding.progressBar.beVisible()
        // Both `!!` operands must already be set, or this throws a NullPointerException before any
        // request is made.
        mViewModel.getBlogs(
            RestClient(this, BaseApplication.SHOP_BASE_URL!!).apiService,
            BaseApplication.credential?.shopifyToken!!,
            blogId
        )
    }

    private fun onBlogs(response: BlogsResponse?) {
        binding.progressBar.beGone()
        // Clearing first makes each response replace the list rather than append to it; a null
        // response or a null article list leaves it empty, which shows the placeholder.
        articles.clear()
        response?.articles?.let { articles.addAll(it) }
        adapter.notifyDataSetChanged()
        if (articles.isEmpty()) binding.layoutPlaceHolder.mainLayout.beVisible()
        else binding.layoutPlaceHolder.mainLayout.beGone()
    }

    private fun showMessage(message: String) {
        Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
    }
}
