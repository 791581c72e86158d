/*
 * Holds one Room row of the recently_viewed table; RecentlyViewedDao_Impl binds these fields in
 * COLUMNS order on insert and sets them by column name when reading.
 */
package com.bratelor.shopifymobileapp.db.pojo;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A product the shopper opened, per store; the newest has the highest id.
 */
@Entity(tableName = "recently_viewed")
public class RecentlyViewed {
    /**
     * Left at 0 on a new object, the insert binds it through nullif so SQLite picks the next id,
     * which puts the newest view last in getAll.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String productId;
    private String title;
    private String image;
    private String currentPrice;
    private String oldPrice;
    private String vendor;
    /**
     * getAll and delete both match on this with =, so a row whose storeName is null is never
     * returned or deleted by them.
     */
    private String storeName;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCurrentPrice() {
        return this.currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getOldPrice() {
        return this.oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
