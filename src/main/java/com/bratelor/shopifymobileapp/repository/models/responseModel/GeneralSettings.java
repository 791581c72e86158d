package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * item is either one settings object or a list of them keyed by slug, so it stays untyped
 * and callers re-read it as GeneralSettingsItem.
 */
public final class GeneralSettings {
    @SerializedName("item")
    private Object item;

    public final Object getItem() {
        return this.item;
    }
}
