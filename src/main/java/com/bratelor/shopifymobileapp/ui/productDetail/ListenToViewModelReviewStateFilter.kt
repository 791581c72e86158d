/*
 * Predicate that returns true when a result carries a review whose reviewState is zero or below; a
 * null review gives false, while a null reviewState throws.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult

object ListenToViewModelReviewStateFilter : Function1<SIOResult, Boolean> {
    override fun invoke(it: SIOResult): Boolean {
        if (it.review != null) {
            val reviewInfo = it.review
            if (reviewInfo?.reviewState!! <= 0) {
                return true
            }
        }
        return false
    }
}
