package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemProductReviewBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReview
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor
import com.bratelor.shopifymobileapp.ui.productDetail.hulkReviewViewAll.adapters.ReviewCustomFieldsAdapter
import com.bumptech.glide.Glide

/**
 * The reviews of a product, from whichever provider's list holds them (a screen uses one provider at a
 * time): stars, title, text, reviewer and date. A Hulk review also shows its photos and videos (a tap
 * gives onMediaClick the media's index, the review's index in hulkReviews and the tapped view), its
 * custom fields and its helpful / not helpful votes (onHelpful and onNotHelpful get the review's index
 * in hulkReviews). The lists are read on every bind, so the screen changes them and notifies.
 */
class ProductDetailReviewsAdapter(
    private val context: Context,
    private val yotPoReviews: ArrayList<YotPoReview>,
    private val judgeMeReviews: ArrayList<JudgeMeReview>,
    private val stampedIoReviews: ArrayList<SIOResult>,
    private val hulkReviews: ArrayList<HulkReviews>,
    private val onMediaClick: (Int, Int, View) -> Unit,
    private val onHelpful: (Int) -> Unit,
    private val onNotHelpful: (Int) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemProductReviewBinding>>() {

    /** What one row shows; hulkIndex is the review's index in hulkReviews, -1 for the other providers. */
    private class Row(val rating: Int, val title: String?, val body: String?, val name: String?, val date: String?, val hulkIndex: Int = -1)

    private fun rows(): List<Row> =
        yotPoReviews.map { Row(it.score, it.title, it.content, it.user?.displayName, it.createdAt) } +
            judgeMeReviews.map { Row(it.rating, it.title, it.body, it.reviewer?.name, it.createdAt) } +
            stampedIoReviews.mapNotNull { it.review }
                .map { Row(it.rating, it.reviewTitle, it.reviewMessage, it.author, it.dateCreated) } +
            hulkReviews.mapIndexed { index, it -> Row(it.rating, it.title, it.body, it.name, it.createdAt, index) }

    override fun getItemCount(): Int = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemProductReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemProductReviewBinding>, position: Int) {
        val row = rows()[position]
        with(holder.binding) {
            reviewRatingBar.rating = row.rating.toFloat()
            tvReviewTitle.viewVisibility(!row.title.isNullOrEmpty())
            tvReviewTitle.text = row.title
            tvReviewBody.text = row.body ?: ""
            tvReviewerName.text = row.name ?: ""
            // Providers send ISO dates; the day is shown.
            tvReviewDate.text = row.date?.take(10) ?: ""
            tvReviewTitle.setTextFontSizeColor(1)
            tvReviewBody.setTextFontSizeColor(2)

            val review = hulkReviews.getOrNull(row.hulkIndex)
            layoutHelpful.viewVisibility(review != null)
            scrollMedia.viewVisibility(!review?.media.isNullOrEmpty())
            rvCustomFields.viewVisibility(!review?.customFields.isNullOrEmpty())
            layoutMedia.removeAllViews()
            if (review == null) return
            review.media?.forEachIndexed { index, media ->
                val image = ImageView(context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.layoutParams = LinearLayout.LayoutParams(64.getDp(), 64.getDp()).apply { marginEnd = 8.getDp() }
                Glide.with(context).load(media.src).placeholder(R.drawable.place_holder).into(image)
                image.setOnClickListener { onMediaClick(index, row.hulkIndex, it) }
                layoutMedia.addView(image)
            }
            review.customFields?.let {
                rvCustomFields.layoutManager = LinearLayoutManager(context)
                rvCustomFields.adapter = ReviewCustomFieldsAdapter(context, it)
            }
            // The customer's own vote is shown in full, the other choice faded.
            val vote = review.helpfuls?.customerResponse
            tvHelpful.alpha = if (vote == true) 1f else 0.5f
            tvNotHelpful.alpha = if (vote == false) 1f else 0.5f
            tvHelpful.setOnClickListener { onHelpful(row.hulkIndex) }
            tvNotHelpful.setOnClickListener { onNotHelpful(row.hulkIndex) }
        }
    }
}
