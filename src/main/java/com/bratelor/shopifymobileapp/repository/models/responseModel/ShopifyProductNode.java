/*
 * One product as the Storefront reply spells it: scalar fields such as title, vendor, handle and
 * the two descriptions, plus nested connections for collections, images, media and variants, each
 * modelled as an edges list of nodes. Gson fills the fields from their JSON keys and leaves
 * missing ones null, or false for availableForSale. Java serialization of a product works only
 * because every class reachable from these fields implements Serializable; ArrayList and String
 * already do.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Storefront product. Serializable, so a whole product can travel in an Intent.
 */
public final class ShopifyProductNode implements Serializable {
    /**
     * A primitive, so a reply without this key reads as false rather than as missing.
     */
    @SerializedName("availableForSale")
    private boolean availableForSale;
    @SerializedName("collections")
    private ShopifyCollections collections;
    /**
     * description and descriptionHtml come from separate JSON keys and are set independently, so
     * either may be null while the other holds text.
     */
    @SerializedName("description")
    private String description;
    @SerializedName("descriptionHtml")
    private String descriptionHtml;
    @SerializedName("handle")
    private String handle;
    @SerializedName("id")
    private String id;
    @SerializedName("images")
    private ShopifyImages images;
    /**
     * media and images are separate connections, each filled from its own key. Nothing here links
     * an image edge to a media edge.
     */
    @SerializedName("media")
    private ShopifyMedia media;
    @SerializedName("onlineStoreUrl")
    private String onlineStoreUrl;
    /**
     * A plain list, not an edges connection like the others. Each option carries its own
     * selectedValue, so any choice set on it travels with this product when the product is
     * serialized.
     */
    @SerializedName("options")
    private ArrayList<ShopifyOptions> options;
    @SerializedName("productType")
    private String productType;
    @SerializedName("tags")
    private ArrayList<String> tags;
    @SerializedName("title")
    private String title;
    /**
     * Reach a variant through getVariants().getEdges().get(i).getNode(); any step may be null if
     * the reply lacked it.
     */
    @SerializedName("variants")
    private ShopifyVariants variants;
    @SerializedName("vendor")
    private String vendor;

    public final boolean getAvailableForSale() {
        return this.availableForSale;
    }

    public final ShopifyCollections getCollections() {
        return this.collections;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDescriptionHtml() {
        return this.descriptionHtml;
    }

    public final String getHandle() {
        return this.handle;
    }

    public final String getId() {
        return this.id;
    }

    public final ShopifyImages getImages() {
        return this.images;
    }

    public final ShopifyMedia getMedia() {
        return this.media;
    }

    public final String getOnlineStoreUrl() {
        return this.onlineStoreUrl;
    }

    public final ArrayList<ShopifyOptions> getOptions() {
        return this.options;
    }

    public final String getProductType() {
        return this.productType;
    }

    public final ArrayList<String> getTags() {
        return this.tags;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ShopifyVariants getVariants() {
        return this.variants;
    }

    public final String getVendor() {
        return this.vendor;
    }

    public final void setAvailableForSale(boolean availableForSale) {
        this.availableForSale = availableForSale;
    }

    public final void setCollections(ShopifyCollections collections) {
        this.collections = collections;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImages(ShopifyImages images) {
        this.images = images;
    }

    public final void setMedia(ShopifyMedia media) {
        this.media = media;
    }

    public final void setOnlineStoreUrl(String onlineStoreUrl) {
        this.onlineStoreUrl = onlineStoreUrl;
    }

    public final void setOptions(ArrayList<ShopifyOptions> options) {
        this.options = options;
    }

    public final void setProductType(String productType) {
        this.productType = productType;
    }

    public final void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setVariants(ShopifyVariants variants) {
        this.variants = variants;
    }

    public final void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
