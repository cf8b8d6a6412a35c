/*
 * Maps a repository AuthState to SmpAuth. It asks the allowlist whether the logged-in data is a
 * review account and copies the user id and sign-up flag. It never yields Unknown.
 */
@file:JvmName("SmpAuthKt")

package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData

fun smpAuth(state: AuthState<SmpAuthData>, reviewAccounts: ReviewAccountAllowlist): SmpAuth = when (state) {
    is AuthState.LoggedIn -> SmpAuth.LoggedIn(
        isReviewAccount = reviewAccounts.isReviewAccount(state.authData),
        userId = state.authData.externalUserId,
        isSignUp = state.authData.isSignUp,
    )

    AuthState.LoggedOut -> SmpAuth.LoggedOut
}
