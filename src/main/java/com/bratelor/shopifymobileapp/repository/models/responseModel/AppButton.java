/*
 * Holds the colours and corner radius for app buttons, which Gson fills from the JSON keys
 * bgColor, textColor and borderRadius; a field stays null when its key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppButton {
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("textColor")
    private String textColor;
    /**
     * Kept as a String: Gson's string adapter turns a JSON number such as 8 into "8", so callers
     * parse it themselves.
     */
    @SerializedName("borderRadius")
    private String borderRadius;

    public final String getBgColor() {
        return this.bgColor;
    }

    public final String getBorderRadius() {
        return this.borderRadius;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public final void setBorderRadius(String borderRadius) {
        this.borderRadius = borderRadius;
    }

    public final void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
