/*
 * Draws an outlined continue button for the benefits slider: a bordered, clickable box sized by
 * Config, holding a bold centered label in the shared color and font. Tapping it calls the
 * caller's action, which does nothing by default.
 */
package component.subscription.views.benefit.slider

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import component.subscription.R
import component.subscription.resources.Colors
import component.subscription.resources.Fonts
import component.subscription.views.benefit.slider.model.Config

@Composable
fun BenefitsSliderButtonView(buttonAction: (() -> Unit) = {}) {
    Box(
        modifier = Modifier
            .border(BorderStroke(2.dp, SolidColor(Colors.continueButtonColor)))
            .size(
                Config.continueButtonSize(
                    isLandscape,
                ),
            )
            .clickable { buttonAction() },
        contentAlignment = Alignment.TopStart,
    ) {
        this.run {
            Text(
                stringResource(R.string.benefit_continue_button),
                Modifier.align(Alignment.Center),
                color = Colors.continueButtonColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Fonts.latoFamily,
            )
        }
    }
}
