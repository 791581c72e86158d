/*
 * Holds one Room row of the cart table as plain fields, each with a getter and setter through
 * which Room reads and writes the column. mainId is the generated key. The other fields keep
 * product and variant ids, display text, text prices, quantity, subscription choice, free-gift
 * data and discount figures exactly as the caller sets them, with no checks or conversions.
 */
package com.bratelor.shopifymobileapp.db.pojo;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cart row. Ids are Shopify global ids (base64); a row is one variant with one subscription
 * choice and one set of product-option properties (JSON) and their price. A product with free gifts
 * holds them in freeGift as a JSON array of CartModel; a gift row has isFreeGift set. The discount
 * fields hold what the volume-discount service last answered for the row.
 */
@Entity(tableName = "cart")
public class CartModel {
    /**
     * With autoGenerate, Room treats 0, the default of a new object, as unset and lets SQLite pick
     * the key, so a new row should leave it at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int mainId;
    private String productId;
    private String proVariantId;
    private String productTitle;
    private String proVariantTitle;
    private String productImage;
    /**
     * The unit price is text, not a number, so totals need it parsed first, and a null or
     * unparsable value has to be handled by the reader.
     */
    private String productPrice;
    /**
     * A primitive int, so a CartModel never holds a null quantity; a new object starts at 0.
     */
    private int productQuantity;
    /**
     * Boxed, unlike quantity, so the weight can be null; unboxing it into a double without a check
     * throws NullPointerException.
     */
    private Double productWeight;
    private String handle;
    private String vendor;
    private String collections;
    /**
     * Both the properties JSON and its price are stored as text; this class neither parses nor
     * checks them.
     */
    private String properties;
    private String propertiesPrice;
    /**
     * A primitive flag, false on a new object; productSubscribeIntervalUnit beside it is free text
     * that the class does not check.
     */
    private boolean productIsSubscribed;
    private String productSubscribeIntervalUnit;
    /**
     * freeGift (the JSON text) and isFreeGift (the flag) differ only in prefix; their getters are
     * getFreeGift and isFreeGift.
     */
    private String freeGift;
    private boolean isFreeGift;
    private String freeGiftMainId;
    private String freeGiftMainVariantId;
    /**
     * offerType is free text here; this class does not limit it to any set of values.
     */
    private String offerType;
    private String categories;
    private String gender;
    private String discountMessage;
    /**
     * The discount figures are boxed Doubles, so a value never set stays null rather than 0.0, and
     * callers must check for null before unboxing.
     */
    private Double discountedPriceFormat;
    private Double discountedLinePriceFormat;
    private Double originalPriceFormat;
    /**
     * originalLinePrice and originalLinePriceFormat are two separate Doubles, each set on its own.
     */
    private Double originalLinePrice;
    private Double originalLinePriceFormat;

    public int getMainId() {
        return this.mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProVariantId() {
        return this.proVariantId;
    }

    public void setProVariantId(String proVariantId) {
        this.proVariantId = proVariantId;
    }

    public String getProductTitle() {
        return this.productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProVariantTitle() {
        return this.proVariantTitle;
    }

    public void setProVariantTitle(String proVariantTitle) {
        this.proVariantTitle = proVariantTitle;
    }

    public String getProductImage() {
        return this.productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductPrice() {
        return this.productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductQuantity() {
        return this.productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public Double getProductWeight() {
        return this.productWeight;
    }

    public void setProductWeight(Double productWeight) {
        this.productWeight = productWeight;
    }

    public String getHandle() {
        return this.handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getCollections() {
        return this.collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getProperties() {
        return this.properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getPropertiesPrice() {
        return this.propertiesPrice;
    }

    public void setPropertiesPrice(String propertiesPrice) {
        this.propertiesPrice = propertiesPrice;
    }

    public boolean getProductIsSubscribed() {
        return this.productIsSubscribed;
    }

    public void setProductIsSubscribed(boolean productIsSubscribed) {
        this.productIsSubscribed = productIsSubscribed;
    }

    public String getProductSubscribeIntervalUnit() {
        return this.productSubscribeIntervalUnit;
    }

    public void setProductSubscribeIntervalUnit(String productSubscribeIntervalUnit) {
        this.productSubscribeIntervalUnit = productSubscribeIntervalUnit;
    }

    /**
     * Returns the gift JSON text, not the flag; isFreeGift below returns the flag.
     */
    public String getFreeGift() {
        return this.freeGift;
    }

    public void setFreeGift(String freeGift) {
        this.freeGift = freeGift;
    }

    public boolean isFreeGift() {
        return this.isFreeGift;
    }

    /**
     * Overloads setFreeGift(String): a boolean argument sets the flag and a String sets the JSON,
     * so the argument's type alone decides which field changes, and setFreeGift(null) clears the
     * JSON, never the flag.
     */
    public void setFreeGift(boolean isFreeGift) {
        this.isFreeGift = isFreeGift;
    }

    public String getFreeGiftMainId() {
        return this.freeGiftMainId;
    }

    public void setFreeGiftMainId(String freeGiftMainId) {
        this.freeGiftMainId = freeGiftMainId;
    }

    public String getFreeGiftMainVariantId() {
        return this.freeGiftMainVariantId;
    }

    public void setFreeGiftMainVariantId(String freeGiftMainVariantId) {
        this.freeGiftMainVariantId = freeGiftMainVariantId;
    }

    public String getOfferType() {
        return this.offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getCategories() {
        return this.categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDiscountMessage() {
        return this.discountMessage;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public Double getDiscountedPriceFormat() {
        return this.discountedPriceFormat;
    }

    public void setDiscountedPriceFormat(Double discountedPriceFormat) {
        this.discountedPriceFormat = discountedPriceFormat;
    }

    public Double getDiscountedLinePriceFormat() {
        return this.discountedLinePriceFormat;
    }

    public void setDiscountedLinePriceFormat(Double discountedLinePriceFormat) {
        this.discountedLinePriceFormat = discountedLinePriceFormat;
    }

    public Double getOriginalPriceFormat() {
        return this.originalPriceFormat;
    }

    public void setOriginalPriceFormat(Double originalPriceFormat) {
        this.originalPriceFormat = originalPriceFormat;
    }

    public Double getOriginalLinePrice() {
        return this.originalLinePrice;
    }

    public void setOriginalLinePrice(Double originalLinePrice) {
        this.originalLinePrice = originalLinePrice;
    }

    public Double getOriginalLinePriceFormat() {
        return this.originalLinePriceFormat;
    }

    public void setOriginalLinePriceFormat(Double originalLinePriceFormat) {
        this.originalLinePriceFormat = originalLinePriceFormat;
    }
}
