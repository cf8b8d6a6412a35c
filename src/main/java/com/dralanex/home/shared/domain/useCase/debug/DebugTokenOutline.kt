package com.dralanex.home.shared.domain.useCase.debug

/**
 * Outline of an auth token for debug export.
 */
data class DebugTokenOutline(
    val name: String,
    val issuer: String?,
    val expiresInDays: Long?,
    val isOpaque: Boolean = false,
)
