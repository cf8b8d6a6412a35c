/*
 * Turns pasted debug session text into a live login and reports what it applied. The text is
 * decoded into a session, its three tokens are packed into SmpAuthData and passed to the login use
 * case, and only then are the JWT payloads read to build a summary. A failure in decoding or login
 * ends the call early with that failure. Tokens that cannot be decoded as JWTs do not fail it;
 * they only leave the issuer, expiry or user id null.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.DecodedJwtToken
import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.domain.useCase.debug.ApplyDebugAuthSessionUseCase
import com.dralanex.home.shared.domain.useCase.debug.DebugAuthSessionFormat
import com.dralanex.home.shared.domain.useCase.debug.DebugAuthSessionSummary
import com.dralanex.home.shared.domain.useCase.debug.DebugTokenOutline
import com.dralanex.home.shared.domain.useCase.smpAuth.SmpLoginUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider

class SmpApplyDebugAuthSessionUseCase(
    private val smpLoginUseCase: SmpLoginUseCase,
    private val jwtDecoder: JwtDecoder,
    private val dateTimeProvider: DateTimeProvider,
) : ApplyDebugAuthSessionUseCase {

    override suspend fun invoke(text: String): Result<DebugAuthSessionSummary> {
        val session = DebugAuthSessionFormat.decode(text).getOrElse { return Result.failure(it) }
        val authData = SmpAuthData(
            jwtToken = session.accessToken,
            refreshJwtToken = session.refreshToken,
            rolandRefreshToken = session.rolandRefreshToken,
        )
        // The summary is built only after login succeeds, so a returned success means the session
        // was applied.
        smpLoginUseCase(authData).onFailure { return Result.failure(it) }

        val nowSeconds = dateTimeProvider.now().epochSeconds
        val payload: DecodedJwtToken.Payload? = payloadOf(session.accessToken)
        return Result.success(
            DebugAuthSessionSummary(
                userId = payload?.sub,
                tokens = listOf(
                    outline("accessToken", session.accessToken, nowSeconds),
                    outline("refreshToken", session.refreshToken, nowSeconds),
                    // Roland's refresh token is opaque, so nothing is decoded from it.
                    DebugTokenOutline(name = "rolandRefreshToken", issuer = null, expiresInDays = null, isOpaque = true),
                ),
            ),
        )
    }

    /**
     * Expiry uses integer division, so it truncates toward zero. For example, an exp 200,000
     * seconds after now gives 2 days, and an exp already passed gives zero or a negative count.
     */
    private fun outline(label: String, token: String, nowSeconds: Long): DebugTokenOutline {
        val payload = payloadOf(token)
        return DebugTokenOutline(
            name = label,
            issuer = payload?.iss?.let(::hostOf),
            expiresInDays = payload?.exp?.let { (it - nowSeconds) / DAY },
        )
    }

    /** Returns null when the token can't be decoded. */
    private fun payloadOf(token: String): DecodedJwtToken.Payload? =
        runCatching { jwtDecoder.decode(token).payload }.getOrNull()

    /**
     * Keeps the text after "://" up to the first '/'. Without "://" it starts from the beginning,
     * and a blank result becomes null.
     */
    private fun hostOf(url: String): String? = url.substringAfter("://", url).substringBefore('/').ifBlank { null }

    private companion object {
        /**
         * Seconds in one day.
         */
        const val DAY = 86_400L
    }
}
