/*
 * Routes ViewPager page events to optional lambdas, and any null lambda ignores its event. The
 * constructor takes scroll state before selection, unlike the order of the overrides, so named
 * arguments are clearer.
 */
package app.animation

import androidx.viewpager.widget.ViewPager

class PageChangeListener(
    private val onScrolled: ((Int, Float, Int) -> Unit)?,
    private val onScrollStateChanged: ((Int) -> Unit)?,
    private val onSelected: ((Int) -> Unit)?
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onSelected?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        onScrollStateChanged?.invoke(state)
    }
}
