/*
 * Auth state is either logged in with data or logged out; covariance lets one LoggedOut object
 * serve every type.
 */
package com.dralanex.home.shared.data.repository.auth

sealed interface AuthState<out T> {
    data class LoggedIn<T : Any>(val authData: T) : AuthState<T>
    data object LoggedOut : AuthState<Nothing> {
        override fun toString(): String = "LoggedOut"
    }
}
