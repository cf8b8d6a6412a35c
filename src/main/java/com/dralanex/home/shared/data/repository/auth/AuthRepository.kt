package com.dralanex.home.shared.data.repository.auth

import com.dralanex.home.shared.util.errors.AuthorizationException
import kotlinx.coroutines.flow.StateFlow

/**
 * Centralized authentication state management.
 *
 * Use [state] StateFlow to observe auth state changes reactively.
 * Use [loggedInData] extension for nullable access.
 * Use [withLoggedInOrThrow] extension for access that requires a logged-in state.
 *
 * @param T The type of authentication data
 */
interface AuthRepository<T> {

    /**
     * StateFlow of current authentication state.
     * Observe this to react to login/logout changes.
     * sealed interface ensures exhaustive when {} handling.
     */
    val state: StateFlow<AuthState<T>>

    /**
     * Initialize auth state. Does nothing by default.
     */
    suspend fun initialize() {}

    /**
     * Set logged in state with auth data.
     */
    fun setLoggedIn(authData: T)

    /**
     * Clear auth state (logout).
     */
    fun setLoggedOut()
}

/**
 * Nullable accessor for auth data. Returns null when logged out.
 *
 * Type-safe: AuthState<T> sealed interface ensures exhaustive when {} coverage.
 */
fun <T : Any> AuthState<T>.dataOrNull(): T? = when (this) {
    is AuthState.LoggedIn -> authData
    is AuthState.LoggedOut -> null
}

/**
 * Returns auth data or null. Safe for checking auth state without throwing.
 * Type-safe: handles all sealed interface cases.
 */
fun <T : Any> AuthRepository<T>.loggedInData(): T? = state.value.dataOrNull()

/**
 * Executes a block with auth data when logged in.
 * Throws [AuthorizationException] when logged out.
 */
suspend inline fun <T : Any, R> AuthRepository<T>.withLoggedInOrThrow(
    action: suspend (T) -> R
): R {
    // state.value is read once, so the action gets a snapshot; a logout while it runs does not
    // take the data away.
    val data = loggedInData()
    if (data == null) {
        // A logged-out state becomes an AuthorizationException instead of null, so actions never
        // need a null check.
        throw AuthorizationException()
    }
    // Because the function is inline, a plain return inside the action returns from the enclosing
    // function.
    return action(data)
}
