/*
 * Holds one wish list as Gson reads it: ids for the list, customer and shop, a name, a product
 * count, subscription details, and flags for sharing, default and subscribed. One more flag,
 * isSelected, carries no @SerializedName. The class implements Serializable, so Java serialization
 * writes every field, isSelected included.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AdvancedWishListModel implements Serializable {
    /**
     * A primitive boolean like this one reads false when its key is missing or null, so an absent
     * flag looks the same as false.
     */
    @SerializedName("can_share_wishlist")
    private boolean canShareWishList;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("id")
    private String id;
    /**
     * The key is_default maps to isDefault, with accessor isDefault() and setter setDefault().
     */
    @SerializedName("is_default")
    private boolean isDefault;
    private boolean isSelected;
    @SerializedName("is_subscribed")
    private boolean isSubscribed;
    @SerializedName("name")
    private String name;
    @SerializedName("shop_id")
    private String shopId;
    @SerializedName("subscribed_email")
    private String subscribedEmail;
    @SerializedName("subscribed_on")
    private String subscribedOn;
    /**
     * total_products is a String, so a JSON number such as 3 becomes the text 3. Counting or
     * comparing needs a parse first.
     */
    @SerializedName("total_products")
    private String totalProducts;
    @SerializedName("unique_identifier")
    private String uniqueIdentifier;

    /**
     * This flag's accessor uses a get prefix, while isDefault, isSelected and isSubscribed use is.
     */
    public final boolean getCanShareWishList() {
        return this.canShareWishList;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getShopId() {
        return this.shopId;
    }

    public final String getSubscribedEmail() {
        return this.subscribedEmail;
    }

    public final String getSubscribedOn() {
        return this.subscribedOn;
    }

    public final String getTotalProducts() {
        return this.totalProducts;
    }

    public final String getUniqueIdentifier() {
        return this.uniqueIdentifier;
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final boolean isSubscribed() {
        return this.isSubscribed;
    }

    public final void setCanShareWishList(boolean canShareWishList) {
        this.canShareWishList = canShareWishList;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public final void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public final void setSubscribedEmail(String subscribedEmail) {
        this.subscribedEmail = subscribedEmail;
    }

    public final void setSubscribedOn(String subscribedOn) {
        this.subscribedOn = subscribedOn;
    }

    public final void setTotalProducts(String totalProducts) {
        this.totalProducts = totalProducts;
    }

    public final void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }
}
