/*
 * Checks that RefreshTokenUseCaseImpl does not keep new tokens when the learner logs out while the
 * refresh call is running. The repository starts logged in with old tokens, and the API's
 * refreshToken logs out before it returns fresh tokens, so the logout lands between request and
 * response. The use case is expected to return a failure and to leave the repository logged out.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.api.smpAuth.RefreshTokenData
import com.dralanex.home.shared.data.api.smpAuth.RefreshTokenResponse
import com.dralanex.home.shared.data.api.smpAuth.SMPAuthAPI
import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.smp.InMemorySmpAuthRepository
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.domain.useCase.content.songs.unused
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RefreshTokenUseCaseTest {
    private val auth = InMemorySmpAuthRepository().apply { setLoggedIn(SmpAuthData("old-access", "old-refresh", "u1")) }

    @Test
    fun aLogoutWhileTheRefreshIsInFlightStaysLoggedOut() = runBlocking {
        // The learner logs out while the server is still answering the refresh.
        val api = object : SMPAuthAPI by unused<SMPAuthAPI>() {
            override suspend fun refreshToken(accessToken: String?, refreshToken: String): RefreshTokenResponse {
                auth.setLoggedOut()
                return RefreshTokenResponse(RefreshTokenData("new-access", "new-refresh"))
            }
        }

        val result = RefreshTokenUseCaseImpl(auth, api)("old-access", "old-refresh")

        // A failure, not the new tokens, is the expected result.
        assertTrue(result.isFailure)
        assertEquals(AuthState.LoggedOut, auth.state.value)
    }
}
