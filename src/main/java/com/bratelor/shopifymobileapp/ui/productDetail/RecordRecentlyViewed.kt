/*
 * Saves the product currently shown to the recently viewed database for the current store. It
 * copies the id, title, first image, first variant's prices and vendor from productData.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed

internal suspend fun ProductDetailActivity.recordRecentlyViewed() {
    val recentProducts = RecentlyViewed()
    recentProducts.productId = productData?.id
    recentProducts.title = productData?.title
    // Takes the first image's originalSrc, or null when the list of edges is empty.
    val image = productData?.images?.edges?.let {
        if (it.isNotEmpty())
            it[0].node?.originalSrc
        else
            null
    }
    // Assigned only when an image was found, so otherwise the entity keeps its default.
    image?.let { recentProducts.image = it }
    val price = productData?.variants?.edges?.get(0)?.node?.price
    recentProducts.currentPrice = price
    val oldPrice = productData?.variants?.edges?.get(0)?.node?.compareAtPrice
    recentProducts.oldPrice = oldPrice
    recentProducts.vendor = productData?.vendor
    recentProducts.storeName = BaseApplication.STORE_NAME
    // Drop any earlier entry for this product so it is stored only once
    recentProductsDatabase.deleteProduct(
        productData?.id, BaseApplication.STORE_NAME
    )
    // The insert must follow the delete, since deleteProduct matches by id and store and would
    // otherwise remove the row just inserted.
    recentProductsDatabase.insertData(recentProducts)
}
