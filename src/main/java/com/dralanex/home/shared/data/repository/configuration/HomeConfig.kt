/*
 * Home configuration flags; the defaults mean no funnel mode and no initial deep link, not yet
 * consumed.
 */
package com.dralanex.home.shared.data.repository.configuration

data class HomeConfig(
    val isFunnelMode: Boolean = false,
    val initialDeepLink: String? = null,
    val hasConsumedInitialDeeplink: Boolean = false
)
