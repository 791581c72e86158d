package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * One value or range of a search facet.
 */
public final class Bucket {
    @SerializedName("value")
    private String value;
    @SerializedName("left")
    private float left;
    @SerializedName("right")
    private float right;
    /**
     * selected, minValue and maxValue are the shopper's choice on the filter screen, not sent by the
     * server. -1 marks a range bound that is not set.
     */
    private boolean selected;
    private float minValue = -1f;
    private float maxValue = -1f;

    public final float getLeft() {
        return this.left;
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    public final float getRight() {
        return this.right;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public final void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public final void setRight(float right) {
        this.right = right;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
