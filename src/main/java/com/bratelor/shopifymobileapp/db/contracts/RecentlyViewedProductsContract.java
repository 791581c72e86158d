package com.bratelor.shopifymobileapp.db.contracts;

import androidx.lifecycle.LiveData;

import com.bratelor.shopifymobileapp.db.dao.RecentlyViewedDao;
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed;
import com.bratelor.shopifymobileapp.db.provider.DaoProvider;

import java.util.List;

/**
 * The products the shopper opened, kept per store. The product page deletes a product's old entry
 * before it inserts the new one, so the list holds each product once, oldest first.
 */
public class RecentlyViewedProductsContract {
    private final RecentlyViewedDao recentlyViewedDao;

    public RecentlyViewedProductsContract(DaoProvider daoProvider) {
        this.recentlyViewedDao = daoProvider.getRecentlyViewedDao();
    }

    /** The store's products, oldest first, again after each change. */
    public LiveData<List<RecentlyViewed>> getRecentlyViewedViewedProducts(String storeName) {
        return recentlyViewedDao.getAll(storeName);
    }

    public void insertData(RecentlyViewed product) {
        recentlyViewedDao.insert(product);
    }

    public void deleteProduct(String productId, String storeName) {
        recentlyViewedDao.delete(productId, storeName);
    }
}
