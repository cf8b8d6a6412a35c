/*
 * Exposes the pager's current page index as a () -> Int that reads the PagerState afresh on each
 * call.
 */
package component.subscription.views.benefit.slider

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
internal class PortraitCurrentPage(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
