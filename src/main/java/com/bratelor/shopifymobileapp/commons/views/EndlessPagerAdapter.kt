package com.bratelor.shopifymobileapp.commons.views

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Wraps [adapter] so that [pager] loops: the pages are the wrapped ones with a copy of the last in front
 * and a copy of the first behind, so position 1 shows the first page. When the pager comes to rest on a
 * copy it jumps, without animation, to the page the copy stands for.
 */
class EndlessPagerAdapter(private val adapter: PagerAdapter, private val pager: ViewPager) : PagerAdapter() {

    init {
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state != ViewPager.SCROLL_STATE_IDLE || pager.adapter !== this@EndlessPagerAdapter) return
                val real = adapter.count
                when (pager.currentItem) {
                    0 -> pager.setCurrentItem(real, false)
                    real + 1 -> pager.setCurrentItem(1, false)
                }
            }
        })
    }

    /** The wrapped page that pager [position] shows. */
    private fun realPosition(position: Int): Int {
        val real = adapter.count
        return when (position) {
            0 -> real - 1
            real + 1 -> 0
            else -> position - 1
        }
    }

    override fun getCount(): Int = if (adapter.count > 1) adapter.count + 2 else adapter.count

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        adapter.instantiateItem(container, if (adapter.count > 1) realPosition(position) else position)

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) =
        adapter.destroyItem(container, if (adapter.count > 1) realPosition(position) else position, item)

    override fun isViewFromObject(view: View, item: Any): Boolean = adapter.isViewFromObject(view, item)

    override fun startUpdate(container: ViewGroup) = adapter.startUpdate(container)

    override fun finishUpdate(container: ViewGroup) = adapter.finishUpdate(container)
}
