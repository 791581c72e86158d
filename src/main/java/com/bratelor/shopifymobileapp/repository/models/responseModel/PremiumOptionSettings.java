/*
 * Holds seven string settings: four container colors, two text values and an amount-note display
 * value. Gson fills it from the JSON string kept in DisplaySettings.premiumOptionSettings, so it
 * comes from a second parse after the product-option response itself. Every field stays null when
 * its key is missing, so callers supply their own fallback color or text for each.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Display settings of the product-options price box, parsed from the premiumOptionSettings JSON
 * string.
 */
public final class PremiumOptionSettings {
    @SerializedName("amountNoteDisplay")
    private String amountNoteDisplay;
    @SerializedName("postTotalText")
    private String postTotalText;
    /**
     * The four color fields are kept as raw strings and nothing here checks their format, so any
     * conversion to a color happens in the caller.
     */
    @SerializedName("totalContainerBackgroundColor")
    private String totalContainerBackgroundColor;
    @SerializedName("totalContainerBorderColor")
    private String totalContainerBorderColor;
    @SerializedName("totalContainerFontColor")
    private String totalContainerFontColor;
    @SerializedName("totalContainerPriceColor")
    private String totalContainerPriceColor;
    @SerializedName("updateTotalText")
    private String updateTotalText;

    public final String getAmountNoteDisplay() {
        return this.amountNoteDisplay;
    }

    public final String getPostTotalText() {
        return this.postTotalText;
    }

    public final String getTotalContainerBackgroundColor() {
        return this.totalContainerBackgroundColor;
    }

    public final String getTotalContainerBorderColor() {
        return this.totalContainerBorderColor;
    }

    public final String getTotalContainerFontColor() {
        return this.totalContainerFontColor;
    }

    public final String getTotalContainerPriceColor() {
        return this.totalContainerPriceColor;
    }

    public final String getUpdateTotalText() {
        return this.updateTotalText;
    }

    /**
     * There is a setter for every getter, so a settings object can also be built or patched in
     * code rather than only by Gson.
     */
    public final void setAmountNoteDisplay(String amountNoteDisplay) {
        this.amountNoteDisplay = amountNoteDisplay;
    }

    public final void setPostTotalText(String postTotalText) {
        this.postTotalText = postTotalText;
    }

    public final void setTotalContainerBackgroundColor(String totalContainerBackgroundColor) {
        this.totalContainerBackgroundColor = totalContainerBackgroundColor;
    }

    public final void setTotalContainerBorderColor(String totalContainerBorderColor) {
        this.totalContainerBorderColor = totalContainerBorderColor;
    }

    public final void setTotalContainerFontColor(String totalContainerFontColor) {
        this.totalContainerFontColor = totalContainerFontColor;
    }

    public final void setTotalContainerPriceColor(String totalContainerPriceColor) {
        this.totalContainerPriceColor = totalContainerPriceColor;
    }

    public final void setUpdateTotalText(String updateTotalText) {
        this.updateTotalText = updateTotalText;
    }
}
