/*
 * Carries one wishlist entry's product and variant ids, titles, price and vendor as plain text
 * fields with getters and setters. Unlike the entity classes beside it, it has no Room annotation,
 * so it maps to no table.
 */
package com.bratelor.shopifymobileapp.db.pojo;

/**
 * A product variant picked for the wishlist from search results, ids encoded as Shopify global ids.
 */
public class WishListModel {
    private String productId;
    private String variantId;
    private String productTitle;
    private String variantTitle;
    /**
     * Price is text, not a number, so it keeps the caller's formatting and must be parsed before
     * any arithmetic.
     */
    private String price;
    private String vendor;

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVariantId() {
        return this.variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getProductTitle() {
        return this.productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getVariantTitle() {
        return this.variantTitle;
    }

    public void setVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
