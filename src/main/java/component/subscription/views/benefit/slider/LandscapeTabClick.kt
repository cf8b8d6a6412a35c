/*
 * Makes the click handler for one tab, which animates the pager to that tab's index.
 */
package component.subscription.views.benefit.slider

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalPagerApi
internal class LandscapeTabClick(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // invoke is not suspend but animateScrollToPage is, so the scroll runs in a launched
        // coroutine and invoke returns before it ends.
        scope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
