/*
 * Supplies text for Lottie text layers by looking up each layer's text as a key in the titles map
 * and returning the original text when the map is null or has no match.
 */
package com.dralanex.solsania.view.hud.feedback

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate

class FeedbackViewTextProvider(
    var titles: Map<String?, String?>?,
    animationView: LottieAnimationView,
) : TextDelegate(animationView) {
    override fun getText(input: String): String {
        if (titles == null) {
            return input
        }
        return titles?.entries?.find { it.key == input }?.value ?: input
    }
}
