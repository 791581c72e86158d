/*
 * Holds a set of display strings that Gson fills from one JSON object, one String field per key,
 * and hands them to the rest of the app through getters and setters. Each field's @SerializedName
 * value equals the field name, so the JSON key stays fixed even if the Java field is renamed or
 * shrunk. Gson writes the fields by reflection and does not call the setters, so a key missing
 * from the payload leaves its field null. No field depends on another, so calls need no particular
 * order. An instance is plain mutable state with no locking.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * The class is final, so no subclass can add fields that Gson would also bind. Gson builds an
 * instance through the implicit no-argument constructor, which leaves every field null until
 * parsing assigns it.
 */
public final class AppLanguage {
    /**
     * Gson matches keys exactly and by case. A payload key spelled "AddCartSuccessMessage" would
     * not match this one, would be skipped, and this field would stay null.
     */
    @SerializedName("addCartSuccessMessage")
    private String addCartSuccessMessage;
    @SerializedName("addNewAddressButton")
    private String addNewAddressButton;
    @SerializedName("addReviewButton")
    private String addReviewButton;
    /**
     * This key and shippingAddress at the field below are separate keys. Each fills only its own
     * field, and nothing here copies one value into the other when one of them is absent.
     */
    @SerializedName("addShippingAddress")
    private String addShippingAddress;
    @SerializedName("addToCartButton")
    private String addToCartButton;
    @SerializedName("addressDeletedSuccessfully")
    private String addressDeletedSuccessfully;
    @SerializedName("addressNotSelectedYet")
    private String addressNotSelectedYet;
    /**
     * A JSON null for this key and a missing key end the same way: the field holds null, and
     * callers cannot tell the two cases apart from this class.
     */
    @SerializedName("alertTitle")
    private String alertTitle;
    @SerializedName("alreadyHaveAnAccountLabel")
    private String alreadyHaveAnAccountLabel;
    @SerializedName("appliedCoupon")
    private String appliedCoupon;
    @SerializedName("appliedGift")
    private String appliedGift;
    @SerializedName("applyButton")
    private String applyButton;
    @SerializedName("applyDiscount")
    private String applyDiscount;
    @SerializedName("applyGiftCard")
    private String applyGiftCard;
    @SerializedName("areYouSureWantToDeleteThisAddress")
    private String areYouSureWantToDeleteThisAddress;
    @SerializedName("boughtTogetherProduct")
    private String boughtTogetherProduct;
    @SerializedName("cancelButton")
    private String cancelButton;
    /**
     * This field sits between cancelButton and cancelGift rather than in sorted order. Gson binds
     * by annotation value, not by declaration order, so where a field sits has no effect on
     * parsing.
     */
    @SerializedName("deliveryOptions")
    private String deliveryOptions;
    @SerializedName("cancelGift")
    private String cancelGift;
    @SerializedName("cartNote")
    private String cartNote;
    @SerializedName("cartText")
    private String cartText;
    @SerializedName("cartTotal")
    private String cartTotal;
    @SerializedName("cartTotalCheckout")
    private String cartTotalCheckout;
    @SerializedName("categoriesText")
    private String categoriesText;
    @SerializedName("checkoutButton")
    private String checkoutButton;
    @SerializedName("chooseShippingOptions")
    private String chooseShippingOptions;
    @SerializedName("clearButton")
    private String clearButton;
    @SerializedName("continueAsGuest")
    private String continueAsGuest;
    @SerializedName("continueShoppingButton")
    private String continueShoppingButton;
    /**
     * The coupon strings (removal, success, failure, not applied) are four independent keys.
     * Nothing here picks between them; that choice is made by whatever code reads the getters.
     */
    @SerializedName("couponCodeRemovalMessage")
    private String couponCodeRemovalMessage;
    @SerializedName("couponCodeSuccessful")
    private String couponCodeSuccessful;
    @SerializedName("couponCodeUnsuccessful")
    private String couponCodeUnsuccessful;
    @SerializedName("couponNotApplied")
    private String couponNotApplied;
    @SerializedName("crossSellProduct")
    private String crossSellProduct;
    @SerializedName("deleteButton")
    private String deleteButton;
    @SerializedName("discount")
    private String discount;
    /**
     * Like every field here, this holds text exactly as the payload gives it. Nothing in this
     * class trims it, checks its format or limits its length.
     */
    @SerializedName("email")
    private String email;
    @SerializedName("emptyCartMessage")
    private String emptyCartMessage;
    @SerializedName("enterCouponCode")
    private String enterCouponCode;
    @SerializedName("enterGiftCode")
    private String enterGiftCode;
    @SerializedName("facePlant")
    private String facePlant;
    @SerializedName("filterButton")
    private String filterButton;
    @SerializedName("filterProductNotFind")
    private String filterProductNotFind;
    @SerializedName("filterScreenHeading")
    private String filterScreenHeading;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("forgotPassword")
    private String forgotPassword;
    /**
     * The gift-card keys include both giftCardRemoveSuccessful and giftCodeRemovedSuccessfully.
     * They are distinct keys bound to distinct fields, so a payload must use the exact spelling of
     * the one it means to fill.
     */
    @SerializedName("giftCardDiscountSuccessful")
    private String giftCardDiscountSuccessful;
    @SerializedName("giftCardRemoveSuccessful")
    private String giftCardRemoveSuccessful;
    @SerializedName("giftCardSuccessful")
    private String giftCardSuccessful;
    @SerializedName("giftCardUnsuccessful")
    private String giftCardUnsuccessful;
    @SerializedName("giftCodeRemovedSuccessfully")
    private String giftCodeRemovedSuccessfully;
    @SerializedName("home")
    private String home;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("loginButton")
    private String loginButton;
    @SerializedName("loginTitle")
    private String loginTitle;
    @SerializedName("logoutButton")
    private String logoutButton;
    @SerializedName("logoutConfirmationDescription")
    private String logoutConfirmationDescription;
    @SerializedName("logoutConfirmationHeading")
    private String logoutConfirmationHeading;
    @SerializedName("logoutConfirmationNegativeButton")
    private String logoutConfirmationNegativeButton;
    @SerializedName("logoutConfirmationPositiveButton")
    private String logoutConfirmationPositiveButton;
    @SerializedName("messageText")
    private String messageText;
    /**
     * The value is stored as text, not as a number. Nothing in this class parses it or compares it
     * with a cart total, so any arithmetic belongs to the reader of the getter.
     */
    @SerializedName("minimumCartAmount")
    private String minimumCartAmount;
    @SerializedName("minimumCartQuantity")
    private String minimumCartQuantity;
    @SerializedName("minimumCartWeight")
    private String minimumCartWeight;
    @SerializedName("minimumProductQuantity")
    private String minimumProductQuantity;
    @SerializedName("myAccount")
    private String myAccount;
    @SerializedName("myAddresses")
    private String myAddresses;
    @SerializedName("newArrivalsProduct")
    private String newArrivalsProduct;
    @SerializedName("noInternetConnection")
    private String noInternetConnection;
    @SerializedName("noOrderFoundMessage")
    private String noOrderFoundMessage;
    @SerializedName("noProductToCategory")
    private String noProductToCategory;
    @SerializedName("noSavedAddressesMessage")
    private String noSavedAddressesMessage;
    @SerializedName("noSearchResult")
    private String noSearchResult;
    @SerializedName("oppsThisOrderNotAllowedCOD")
    private String oppsThisOrderNotAllowedCOD;
    @SerializedName("ordersHeading")
    private String ordersHeading;
    /**
     * The value is held as a String in memory for as long as the instance lives. Nothing here
     * clears or overwrites it after parsing.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("placeOrderButton")
    private String placeOrderButton;
    @SerializedName("productQuantityError")
    private String productQuantityError;
    @SerializedName("ratingTitle")
    private String ratingTitle;
    @SerializedName("readMore")
    private String readMore;
    @SerializedName("registerButton")
    private String registerButton;
    @SerializedName("registerTitle")
    private String registerTitle;
    @SerializedName("relatedProduct")
    private String relatedProduct;
    @SerializedName("reviewHeading")
    private String reviewHeading;
    @SerializedName("reviewName")
    private String reviewName;
    @SerializedName("reviewPopupTitle")
    private String reviewPopupTitle;
    @SerializedName("reviewTitle")
    private String reviewTitle;
    /**
     * Short keys such as "search", "home" and "tax" are matched as exact whole keys. A longer key
     * that merely starts with the same letters does not fill them.
     */
    @SerializedName("search")
    private String search;
    @SerializedName("selectOrCreateShippingAddress")
    private String selectOrCreateShippingAddress;
    @SerializedName("setDefaultAddressSuccessfully")
    private String setDefaultAddressSuccessfully;
    @SerializedName("shippingAddress")
    private String shippingAddress;
    @SerializedName("shippingCharges")
    private String shippingCharges;
    @SerializedName("signedInAs")
    private String signedInAs;
    @SerializedName("soldOut")
    private String soldOut;
    @SerializedName("sortButton")
    private String sortButton;
    @SerializedName("sortScreenHeading")
    private String sortScreenHeading;
    @SerializedName("submitReviewButton")
    private String submitReviewButton;
    @SerializedName("summary")
    private String summary;
    @SerializedName("tax")
    private String tax;
    @SerializedName("termsAcceptWarring")
    private String termsAcceptWarring;
    @SerializedName("thankYouFailedButton")
    private String thankYouFailedButton;
    @SerializedName("thankYouFailedDescription")
    private String thankYouFailedDescription;
    @SerializedName("thankYouSuccessButton")
    private String thankYouSuccessButton;
    @SerializedName("thankYouSuccessDescription")
    private String thankYouSuccessDescription;
    @SerializedName("thankYouSuccessTitle")
    private String thankYouSuccessTitle;
    @SerializedName("totalPayable")
    private String totalPayable;
    @SerializedName("unavailableButton")
    private String unavailableButton;
    @SerializedName("viewDetailButton")
    private String viewDetailButton;

    /**
     * Returns the field as parsed, or null when the key was absent or null in the JSON. Callers
     * must handle null themselves, since no default text is supplied here.
     */
    public final String getAddCartSuccessMessage() {
        return this.addCartSuccessMessage;
    }

    public final String getAddNewAddressButton() {
        return this.addNewAddressButton;
    }

    public final String getAddReviewButton() {
        return this.addReviewButton;
    }

    public final String getAddShippingAddress() {
        return this.addShippingAddress;
    }

    public final String getAddToCartButton() {
        return this.addToCartButton;
    }

    public final String getAddressDeletedSuccessfully() {
        return this.addressDeletedSuccessfully;
    }

    public final String getAddressNotSelectedYet() {
        return this.addressNotSelectedYet;
    }

    /**
     * Returns the stored reference itself. String is immutable, so handing it out exposes no state
     * that a caller could change behind this object.
     */
    public final String getAlertTitle() {
        return this.alertTitle;
    }

    public final String getAlreadyHaveAnAccountLabel() {
        return this.alreadyHaveAnAccountLabel;
    }

    public final String getAppliedCoupon() {
        return this.appliedCoupon;
    }

    public final String getAppliedGift() {
        return this.appliedGift;
    }

    public final String getApplyButton() {
        return this.applyButton;
    }

    public final String getApplyDiscount() {
        return this.applyDiscount;
    }

    public final String getApplyGiftCard() {
        return this.applyGiftCard;
    }

    public final String getAreYouSureWantToDeleteThisAddress() {
        return this.areYouSureWantToDeleteThisAddress;
    }

    public final String getBoughtTogetherProduct() {
        return this.boughtTogetherProduct;
    }

    public final String getCancelButton() {
        return this.cancelButton;
    }

    /**
     * Returns whatever Gson stored for the "deliveryOptions" key, with no fallback text when that
     * key was missing.
     */
    public final String getDeliveryOptions() {
        return this.deliveryOptions;
    }

    public final String getCancelGift() {
        return this.cancelGift;
    }

    public final String getCartNote() {
        return this.cartNote;
    }

    public final String getCartText() {
        return this.cartText;
    }

    public final String getCartTotal() {
        return this.cartTotal;
    }

    public final String getCartTotalCheckout() {
        return this.cartTotalCheckout;
    }

    public final String getCategoriesText() {
        return this.categoriesText;
    }

    public final String getCheckoutButton() {
        return this.checkoutButton;
    }

    public final String getChooseShippingOptions() {
        return this.chooseShippingOptions;
    }

    public final String getClearButton() {
        return this.clearButton;
    }

    public final String getContinueAsGuest() {
        return this.continueAsGuest;
    }

    public final String getContinueShoppingButton() {
        return this.continueShoppingButton;
    }

    public final String getCouponCodeRemovalMessage() {
        return this.couponCodeRemovalMessage;
    }

    /**
     * Reading is side-effect free. Calling this or any other getter any number of times, in any
     * order, returns the same value until a setter or a new parse changes it.
     */
    public final String getCouponCodeSuccessful() {
        return this.couponCodeSuccessful;
    }

    public final String getCouponCodeUnsuccessful() {
        return this.couponCodeUnsuccessful;
    }

    public final String getCouponNotApplied() {
        return this.couponNotApplied;
    }

    public final String getCrossSellProduct() {
        return this.crossSellProduct;
    }

    public final String getDeleteButton() {
        return this.deleteButton;
    }

    /**
     * Returns label text, not a computed discount. Nothing in this class derives amounts from the
     * cart.
     */
    public final String getDiscount() {
        return this.discount;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getEmptyCartMessage() {
        return this.emptyCartMessage;
    }

    public final String getEnterCouponCode() {
        return this.enterCouponCode;
    }

    public final String getEnterGiftCode() {
        return this.enterGiftCode;
    }

    public final String getFacePlant() {
        return this.facePlant;
    }

    public final String getFilterButton() {
        return this.filterButton;
    }

    public final String getFilterProductNotFind() {
        return this.filterProductNotFind;
    }

    public final String getFilterScreenHeading() {
        return this.filterScreenHeading;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getForgotPassword() {
        return this.forgotPassword;
    }

    public final String getGiftCardDiscountSuccessful() {
        return this.giftCardDiscountSuccessful;
    }

    public final String getGiftCardRemoveSuccessful() {
        return this.giftCardRemoveSuccessful;
    }

    public final String getGiftCardSuccessful() {
        return this.giftCardSuccessful;
    }

    /**
     * If the payload sent an object or array under this key, Gson's String adapter would have
     * thrown JsonSyntaxException during parsing, so no instance would exist to return a value
     * from.
     */
    public final String getGiftCardUnsuccessful() {
        return this.giftCardUnsuccessful;
    }

    public final String getGiftCodeRemovedSuccessfully() {
        return this.giftCodeRemovedSuccessfully;
    }

    public final String getHome() {
        return this.home;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getLoginButton() {
        return this.loginButton;
    }

    public final String getLoginTitle() {
        return this.loginTitle;
    }

    public final String getLogoutButton() {
        return this.logoutButton;
    }

    public final String getLogoutConfirmationDescription() {
        return this.logoutConfirmationDescription;
    }

    public final String getLogoutConfirmationHeading() {
        return this.logoutConfirmationHeading;
    }

    public final String getLogoutConfirmationNegativeButton() {
        return this.logoutConfirmationNegativeButton;
    }

    public final String getLogoutConfirmationPositiveButton() {
        return this.logoutConfirmationPositiveButton;
    }

    public final String getMessageText() {
        return this.messageText;
    }

    /**
     * Gson's String adapter also accepts JSON numbers and booleans. For "minimumCartAmount": 50,
     * this returns the text "50", not an int.
     */
    public final String getMinimumCartAmount() {
        return this.minimumCartAmount;
    }

    public final String getMinimumCartQuantity() {
        return this.minimumCartQuantity;
    }

    public final String getMinimumCartWeight() {
        return this.minimumCartWeight;
    }

    public final String getMinimumProductQuantity() {
        return this.minimumProductQuantity;
    }

    public final String getMyAccount() {
        return this.myAccount;
    }

    public final String getMyAddresses() {
        return this.myAddresses;
    }

    public final String getNewArrivalsProduct() {
        return this.newArrivalsProduct;
    }

    public final String getNoInternetConnection() {
        return this.noInternetConnection;
    }

    public final String getNoOrderFoundMessage() {
        return this.noOrderFoundMessage;
    }

    public final String getNoProductToCategory() {
        return this.noProductToCategory;
    }

    public final String getNoSavedAddressesMessage() {
        return this.noSavedAddressesMessage;
    }

    public final String getNoSearchResult() {
        return this.noSearchResult;
    }

    public final String getOppsThisOrderNotAllowedCOD() {
        return this.oppsThisOrderNotAllowedCOD;
    }

    public final String getOrdersHeading() {
        return this.ordersHeading;
    }

    /**
     * Returns the text as received, with no masking. The value is whatever the payload supplied
     * for the "password" key.
     */
    public final String getPassword() {
        return this.password;
    }

    public final String getPlaceOrderButton() {
        return this.placeOrderButton;
    }

    public final String getProductQuantityError() {
        return this.productQuantityError;
    }

    public final String getRatingTitle() {
        return this.ratingTitle;
    }

    public final String getReadMore() {
        return this.readMore;
    }

    public final String getRegisterButton() {
        return this.registerButton;
    }

    public final String getRegisterTitle() {
        return this.registerTitle;
    }

    public final String getRelatedProduct() {
        return this.relatedProduct;
    }

    public final String getReviewHeading() {
        return this.reviewHeading;
    }

    public final String getReviewName() {
        return this.reviewName;
    }

    public final String getReviewPopupTitle() {
        return this.reviewPopupTitle;
    }

    public final String getReviewTitle() {
        return this.reviewTitle;
    }

    public final String getSearch() {
        return this.search;
    }

    public final String getSelectOrCreateShippingAddress() {
        return this.selectOrCreateShippingAddress;
    }

    public final String getSetDefaultAddressSuccessfully() {
        return this.setDefaultAddressSuccessfully;
    }

    public final String getShippingAddress() {
        return this.shippingAddress;
    }

    public final String getShippingCharges() {
        return this.shippingCharges;
    }

    public final String getSignedInAs() {
        return this.signedInAs;
    }

    /**
     * Two instances parsed from different payloads keep separate values. No field is static, so
     * one language object never affects another.
     */
    public final String getSoldOut() {
        return this.soldOut;
    }

    public final String getSortButton() {
        return this.sortButton;
    }

    public final String getSortScreenHeading() {
        return this.sortScreenHeading;
    }

    public final String getSubmitReviewButton() {
        return this.submitReviewButton;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getTax() {
        return this.tax;
    }

    public final String getTermsAcceptWarring() {
        return this.termsAcceptWarring;
    }

    public final String getThankYouFailedButton() {
        return this.thankYouFailedButton;
    }

    public final String getThankYouFailedDescription() {
        return this.thankYouFailedDescription;
    }

    public final String getThankYouSuccessButton() {
        return this.thankYouSuccessButton;
    }

    public final String getThankYouSuccessDescription() {
        return this.thankYouSuccessDescription;
    }

    public final String getThankYouSuccessTitle() {
        return this.thankYouSuccessTitle;
    }

    public final String getTotalPayable() {
        return this.totalPayable;
    }

    public final String getUnavailableButton() {
        return this.unavailableButton;
    }

    /**
     * The last getter mirrors the last field. Each getter returns its own field directly, with no
     * lookup table or computed default.
     */
    public final String getViewDetailButton() {
        return this.viewDetailButton;
    }

    /**
     * Setters only matter after parsing, because Gson assigns fields by reflection and never calls
     * them. Logic added to a setter would not run during deserialization.
     */
    public final void setAddCartSuccessMessage(String addCartSuccessMessage) {
        this.addCartSuccessMessage = addCartSuccessMessage;
    }

    public final void setAddNewAddressButton(String addNewAddressButton) {
        this.addNewAddressButton = addNewAddressButton;
    }

    public final void setAddReviewButton(String addReviewButton) {
        this.addReviewButton = addReviewButton;
    }

    public final void setAddShippingAddress(String addShippingAddress) {
        this.addShippingAddress = addShippingAddress;
    }

    public final void setAddToCartButton(String addToCartButton) {
        this.addToCartButton = addToCartButton;
    }

    public final void setAddressDeletedSuccessfully(String addressDeletedSuccessfully) {
        this.addressDeletedSuccessfully = addressDeletedSuccessfully;
    }

    public final void setAddressNotSelectedYet(String addressNotSelectedYet) {
        this.addressNotSelectedYet = addressNotSelectedYet;
    }

    /**
     * Accepts null and the empty string without a check. The matching getter then returns exactly
     * that value.
     */
    public final void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public final void setAlreadyHaveAnAccountLabel(String alreadyHaveAnAccountLabel) {
        this.alreadyHaveAnAccountLabel = alreadyHaveAnAccountLabel;
    }

    public final void setAppliedCoupon(String appliedCoupon) {
        this.appliedCoupon = appliedCoupon;
    }

    public final void setAppliedGift(String appliedGift) {
        this.appliedGift = appliedGift;
    }

    public final void setApplyButton(String applyButton) {
        this.applyButton = applyButton;
    }

    public final void setApplyDiscount(String applyDiscount) {
        this.applyDiscount = applyDiscount;
    }

    public final void setApplyGiftCard(String applyGiftCard) {
        this.applyGiftCard = applyGiftCard;
    }

    public final void setAreYouSureWantToDeleteThisAddress(String areYouSureWantToDeleteThisAddress) {
        this.areYouSureWantToDeleteThisAddress = areYouSureWantToDeleteThisAddress;
    }

    public final void setBoughtTogetherProduct(String boughtTogetherProduct) {
        this.boughtTogetherProduct = boughtTogetherProduct;
    }

    public final void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }

    /**
     * Assigning one field leaves every other field untouched. Callers can overwrite a single
     * string without re-parsing the whole object.
     */
    public final void setCancelGift(String cancelGift) {
        this.cancelGift = cancelGift;
    }

    public final void setCartNote(String cartNote) {
        this.cartNote = cartNote;
    }

    public final void setCartText(String cartText) {
        this.cartText = cartText;
    }

    public final void setCartTotal(String cartTotal) {
        this.cartTotal = cartTotal;
    }

    public final void setCartTotalCheckout(String cartTotalCheckout) {
        this.cartTotalCheckout = cartTotalCheckout;
    }

    public final void setCategoriesText(String categoriesText) {
        this.categoriesText = categoriesText;
    }

    public final void setCheckoutButton(String checkoutButton) {
        this.checkoutButton = checkoutButton;
    }

    public final void setChooseShippingOptions(String chooseShippingOptions) {
        this.chooseShippingOptions = chooseShippingOptions;
    }

    public final void setClearButton(String clearButton) {
        this.clearButton = clearButton;
    }

    public final void setContinueAsGuest(String continueAsGuest) {
        this.continueAsGuest = continueAsGuest;
    }

    public final void setContinueShoppingButton(String continueShoppingButton) {
        this.continueShoppingButton = continueShoppingButton;
    }

    public final void setCouponCodeRemovalMessage(String couponCodeRemovalMessage) {
        this.couponCodeRemovalMessage = couponCodeRemovalMessage;
    }

    public final void setCouponCodeSuccessful(String couponCodeSuccessful) {
        this.couponCodeSuccessful = couponCodeSuccessful;
    }

    public final void setCouponCodeUnsuccessful(String couponCodeUnsuccessful) {
        this.couponCodeUnsuccessful = couponCodeUnsuccessful;
    }

    public final void setCouponNotApplied(String couponNotApplied) {
        this.couponNotApplied = couponNotApplied;
    }

    public final void setCrossSellProduct(String crossSellProduct) {
        this.crossSellProduct = crossSellProduct;
    }

    public final void setDeleteButton(String deleteButton) {
        this.deleteButton = deleteButton;
    }

    public final void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Stores the caller's reference. Because String is immutable, the caller cannot later alter
     * the stored text through its own copy.
     */
    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setEmptyCartMessage(String emptyCartMessage) {
        this.emptyCartMessage = emptyCartMessage;
    }

    public final void setEnterCouponCode(String enterCouponCode) {
        this.enterCouponCode = enterCouponCode;
    }

    public final void setEnterGiftCode(String enterGiftCode) {
        this.enterGiftCode = enterGiftCode;
    }

    public final void setFacePlant(String facePlant) {
        this.facePlant = facePlant;
    }

    public final void setFilterButton(String filterButton) {
        this.filterButton = filterButton;
    }

    public final void setFilterProductNotFind(String filterProductNotFind) {
        this.filterProductNotFind = filterProductNotFind;
    }

    public final void setFilterScreenHeading(String filterScreenHeading) {
        this.filterScreenHeading = filterScreenHeading;
    }

    /**
     * If an instance is written back with a default Gson, a field set to null here is left out of
     * the JSON, because Gson omits null fields unless serializeNulls is enabled.
     */
    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setForgotPassword(String forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    public final void setGiftCardDiscountSuccessful(String giftCardDiscountSuccessful) {
        this.giftCardDiscountSuccessful = giftCardDiscountSuccessful;
    }

    public final void setGiftCardRemoveSuccessful(String giftCardRemoveSuccessful) {
        this.giftCardRemoveSuccessful = giftCardRemoveSuccessful;
    }

    public final void setGiftCardSuccessful(String giftCardSuccessful) {
        this.giftCardSuccessful = giftCardSuccessful;
    }

    public final void setGiftCardUnsuccessful(String giftCardUnsuccessful) {
        this.giftCardUnsuccessful = giftCardUnsuccessful;
    }

    public final void setGiftCodeRemovedSuccessfully(String giftCodeRemovedSuccessfully) {
        this.giftCodeRemovedSuccessfully = giftCodeRemovedSuccessfully;
    }

    public final void setHome(String home) {
        this.home = home;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setLoginButton(String loginButton) {
        this.loginButton = loginButton;
    }

    /**
     * Overwriting a value after parsing changes only this in-memory object. Nothing here persists
     * the change or sends it back to the source of the JSON.
     */
    public final void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public final void setLogoutButton(String logoutButton) {
        this.logoutButton = logoutButton;
    }

    public final void setLogoutConfirmationDescription(String logoutConfirmationDescription) {
        this.logoutConfirmationDescription = logoutConfirmationDescription;
    }

    public final void setLogoutConfirmationHeading(String logoutConfirmationHeading) {
        this.logoutConfirmationHeading = logoutConfirmationHeading;
    }

    public final void setLogoutConfirmationNegativeButton(String logoutConfirmationNegativeButton) {
        this.logoutConfirmationNegativeButton = logoutConfirmationNegativeButton;
    }

    public final void setLogoutConfirmationPositiveButton(String logoutConfirmationPositiveButton) {
        this.logoutConfirmationPositiveButton = logoutConfirmationPositiveButton;
    }

    public final void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public final void setMinimumCartAmount(String minimumCartAmount) {
        this.minimumCartAmount = minimumCartAmount;
    }

    public final void setMinimumCartQuantity(String minimumCartQuantity) {
        this.minimumCartQuantity = minimumCartQuantity;
    }

    public final void setMinimumCartWeight(String minimumCartWeight) {
        this.minimumCartWeight = minimumCartWeight;
    }

    public final void setMinimumProductQuantity(String minimumProductQuantity) {
        this.minimumProductQuantity = minimumProductQuantity;
    }

    public final void setMyAccount(String myAccount) {
        this.myAccount = myAccount;
    }

    public final void setMyAddresses(String myAddresses) {
        this.myAddresses = myAddresses;
    }

    public final void setNewArrivalsProduct(String newArrivalsProduct) {
        this.newArrivalsProduct = newArrivalsProduct;
    }

    public final void setNoInternetConnection(String noInternetConnection) {
        this.noInternetConnection = noInternetConnection;
    }

    public final void setNoOrderFoundMessage(String noOrderFoundMessage) {
        this.noOrderFoundMessage = noOrderFoundMessage;
    }

    public final void setNoProductToCategory(String noProductToCategory) {
        this.noProductToCategory = noProductToCategory;
    }

    public final void setNoSavedAddressesMessage(String noSavedAddressesMessage) {
        this.noSavedAddressesMessage = noSavedAddressesMessage;
    }

    public final void setNoSearchResult(String noSearchResult) {
        this.noSearchResult = noSearchResult;
    }

    public final void setOppsThisOrderNotAllowedCOD(String oppsThisOrderNotAllowedCOD) {
        this.oppsThisOrderNotAllowedCOD = oppsThisOrderNotAllowedCOD;
    }

    public final void setOrdersHeading(String ordersHeading) {
        this.ordersHeading = ordersHeading;
    }

    /**
     * Fields are neither volatile nor guarded by a lock. A value set on one thread is only
     * guaranteed to be visible to another thread through some external synchronization.
     */
    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setPlaceOrderButton(String placeOrderButton) {
        this.placeOrderButton = placeOrderButton;
    }

    public final void setProductQuantityError(String productQuantityError) {
        this.productQuantityError = productQuantityError;
    }

    public final void setRatingTitle(String ratingTitle) {
        this.ratingTitle = ratingTitle;
    }

    public final void setReadMore(String readMore) {
        this.readMore = readMore;
    }

    public final void setRegisterButton(String registerButton) {
        this.registerButton = registerButton;
    }

    public final void setRegisterTitle(String registerTitle) {
        this.registerTitle = registerTitle;
    }

    public final void setRelatedProduct(String relatedProduct) {
        this.relatedProduct = relatedProduct;
    }

    public final void setReviewHeading(String reviewHeading) {
        this.reviewHeading = reviewHeading;
    }

    public final void setReviewName(String reviewName) {
        this.reviewName = reviewName;
    }

    public final void setReviewPopupTitle(String reviewPopupTitle) {
        this.reviewPopupTitle = reviewPopupTitle;
    }

    public final void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    /**
     * Setting a value to one that an earlier parse already produced is harmless, since each call
     * is a plain field assignment with no side effects or listeners.
     */
    public final void setSearch(String search) {
        this.search = search;
    }

    public final void setSelectOrCreateShippingAddress(String selectOrCreateShippingAddress) {
        this.selectOrCreateShippingAddress = selectOrCreateShippingAddress;
    }

    public final void setSetDefaultAddressSuccessfully(String setDefaultAddressSuccessfully) {
        this.setDefaultAddressSuccessfully = setDefaultAddressSuccessfully;
    }

    public final void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public final void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public final void setSignedInAs(String signedInAs) {
        this.signedInAs = signedInAs;
    }

    public final void setSoldOut(String soldOut) {
        this.soldOut = soldOut;
    }

    public final void setSortButton(String sortButton) {
        this.sortButton = sortButton;
    }

    public final void setSortScreenHeading(String sortScreenHeading) {
        this.sortScreenHeading = sortScreenHeading;
    }

    public final void setSubmitReviewButton(String submitReviewButton) {
        this.submitReviewButton = submitReviewButton;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setTax(String tax) {
        this.tax = tax;
    }

    /**
     * The setter name follows the field and key spelling as they stand. Keep all three in step
     * when editing, or a caller will write a field Gson never reads.
     */
    public final void setTermsAcceptWarring(String termsAcceptWarring) {
        this.termsAcceptWarring = termsAcceptWarring;
    }

    public final void setThankYouFailedButton(String thankYouFailedButton) {
        this.thankYouFailedButton = thankYouFailedButton;
    }

    public final void setThankYouFailedDescription(String thankYouFailedDescription) {
        this.thankYouFailedDescription = thankYouFailedDescription;
    }

    public final void setThankYouSuccessButton(String thankYouSuccessButton) {
        this.thankYouSuccessButton = thankYouSuccessButton;
    }

    public final void setThankYouSuccessDescription(String thankYouSuccessDescription) {
        this.thankYouSuccessDescription = thankYouSuccessDescription;
    }

    public final void setThankYouSuccessTitle(String thankYouSuccessTitle) {
        this.thankYouSuccessTitle = thankYouSuccessTitle;
    }

    /**
     * The value is text. Passing a formatted amount such as "12.50" stores that string unchanged,
     * and nothing here validates or rounds it.
     */
    public final void setTotalPayable(String totalPayable) {
        this.totalPayable = totalPayable;
    }

    public final void setUnavailableButton(String unavailableButton) {
        this.unavailableButton = unavailableButton;
    }

    /**
     * The last setter. Like the others it returns void, so calls cannot be chained, and each must
     * be made as a separate statement.
     */
    public final void setViewDetailButton(String viewDetailButton) {
        this.viewDetailButton = viewDetailButton;
    }
}
