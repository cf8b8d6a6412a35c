/*
 * Writes a page index into the view model's currentPage; it is suspend, yet only assigns a
 * property.
 */
package component.subscription.views.benefit.slider

import com.google.accompanist.pager.ExperimentalPagerApi
import component.subscription.views.benefit.slider.model.BenefitsSliderViewModel

@ExperimentalPagerApi
internal class PortraitPageSync(private val viewModel: BenefitsSliderViewModel) {
    suspend operator fun invoke(page: Int) {
        viewModel.currentPage = page
    }
}
