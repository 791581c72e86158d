package com.bratelor.shopifymobileapp.repository.models.local

/**
 * A product-options section that the product page has built; the page only collects them.
 */
class ProductOptionSection
