/*
 * Advances the pager one page with animation and does nothing once it shows the last page.
 */
package component.subscription.views.benefit.slider

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
internal class LandscapeNextPage(private val pagerState: PagerState) {
    suspend operator fun invoke() {
        // With pageCount 3, currentPage 2 skips the scroll, so the index never passes 2.
        if (pagerState.currentPage != pagerState.pageCount - 1) {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}
