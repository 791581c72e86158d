/*
 * Chooses one row layout for the whole list from filterType: every row is a slider when it is
 * "range", and a check row for any other type. Check rows show the value's label and a checked or
 * unchecked drawable from its selected flag, and they report the tapped index. The selected flag
 * is only read here. Slider rows span the value's full min to max, place the pins at the chosen
 * bounds and report each new pair of bounds together with the row index.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.rangebar.RangeBar
import com.bratelor.shopifymobileapp.databinding.AdapterFilterSliderValueBinding
import com.bratelor.shopifymobileapp.databinding.AdapterFilterValueBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterValue

/**
 * The values of one Boost Commerce filter option: filterType "range" gives a slider per value
 * (its min and max, narrowed by minValue/maxValue when set; -1 is unset) reported to
 * [onFilterValueSlide]; any other type gives a check row per value reported to [onFilterValueSelect].
 */
class BoostFilterValueAdapter(
    private val filterList: ArrayList<FilterValue>,
    private val filterType: String,
    private val onFilterValueSelect: (Int) -> Unit,
    private val onFilterValueSlide: (Float, Float, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SelectHolder(val binding: AdapterFilterValueBinding) : RecyclerView.ViewHolder(binding.root)
    class SliderHolder(val binding: AdapterFilterSliderValueBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * filterType is the same for every row, so onCreateViewHolder can pick the holder from it
     * alone, without per-row view types.
     */
    private val isRange get() = filterType == "range"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The holder type decides the binding branch below: a SliderHolder is created only for
        // "range".
        return if (isRange) SliderHolder(AdapterFilterSliderValueBinding.inflate(inflater, parent, false))
        else SelectHolder(AdapterFilterValueBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val value = filterList[position]
        if (holder is SelectHolder) {
            holder.binding.txtTitle.text = value.label
            holder.binding.check.setBackgroundResource(if (value.selected) R.drawable.filter_check else R.drawable.filter_uncheck)
            holder.binding.root.setOnClickListener { onFilterValueSelect(holder.bindingAdapterPosition) }
        } else if (holder is SliderHolder) {
            // -1 marks an unset bound. For example, with min 0, max 500, minValue -1 and maxValue
            // 200, the ticks span 0 to 500 while the pins and labels show 0 and 200.
            val min = if (value.minValue != -1f) value.minValue else value.min
            val max = if (value.maxValue != -1f) value.maxValue else value.max
            holder.binding.rangeBar.setTickStart(value.min, value.max)
            holder.binding.rangeBar.setSeekPinByValue(min, max)
            holder.binding.txtMin.text = min.toString()
            holder.binding.txtMax.text = max.toString()
            holder.binding.rangeBar.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
                override fun onTouchStarted(rangeBar: RangeBar) {}
                override fun onTouchEnded(rangeBar: RangeBar) {}
                override fun onRangeChangeListener(
                    rangeBar: RangeBar, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String?, rightPinValue: String?
                ) {
                    // Pin texts that do not parse as numbers end the callback without updating the
                    // labels or reporting.
                    val left = leftPinValue?.toFloatOrNull() ?: return
                    val right = rightPinValue?.toFloatOrNull() ?: return
                    holder.binding.txtMin.text = left.toString()
                    holder.binding.txtMax.text = right.toString()
                    // Reports the new bounds with the row's current position. Nothing is written
                    // to the FilterValue here, so minValue and maxValue change only if the
                    // callback sets them.
                    onFilterValueSlide(left, right, holder.bindingAdapterPosition)
                }
            })
        }
    }

    override fun getItemCount() = filterList.size
}
