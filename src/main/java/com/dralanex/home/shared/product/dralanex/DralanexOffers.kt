package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.feature.paywall.PaywallTrigger

/** An offer to show: its paywall trigger plus the host request id, if any. */
data class DralanexOffers(
    val trigger: PaywallTrigger,
    val hostRequestId: String? = null,
)
