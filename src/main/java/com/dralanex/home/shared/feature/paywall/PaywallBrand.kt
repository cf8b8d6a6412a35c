/*
 * The two brand values, SMP and DRALANEX, a paywall can take.
 */
package com.dralanex.home.shared.feature.paywall

enum class PaywallBrand {
    SMP,
    DRALANEX,
}
