/*
 * Exports the signed-in SMP session for debugging: reads the provider's current auth state once,
 * requires both refresh tokens, and encodes them with the access token. Each outcome comes back as
 * a Result, with failures carried as DebugAuthSessionException instead of thrown.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.dataOrNull
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.domain.useCase.debug.DebugAuthSession
import com.dralanex.home.shared.domain.useCase.debug.DebugAuthSessionException
import com.dralanex.home.shared.domain.useCase.debug.DebugAuthSessionFormat
import com.dralanex.home.shared.domain.useCase.debug.ExportDebugAuthSessionUseCase

/**
 * Exports the current SMP session's tokens in [DebugAuthSessionFormat]. Pulls the tokens off
 * [authProvider]'s [SmpAuthData] directly.
 */
class SmpExportDebugAuthSessionUseCase(
    private val authProvider: SmpAuthProvider,
) : ExportDebugAuthSessionUseCase {

    override operator fun invoke(): Result<String> {
        // No auth data gives NotLoggedIn before any token is checked.
        val auth = authProvider.state.value.dataOrNull()
            ?: return Result.failure(DebugAuthSessionException.NotLoggedIn())

        // A blank token counts as missing, the same as null.
        val refreshToken = auth.refreshJwtToken?.takeIf { it.isNotBlank() }
        val rolandRefreshToken = auth.rolandRefreshToken?.takeIf { it.isNotBlank() }

        if (refreshToken == null || rolandRefreshToken == null) {
            // Lists each missing field in a fixed order; if only rolandRefreshToken is blank, the
            // list is just ["rolandRefreshToken"].
            val missing = listOfNotNull(
                "refreshToken".takeIf { refreshToken == null },
                "rolandRefreshToken".takeIf { rolandRefreshToken == null },
            )
            return Result.failure(DebugAuthSessionException.MissingFields(missing))
        }

        // The access token is passed as is, without the blank check the refresh tokens get.
        return Result.success(
            DebugAuthSessionFormat.encode(
                DebugAuthSession(
                    accessToken = auth.jwtToken,
                    refreshToken = refreshToken,
                    rolandRefreshToken = rolandRefreshToken,
                )
            )
        )
    }
}
