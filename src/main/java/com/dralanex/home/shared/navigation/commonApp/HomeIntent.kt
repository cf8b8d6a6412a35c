/*
 * A pending home intent is either a deep-link target or the funnel lesson.
 */
package com.dralanex.home.shared.navigation.commonApp

import com.dralanex.home.shared.navigation.commonApp.deeplink.DeepLinkTarget

sealed interface HomeIntent {
    data class Link(val target: DeepLinkTarget) : HomeIntent

    data object FunnelLesson : HomeIntent
}

/**
 * A held FunnelLesson wins over an incoming Link. Every other pair takes next, so null.hold(Link)
 * gives the Link.
 */
internal fun HomeIntent?.hold(next: HomeIntent): HomeIntent = when {
    this == HomeIntent.FunnelLesson && next is HomeIntent.Link -> this
    else -> next
}
