/*
 * Drives automatic paging of the product image slider from a coroutine ticker channel.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import kotlinx.coroutines.channels.ReceiveChannel

// Advances the product image slider on every tick of the channel
internal suspend fun ProductDetailActivity.runPagerTicker(tickerChannel: ReceiveChannel<Unit>) {
    // Suspends between ticks and ends only when the channel is closed or the coroutine is
    // cancelled.
    for (event in tickerChannel) {
        // Page changes touch views, so they are posted to the main thread.
        runOnUiThread {
            pagerRunnable()
        }
    }
}

internal fun ProductDetailActivity.pagerRunnable() {
    val position = binding.productSliderPager.currentItem
    // Wraps around: with three pages, position 2 goes to 0. adapter!! throws if no adapter is set.
    if (position < binding.productSliderPager.adapter!!.count - 1) {
        binding.productSliderPager.currentItem = binding.productSliderPager.currentItem + 1
    } else {
        binding.productSliderPager.currentItem = 0
    }
}
