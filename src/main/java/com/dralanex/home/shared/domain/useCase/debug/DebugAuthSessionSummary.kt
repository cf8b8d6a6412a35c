/*
 * Result of applying a pasted session; DebugAuthSessionBootstrap returns null and skips its
 * re-check when userId is null.
 */
package com.dralanex.home.shared.domain.useCase.debug

data class DebugAuthSessionSummary(
    val userId: String?,
    val tokens: List<DebugTokenOutline>,
)
