/*
 * Serializable pair of access and refresh token strings; neither has a default, so decoding
 * requires both.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenData(val accessToken: String, val refreshToken: String)
