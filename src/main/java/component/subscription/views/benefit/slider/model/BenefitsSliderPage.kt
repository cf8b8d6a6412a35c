/*
 * Holds resource ids for one slider page: title and subtitle strings, plus separate landscape and
 * portrait images.
 */
package component.subscription.views.benefit.slider.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BenefitsSliderPage(
    @StringRes
    val titleId: Int,
    @StringRes
    val subtitleId: Int,
    @DrawableRes
    val imageNameLandscapeId: Int,
    @DrawableRes
    val imageNamePortraitId: Int,
)
