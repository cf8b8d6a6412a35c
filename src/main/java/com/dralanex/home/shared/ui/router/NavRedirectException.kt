/*
 * An exception that carries the UserInteraction navigation should redirect to instead.
 */
package com.dralanex.home.shared.ui.router

class NavRedirectException(
    val redirectInteraction: UserInteraction,
) : Exception()
