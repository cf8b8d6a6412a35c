package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.feature.paywall.PaywallTrigger

/** Offers requested by the host: a request id plus the paywall trigger to show. */
data class DralanexOffersRequest(
    val id: String,
    val trigger: PaywallTrigger,
) {
    /**
     * Each read builds a new DralanexOffers.
     */
    internal val showing: DralanexOffers
        get() = DralanexOffers(trigger = trigger, hostRequestId = id)

    companion object {
        fun fromProp(
            id: String?,
            trigger: String?,
        ): DralanexOffersRequest? =
            id?.let {
                DralanexOffersRequest(
                    id = it,
                    trigger = PaywallTrigger.fromHostName(trigger),
                )
            }
    }
}
