package com.dralanex.home.shared.navigation.commonApp.auth

import kotlinx.coroutines.flow.StateFlow

/**
 * Reports whether a user is logged in.
 */
interface LoginStatus {
    /**
     * A StateFlow always holds a value, so new collectors get the current login state at once.
     */
    val isLoggedIn: StateFlow<Boolean>
}
