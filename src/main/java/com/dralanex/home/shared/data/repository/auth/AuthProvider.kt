/*
 * Exposes authentication state as a StateFlow that observers can read or collect.
 */
package com.dralanex.home.shared.data.repository.auth

import kotlinx.coroutines.flow.StateFlow

/**
 * Provides authentication state
 */
interface AuthProvider {
    val state: StateFlow<AuthState<*>>
}
