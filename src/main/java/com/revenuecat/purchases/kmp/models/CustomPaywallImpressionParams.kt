/*
 * Carries optional paywall and offering identifiers, both null by default; the internal
 * constructor limits creation to this module.
 */
package com.revenuecat.purchases.kmp.models

public class CustomPaywallImpressionParams internal constructor(
    public val paywallId: String? = null,
    public val offeringId: String? = null
)
