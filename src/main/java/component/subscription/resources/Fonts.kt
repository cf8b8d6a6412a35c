/*
 * Groups the bundled Lato font files into one family for the subscription text.
 */
package component.subscription.resources

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import component.subscription.R

object Fonts {

    /**
     * Compose picks the entry whose weight matches the requested FontWeight, Normal or Bold.
     */
    val latoFamily = FontFamily(
        Font(
            R.font.lato_regular,
            weight = FontWeight.Normal,
        ),
        Font(
            R.font.lato_bold,
            weight = FontWeight.Bold,
        ),
    )
}
