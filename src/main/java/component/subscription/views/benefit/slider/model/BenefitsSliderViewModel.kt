/*
 * Tracks the slider position and reports it through callbacks: each assignment to currentPage
 * fires onPageChange, and the continue click fires onContinueButtonClick, both with a fresh Info
 * snapshot.
 */
package component.subscription.views.benefit.slider.model

import androidx.lifecycle.ViewModel

class BenefitsSliderViewModel(
    private val onContinueButtonClick: (Info) -> Unit = {},
    private val onPageChange: (Info) -> Unit = {},
) : ViewModel() {
    var numberOfPages: Int = 0
    // Set numberOfPages first, since this setter reports the count at that moment; it fires even
    // when the value is unchanged.
    var currentPage: Int = 0
        set(value) {
            field = value
            onPageChange(currentInfo)
        }

    private val currentInfo: Info
        get() = Info(
            numberOfPages = numberOfPages,
            page = currentPage + 1
        )

    fun onContinueButtonClicked()  {
        onContinueButtonClick(currentInfo)
    }
}
