/*
 * Supplies the fixed, ordered content of the benefits slider: four pages, each pairing a title and
 * subtitle string with a landscape and a portrait drawable.
 */
package component.subscription.views.benefit.slider.model

import component.subscription.R

class BenefitsSliderPageList {
    /**
     * List order is display order, and the list is built anew for each instance. Page 1 points at
     * 3x drawables while pages 2 to 4 point at 2x ones, so check both image names when adding or
     * reordering a page.
     */
    val pages = listOf(
        BenefitsSliderPage(
            titleId = R.string.benefit_title_page_1,
            subtitleId = R.string.benefit_subtitle_page_1,
            imageNameLandscapeId = R.drawable.benefit1_3x_landscape,
            imageNamePortraitId = R.drawable.benefit1_3x_portrait,
        ),
        BenefitsSliderPage(
            titleId = R.string.benefit_title_page_2,
            subtitleId = R.string.benefit_subtitle_page_2,
            imageNameLandscapeId = R.drawable.benefit2_2x_landscape,
            imageNamePortraitId = R.drawable.benefit2_2x_portrait,
        ),
        BenefitsSliderPage(
            titleId = R.string.benefit_title_page_3,
            subtitleId = R.string.benefit_subtitle_page_3,
            imageNameLandscapeId = R.drawable.benefit3_2x_landscape,
            imageNamePortraitId = R.drawable.benefit3_2x_portrait,
        ),
        BenefitsSliderPage(
            titleId = R.string.benefit_title_page_4,
            subtitleId = R.string.benefit_subtitle_page_4,
            imageNameLandscapeId = R.drawable.benefit4_2x_landscape,
            imageNamePortraitId = R.drawable.benefit4_2x_portrait,
        )
    )
}
