/*
 * Holds thirty String fields for the wish list feature, each filled by Gson from a snake_case key
 * whose spelling differs from the camelCase field name. Nothing is computed or checked. Every
 * getter returns the stored value as is, and any key the JSON lacks leaves its field null, so a
 * caller showing one of these texts has to handle null. Gson writes the fields by reflection, so
 * the setters serve only app code.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AdvancedWishListLanguage {
    @SerializedName("button_text")
    private String buttonText;
    /**
     * Typed as String although the name reads like a flag. Gson reads a JSON true as the text
     * true, so a caller testing it must compare strings rather than use a boolean.
     */
    @SerializedName("can_subscribe_wishlist")
    private String canSubscribeWishList;
    @SerializedName("choose")
    private String choose;
    @SerializedName("create")
    private String create;
    /**
     * delete, delete_no and delete_yes are three separate keys, and each stays null on its own if
     * absent.
     */
    @SerializedName("delete")
    private String delete;
    @SerializedName("delete_no")
    private String deleteNo;
    /**
     * The key ends in _text but the field is deleteWishList. By contrast, newWishListText keeps
     * the suffix, so the two getters differ in shape.
     */
    @SerializedName("delete_wishlist_text")
    private String deleteWishList;
    @SerializedName("delete_yes")
    private String deleteYes;
    @SerializedName("for_guest_login_disabled")
    private String forGuestLoginDisabled;
    @SerializedName("for_item_removed")
    private String forItemRemoved;
    @SerializedName("for_login_users")
    private String forLoginUsers;
    @SerializedName("input_field")
    private String inputField;
    @SerializedName("input_field_text")
    private String inputFieldText;
    /**
     * log_in and login are two distinct keys, held in logIn and login. Their accessors getLogIn
     * and getLogin differ only by a capital letter, so picking the wrong one still compiles and
     * reads the other key.
     */
    @SerializedName("log_in")
    private String logIn;
    @SerializedName("login")
    private String login;
    /**
     * Held as a String, so a JSON number such as 5 is read as the text 5. A limit check needs a
     * parse first, and Integer.parseInt would throw on null or non-numeric text.
     */
    @SerializedName("max_wishlist_limit")
    private String maxWishListLimit;
    @SerializedName("move_to_cart")
    private String moveToCart;
    @SerializedName("my")
    private String my;
    @SerializedName("new_wishlist_text")
    private String newWishListText;
    @SerializedName("out_of_stock")
    private String outOfStock;
    @SerializedName("product_detail")
    private String productDetail;
    /**
     * product_detail and product_variant_detail are separate keys, so one may be present while the
     * other is null.
     */
    @SerializedName("product_variant_detail")
    private String productVariantDetail;
    @SerializedName("save_for_later")
    private String saveForLater;
    @SerializedName("share")
    private String share;
    /**
     * subscribe, subscribe_message and subscribed are three independent strings. Nothing here
     * links them to the is_subscribed flag of AdvancedWishListModel.
     */
    @SerializedName("subscribe")
    private String subscribe;
    @SerializedName("subscribe_message")
    private String subscribeMessage;
    @SerializedName("subscribed")
    private String subscribed;
    @SerializedName("title")
    private String title;
    /**
     * The key wishlist maps to wishList with a capital L, the same split used across every
     * wishlist key in this class.
     */
    @SerializedName("wishlist")
    private String wishList;
    @SerializedName("without_login")
    private String withoutLogin;

    public final String getButtonText() {
        return this.buttonText;
    }

    /**
     * Returns the raw string, for instance true or false as text, not a boolean.
     */
    public final String getCanSubscribeWishList() {
        return this.canSubscribeWishList;
    }

    public final String getChoose() {
        return this.choose;
    }

    public final String getCreate() {
        return this.create;
    }

    public final String getDelete() {
        return this.delete;
    }

    public final String getDeleteNo() {
        return this.deleteNo;
    }

    public final String getDeleteWishList() {
        return this.deleteWishList;
    }

    public final String getDeleteYes() {
        return this.deleteYes;
    }

    public final String getForGuestLoginDisabled() {
        return this.forGuestLoginDisabled;
    }

    public final String getForItemRemoved() {
        return this.forItemRemoved;
    }

    public final String getForLoginUsers() {
        return this.forLoginUsers;
    }

    public final String getInputField() {
        return this.inputField;
    }

    public final String getInputFieldText() {
        return this.inputFieldText;
    }

    public final String getLogIn() {
        return this.logIn;
    }

    /**
     * Reads the login key. getLogIn above reads log_in.
     */
    public final String getLogin() {
        return this.login;
    }

    /**
     * Returns the raw text. No numeric conversion happens here.
     */
    public final String getMaxWishListLimit() {
        return this.maxWishListLimit;
    }

    public final String getMoveToCart() {
        return this.moveToCart;
    }

    public final String getMy() {
        return this.my;
    }

    public final String getNewWishListText() {
        return this.newWishListText;
    }

    public final String getOutOfStock() {
        return this.outOfStock;
    }

    public final String getProductDetail() {
        return this.productDetail;
    }

    public final String getProductVariantDetail() {
        return this.productVariantDetail;
    }

    public final String getSaveForLater() {
        return this.saveForLater;
    }

    public final String getShare() {
        return this.share;
    }

    public final String getSubscribe() {
        return this.subscribe;
    }

    public final String getSubscribeMessage() {
        return this.subscribeMessage;
    }

    public final String getSubscribed() {
        return this.subscribed;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getWishList() {
        return this.wishList;
    }

    public final String getWithoutLogin() {
        return this.withoutLogin;
    }

    /**
     * Each setter just overwrites its field and accepts null. No setter validates or trims its
     * input.
     */
    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final void setCanSubscribeWishList(String canSubscribeWishList) {
        this.canSubscribeWishList = canSubscribeWishList;
    }

    public final void setChoose(String choose) {
        this.choose = choose;
    }

    public final void setCreate(String create) {
        this.create = create;
    }

    public final void setDelete(String delete) {
        this.delete = delete;
    }

    public final void setDeleteNo(String deleteNo) {
        this.deleteNo = deleteNo;
    }

    public final void setDeleteWishList(String deleteWishList) {
        this.deleteWishList = deleteWishList;
    }

    public final void setDeleteYes(String deleteYes) {
        this.deleteYes = deleteYes;
    }

    public final void setForGuestLoginDisabled(String forGuestLoginDisabled) {
        this.forGuestLoginDisabled = forGuestLoginDisabled;
    }

    public final void setForItemRemoved(String forItemRemoved) {
        this.forItemRemoved = forItemRemoved;
    }

    public final void setForLoginUsers(String forLoginUsers) {
        this.forLoginUsers = forLoginUsers;
    }

    public final void setInputField(String inputField) {
        this.inputField = inputField;
    }

    public final void setInputFieldText(String inputFieldText) {
        this.inputFieldText = inputFieldText;
    }

    public final void setLogIn(String logIn) {
        this.logIn = logIn;
    }

    public final void setLogin(String login) {
        this.login = login;
    }

    public final void setMaxWishListLimit(String maxWishListLimit) {
        this.maxWishListLimit = maxWishListLimit;
    }

    public final void setMoveToCart(String moveToCart) {
        this.moveToCart = moveToCart;
    }

    public final void setMy(String my) {
        this.my = my;
    }

    public final void setNewWishListText(String newWishListText) {
        this.newWishListText = newWishListText;
    }

    public final void setOutOfStock(String outOfStock) {
        this.outOfStock = outOfStock;
    }

    public final void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public final void setProductVariantDetail(String productVariantDetail) {
        this.productVariantDetail = productVariantDetail;
    }

    public final void setSaveForLater(String saveForLater) {
        this.saveForLater = saveForLater;
    }

    public final void setShare(String share) {
        this.share = share;
    }

    public final void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public final void setSubscribeMessage(String subscribeMessage) {
        this.subscribeMessage = subscribeMessage;
    }

    public final void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setWishList(String wishList) {
        this.wishList = wishList;
    }

    public final void setWithoutLogin(String withoutLogin) {
        this.withoutLogin = withoutLogin;
    }
}
