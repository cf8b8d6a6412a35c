/*
 * Maps an AuthState onto DralanexAuth: every LoggedIn state becomes LoggedIn, whatever its
 * payload, and LoggedOut becomes LoggedOut.
 */
@file:JvmName("DralanexAuthKt")

package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.auth.AuthState

internal fun dralanexAuth(state: AuthState<*>): DralanexAuth =
    when (state) {
        is AuthState.LoggedIn -> DralanexAuth.LoggedIn
        AuthState.LoggedOut -> DralanexAuth.LoggedOut
    }
