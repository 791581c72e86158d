/*
 * Holds one value of a filter option as Gson reads it. handle, key, label, min and max come from
 * the response, while maxValue, minValue and selected are set afterwards through their setters and
 * hold what the user picked.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * One value of a Boost Commerce filter option. selected, minValue and maxValue hold the
 * user's choice and have no key; -1 marks an unset range bound.
 */
public final class FilterValue {
    @SerializedName("handle")
    private String handle;
    @SerializedName("key")
    private String key;
    @SerializedName("label")
    private String label;
    @SerializedName("max")
    private float max;
    /**
     * Starts at -1f rather than 0f, so an untouched bound stays apart from a real choice of 0. The
     * parsed min and max read 0f when their keys are absent.
     */
    private float maxValue = -1f;
    @SerializedName("min")
    private float min;
    private float minValue = -1f;
    private boolean selected;

    public final String getHandle() {
        return this.handle;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    public final float getMax() {
        return this.max;
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    public final float getMin() {
        return this.min;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public final void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    /**
     * Only this setter and the two bound setters write state, so the parsed fields stay as the
     * response gave them.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
