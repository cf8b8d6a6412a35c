/*
 * Single-method interface, so a lambda can receive each emitted PaywallOutput.
 */
package com.dralanex.home.shared.feature.paywall

fun interface PaywallOutputs {
    fun emit(output: PaywallOutput)
}
