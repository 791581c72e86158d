package com.bratelor.shopifymobileapp.ui.productDetail

/**
 * The review providers as the app configuration names them in productReview.brandReview.brands (the
 * same names as its productReview keys).
 */
object ReviewsBrands {
    const val JUDGE_ME = "judgeMe"
    const val STAMPED_IO = "stampedIo"
    const val YOT_PO = "yotPo"
    const val HULK_APPS = "hulkApps"
}
