package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The side menu of the store's theme: its items, each a title and the link that the dashboard opens.
 */
public final class AppSideMenu {
    @SerializedName("items")
    private ArrayList<MenuItem> items;

    public final ArrayList<MenuItem> getItems() {
        return this.items;
    }

    public static final class MenuItem {
        @SerializedName("title")
        private String title;
        @SerializedName("link")
        private AppSectionSliderLink link;

        public final String getTitle() {
            return this.title;
        }

        public final AppSectionSliderLink getLink() {
            return this.link;
        }
    }
}
