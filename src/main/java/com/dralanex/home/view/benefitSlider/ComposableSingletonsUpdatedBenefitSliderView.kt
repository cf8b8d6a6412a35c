/*
 * Holds composable lambdas for the updated benefit slider as top-level vals, each created once and
 * shared. One lambda draws the icon_east drawable, sized and tinted from whatever DSButtonStyle it
 * is handed. The other eight lambdas draw UpdatedBenefitSliderView with states from
 * updatedPreviewState.
 */
package com.dralanex.home.view.benefitSlider

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_east

/**
 * Sets no size or colour of its own: iconSize and contentColor both come from the style the caller
 * passes, so the icon follows the button's style.
 */
internal val buttonIconContent: @Composable (DSButtonStyle) -> Unit = { style ->
    DSIcon(
        icon = DSRes.drawable.icon_east,
        modifier = Modifier.size(style.iconSize),
        tintColor = style.contentColor,
    )
}

/**
 * The second argument is an empty lambda, so interactions in these previews do nothing. Indices 0
 * to 3 are passed twice, so previews 5 to 8 request the same states as previews 1 to 4.
 */
internal val updatedBenefitSliderPreview1: @Composable () -> Unit = { UpdatedBenefitSliderView(state = updatedPreviewState(0), {}) }

internal val updatedBenefitSliderPreview2: @Composable () -> Unit = { UpdatedBenefitSliderView(state = updatedPreviewState(1), {}) }

internal val updatedBenefitSliderPreview3: @Composable () -> Unit = { UpdatedBenefitSliderView(state = updatedPreviewState(2), {}) }

internal val updatedBenefitSliderPreview4: @Composable () -> Unit = { UpdatedBenefitSliderView(state = updatedPreviewState(3), {}) }

internal val updatedBenefitSliderPreview5: @Composable () -> Unit = { UpdatedBenefitSliderView(state = updatedPreviewState(0), {}) }

internal val updatedBenefitSliderPreview6: @Composable () -> Unit = { UpdatedBenefitSliderView(state = updatedPreviewState(1), {}) }

internal val updatedBenefitSliderPreview7: @Composable () -> Unit = { UpdatedBenefitSliderView(state = updatedPreviewState(2), {}) }

/**
 * Index 3 again, matching updatedBenefitSliderPreview4.
 */
internal val updatedBenefitSliderPreview8: @Composable () -> Unit = { UpdatedBenefitSliderView(state = updatedPreviewState(3), {}) }
