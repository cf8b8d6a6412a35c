/*
 * Labels a promoted plan card as either best value or a free trial of a given number of days.
 */
package com.dralanex.home.shared.feature.paywall

sealed interface PaywallTag {
    data object BestValue : PaywallTag
    data class FreeTrial(val days: Int) : PaywallTag
}
