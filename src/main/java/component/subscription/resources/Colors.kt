/*
 * Fixed ARGB colors shared by the subscription UI.
 */
package component.subscription.resources

import androidx.compose.ui.graphics.Color

object Colors {
    val darkBlueGrey = Color(0xFF103133)
    /**
     * Alpha 0x66 is 102/255, about 40% opacity.
     */
    val darkBlueGrey40 = Color(0x66103133)
    val continueButtonColor = Color(0xFF00524F)
    val white = Color(0xFFFFFFFF)
}
