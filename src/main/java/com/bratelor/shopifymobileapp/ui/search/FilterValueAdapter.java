/*
 * Lists the values of one filter and sends user input back through one of two callbacks, chosen by
 * the type string. When type equals "select", each Bucket becomes a checkbox row, and a tap sends
 * the row index to onFilterValueSelect. Any other type, null included, makes every row a range
 * slider, and moving it sends the low value, the high value and the row index to
 * onFilterValueSlide. onCreateViewHolder and onBindViewHolder must use the same type test, because
 * binding casts the holder to the kind that creation built.
 */
package com.bratelor.shopifymobileapp.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.views.rangebar.RangeBar;
import com.bratelor.shopifymobileapp.databinding.AdapterFilterSliderValueBinding;
import com.bratelor.shopifymobileapp.databinding.AdapterFilterValueBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Bucket;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. getItemCount and binding read it directly.
     */
    private final  ArrayList<Bucket> value;
    private final  String type;
    private final  Function1<Integer, Unit> onFilterValueSelect;
    private final  Function3<Float, Float, Integer, Unit> onFilterValueSlide;

    public FilterValueAdapter(ArrayList<Bucket> arrayList, String str, Function1<? super Integer, Unit> function1, Function3<? super Float, ? super Float, ? super Integer, Unit> function3) {
        this.value = arrayList;
        this.type = str;
        this.onFilterValueSelect = (Function1<Integer, Unit>) function1;
        this.onFilterValueSlide = (Function3<Float, Float, Integer, Unit>) function3;
    }

    // Uses the no-op handlers when bits 2 and 3 of the mask are set.
    public FilterValueAdapter(ArrayList arrayList, String str, Function1 function1, Function3 function3,
            int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 (value 4) replaces the select handler and bit 3 (value 8) replaces the slide
        // handler, each on its own. A mask of 12 replaces both, while the list and type are always
        // passed through.
        this(arrayList, str, (i & 4) != 0 ? DefaultValueSelect.INSTANCE : function1, (i & 8) != 0 ? DefaultValueSlide.INSTANCE : function3);
    }

    @Override
    public int getItemCount() {
        return this.value.size();
    }

    public static final class FilterSelectViewHolder extends RecyclerView.ViewHolder {
        private AdapterFilterValueBinding binding;

        public FilterSelectViewHolder(AdapterFilterValueBinding adapterFilterValueBinding) {
            super(adapterFilterValueBinding.getRoot());
            this.binding = adapterFilterValueBinding;
        }

        public final AdapterFilterValueBinding getBinding() {
            return this.binding;
        }

        public final void setBinding(AdapterFilterValueBinding adapterFilterValueBinding) {
            this.binding = adapterFilterValueBinding;
        }

        /**
         * Draws the checked or unchecked drawable according to bucket.getSelected, then wires both
         * the row and the check view, so a tap on either ends in one callback with index i.
         */
        public final void setData(Bucket bucket, Function1<? super Integer, Unit> function1, int i) {
            this.binding.txtTitle.setText(bucket.getValue());
            if (bucket.getSelected()) {
                this.binding.check.setBackgroundResource(R.drawable.filter_check);
            } else {
                this.binding.check.setBackgroundResource(R.drawable.filter_uncheck);
            }
            this.binding.getRoot().setOnClickListener((view)-> handleRowClick(this, view)
            );
            this.binding.check.setOnClickListener((view)-> handleCheckClick(function1, i, view));
        }

        private static final void handleRowClick(FilterSelectViewHolder filterSelectViewHolder,View view) {
            // performClick runs the check view's own listener, so the row never calls function1
            // directly.
            filterSelectViewHolder.binding.check.performClick();
        }
        private static  void handleCheckClick(Function1 function1, int i, View view) {
            function1.invoke(i);
        }

    }

    public static final class FilterSliderViewHolder extends RecyclerView.ViewHolder {
        private AdapterFilterSliderValueBinding binding;

        public FilterSliderViewHolder(AdapterFilterSliderValueBinding adapterFilterSliderValueBinding) {
            super(adapterFilterSliderValueBinding.getRoot());
            this.binding = adapterFilterSliderValueBinding;
        }

        public final AdapterFilterSliderValueBinding getBinding() {
            return this.binding;
        }

        public final void setBinding(AdapterFilterSliderValueBinding adapterFilterSliderValueBinding) {
            this.binding = adapterFilterSliderValueBinding;
        }

        /**
         * First sets the bar's full range from the bucket's left and right limits and labels both
         * ends with them. Then any stored min or max overrides these, so a range chosen earlier is
         * shown again.
         */
        public final void setData(Bucket bucket, Function3<? super Float, ? super Float, ? super Integer, Unit> function3, int i) {
            this.binding.rangeBar.setTickStart(bucket.getLeft(), bucket.getRight());
            this.binding.txtMin.setText(String.valueOf(bucket.getLeft()));
            this.binding.txtMax.setText(String.valueOf(bucket.getRight()));
            // -1 marks an unset bound
            if (!(bucket.getMinValue() == -1.0f) && !(bucket.getMaxValue() == -1.0f)) {
                // Both bounds are set, so the pins move to min and max and both labels show them.
                // For example, left 0, right 100, min 20 and max 80 put the pins at 20 and 80.
                this.binding.rangeBar.setSeekPinByValue(bucket.getMinValue(), bucket.getMaxValue());
                this.binding.txtMin.setText(String.valueOf(bucket.getMinValue()));
                this.binding.txtMax.setText(String.valueOf(bucket.getMaxValue()));
            } else if (!(bucket.getMinValue() == -1.0f)) {
                // Only min is set, so the right pin stays at the right limit. With left 0, right
                // 100 and min 20, the range shows 20 to 100 and only the min label changes.
                this.binding.rangeBar.setSeekPinByValue(bucket.getMinValue(), bucket.getRight());
                this.binding.txtMin.setText(String.valueOf(bucket.getMinValue()));
            } else if (!(bucket.getMaxValue() == -1.0f)) {
                // Only max is set, which mirrors the case above. When neither bound is set, the
                // pins and labels stay at the limits.
                this.binding.rangeBar.setSeekPinByValue(bucket.getLeft(), bucket.getMaxValue());
                this.binding.txtMax.setText(String.valueOf(bucket.getMaxValue()));
            }
            // A new listener carrying this bind's callback and index i is set on every bind.
            this.binding.rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                @Override
                public void onTouchStarted(RangeBar rangeBar) {
                }

                @Override
                public void onTouchEnded(RangeBar rangeBar) {
                }

                @Override
                public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String str, String str2) {
                    binding.txtMin.setText(String.valueOf(str == null ? null : Float.valueOf(Float.parseFloat(str))));
                    binding.txtMax.setText(String.valueOf(str2 != null ? Float.valueOf(Float.parseFloat(str2)) : null));
                    float parseFloat = Float.parseFloat(str);
                    function3.invoke(Float.valueOf(parseFloat), Float.valueOf(Float.parseFloat(str2)), Integer.valueOf(i));

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Uses the same "select" test as onCreateViewHolder. If the two disagreed, the cast below
        // would throw ClassCastException.
        if ("select".equals(this.type)) {
            FilterSelectViewHolder filterSelectViewHolder = (FilterSelectViewHolder) viewHolder;
            Bucket bucket = this.value.get(i);
            filterSelectViewHolder.setData(bucket, this.onFilterValueSelect, i);
            return;
        }
        FilterSliderViewHolder filterSliderViewHolder = (FilterSliderViewHolder) viewHolder;
        Bucket bucket2 = this.value.get(i);
        filterSliderViewHolder.setData(bucket2, this.onFilterValueSlide, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if ("select".equals(this.type)) {
            AdapterFilterValueBinding adapterFilterValueBinding = AdapterFilterValueBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new FilterSelectViewHolder(adapterFilterValueBinding);
        }
        AdapterFilterSliderValueBinding adapterFilterSliderValueBinding = AdapterFilterSliderValueBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new FilterSliderViewHolder(adapterFilterSliderValueBinding);
    }

}
