/*
 * Binds each article of the shared list to a row of image, title and plain-text summary. The
 * context passed in is used both to inflate rows and to load images through Glide. A tap hands the
 * article object itself to the callback rather than a position.
 */
package com.bratelor.shopifymobileapp.ui.blogList

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.databinding.ItemBlogArticleBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ArticleModel

/** The articles of a blog: image, title and summary; a tap opens the article. */
class BlogListAdapter(
    private val context: Context,
    private val list: ArrayList<ArticleModel.Article>,
    private val onArticleClick: (ArticleModel.Article) -> Unit
) : RecyclerView.Adapter<BlogListAdapter.ArticleHolder>() {

    inner class ArticleHolder(val binding: ItemBlogArticleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArticleHolder(ItemBlogArticleBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
        val article = list[position]
        with(holder.binding) {
            val image = article.image?.src
            // Rows are recycled, so the image view is hidden when there is no source and
            // explicitly shown again when there is one.
            if (image.isNullOrEmpty()) {
                ivArticleImage.beGone()
            } else {
                ivArticleImage.beVisible()
                Glide.with(context).load(image).placeholder(R.drawable.place_holder).into(ivArticleImage)
            }
            tvArticleTitle.text = article.title
            // The body is used only when summaryHtml is null, not when it is empty; tags are
            // stripped and the text trimmed, and if both are null the summary is null.
            tvArticleSummary.text = (article.summaryHtml ?: article.bodyHtml)?.getWithoutHtmlTags()?.trim()
            // The listener captures the article of this bind and is replaced on every rebind of
            // the holder.
            root.setOnClickListener { onArticleClick(article) }
        }
    }
}
