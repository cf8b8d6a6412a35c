package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.platform.navigation.OrientationIntent

private const val LOG_TAG = "DralanexRoot"

/** Signup and login offers are portrait on phones and landscape on tablets; the rest are landscape. */
internal val PaywallTrigger.offersOrientation: OrientationIntent
    get() = when (this) {
        // Only these two triggers get portrait on phones. Any other trigger, including new ones,
        // falls to Landscape.
        PaywallTrigger.Signup, PaywallTrigger.Login ->
            OrientationIntent.portraitOnPhoneLandscapeOnTablet

        else -> OrientationIntent.Landscape
    }
