package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.feature.paywall.PaywallTrigger

/**
 * Outcome of the post-setup step: whether the user ended up premium, and which
 * [PaywallTrigger] applies.
 */
data class PostSetupResult(
    val isPremium: Boolean,
    val trigger: PaywallTrigger,
)
