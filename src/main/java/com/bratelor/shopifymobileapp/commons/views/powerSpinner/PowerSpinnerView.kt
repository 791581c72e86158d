package com.bratelor.shopifymobileapp.commons.views.powerSpinner

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bratelor.shopifymobileapp.R

/**
 * A text view that drops down a list of items when tapped and shows the chosen one; its hint shows
 * while nothing is chosen. A touch outside the open list closes it (and is reported to the outside
 * touch listener).
 */
class PowerSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var items: List<String> = emptyList()
    private var itemSelectedListener: OnSpinnerItemSelectedListener<String>? = null
    private var dismissListener: OnSpinnerDismissListener? = null
    private var outsideTouchListener: OnSpinnerOutsideTouchListener? = null

    /** The index of the chosen item, -1 while none is. */
    var selectedIndex = -1
        private set

    private val listView = ListView(context)
    private val popup = PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.colorWhite)))
        elevation = 8 * context.resources.displayMetrics.density
        isOutsideTouchable = true
        setTouchInterceptor { view, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                outsideTouchListener?.onSpinnerOutsideTouch(view, event)
            }
            false
        }
        setOnDismissListener { dismissListener?.onDismiss() }
    }

    init {
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            selectItemByIndex(position)
            dismiss()
        }
        setOnClickListener { if (popup.isShowing) dismiss() else show() }
    }

    /** Puts [items] in the list; the choice is cleared. */
    fun setItems(items: List<String>) {
        this.items = items
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
        selectedIndex = -1
        text = null
    }

    /** Chooses item [index]: it shows in the view and the item selected listener is told. */
    fun selectItemByIndex(index: Int) {
        val oldIndex = selectedIndex
        selectedIndex = index
        text = items[index]
        itemSelectedListener?.onItemSelected(oldIndex, items.getOrNull(oldIndex), index, items[index])
    }

    fun setOnSpinnerItemSelectedListener(listener: OnSpinnerItemSelectedListener<String>?) {
        itemSelectedListener = listener
    }

    fun setOnSpinnerDismissListener(listener: OnSpinnerDismissListener?) {
        dismissListener = listener
    }

    fun setOnSpinnerOutsideTouchListener(listener: OnSpinnerOutsideTouchListener?) {
        outsideTouchListener = listener
    }

    /** Opens the list below the view, as wide as the view. */
    fun show() {
        if (items.isEmpty() || popup.isShowing) return
        popup.width = width
        popup.showAsDropDown(this)
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    override fun onDetachedFromWindow() {
        dismiss()
        super.onDetachedFromWindow()
    }
}
