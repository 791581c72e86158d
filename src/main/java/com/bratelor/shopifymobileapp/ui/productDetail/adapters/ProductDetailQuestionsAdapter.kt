/*
 * Binds Hulk question-and-answer entries to rows that show the question, an optional answer line
 * and an asker line. Two vote labels reflect the current customer's own vote. The adapter reads
 * the list it is given, and the vote callbacks only report the row index; the screen that owns the
 * list changes it and notifies.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemProductQuestionBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor

/**
 * The customers' questions about a product (Hulk reviews' Q&A): the question, its answer once the store
 * has given one, who asked and when, and helpful / not helpful votes; onHelpful and onNotHelpful get the
 * question's index in questions.
 */
class ProductDetailQuestionsAdapter(
    private val context: Context,
    private val questions: ArrayList<HulkAppsQuestions>,
    private val onHelpful: (Int) -> Unit,
    private val onNotHelpful: (Int) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemProductQuestionBinding>>() {

    override fun getItemCount(): Int = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemProductQuestionBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemProductQuestionBinding>, position: Int) {
        val question = questions[position]
        with(holder.binding) {
            // A null question or answer still shows its "Q: " or "A: " prefix. The answer row is
            // hidden entirely when there is no answer.
            tvQuestion.text = "Q: ${question.question ?: ""}"
            tvAnswer.viewVisibility(!question.answer.isNullOrEmpty())
            tvAnswer.text = "A: ${question.answer ?: ""}"
            // Joins the name and the first ten characters of createdAt with " · ". A null part is
            // dropped, so only a name shows just the name, and neither shows an empty line.
            tvAskedBy.text = listOfNotNull(question.name, question.createdAt?.take(10)).joinToString(" · ")
            tvQuestion.setTextFontSizeColor(1)
            tvAnswer.setTextFontSizeColor(2)
            val vote = question.helpful?.customerResponse
            // A vote of true shows Helpful fully opaque, false does the same for Not helpful, and
            // null fades both to half alpha.
            tvHelpful.alpha = if (vote == true) 1f else 0.5f
            tvNotHelpful.alpha = if (vote == false) 1f else 0.5f
            // The callbacks capture the position at bind time and report that index into
            // questions.
            tvHelpful.setOnClickListener { onHelpful(position) }
            tvNotHelpful.setOnClickListener { onNotHelpful(position) }
        }
    }
}
