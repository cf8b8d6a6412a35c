package com.dralanex.home.shared.data.repository.auth

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * In-memory implementation of [AuthRepository].
 *
 * To set [AuthState.LoggedOut] call [setLoggedOut]
 * To set [AuthState.LoggedIn] call [setLoggedIn]
 * */
open class InMemoryAuthRepository<T : Any> : AuthRepository<T> {
    /**
     * Starts logged out; each setter replaces the whole state, so a second setLoggedIn discards
     * earlier auth data.
     */
    private val _state = MutableStateFlow<AuthState<T>>(AuthState.LoggedOut)

    override val state: StateFlow<AuthState<T>>
        get() = _state

    override fun setLoggedIn(authData: T) {
        _state.update { AuthState.LoggedIn(authData) }
    }

    override fun setLoggedOut() {
        _state.update { AuthState.LoggedOut }
    }
}
