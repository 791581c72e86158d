/*
 * Holds one text style that Gson reads from JSON: a font family, a font size and a color, each a
 * string under the key of the same name.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * One text style of the theme (headings, sub-headings or body), applied by the text-style helpers.
 */
public final class AppTypographyContent {
    @SerializedName("fontFamily")
    private String fontFamily;
    /**
     * Held as a string, not a number, so anyone needing a numeric size must parse it.
     */
    @SerializedName("fontSize")
    private String fontSize;
    /**
     * Kept as the raw JSON string; nothing here checks its format.
     */
    @SerializedName("color")
    private String color;

    public final String getColor() {
        return this.color;
    }

    public final String getFontFamily() {
        return this.fontFamily;
    }

    public final String getFontSize() {
        return this.fontSize;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public final void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }
}
