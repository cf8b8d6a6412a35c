package com.dralanex.home.shared.services

/**
 * Diagnostics hook for OAuth session setup.
 */
interface OAuthSessionDiagnostics {
    fun anchorResolved(
        sceneCount: Int,
        activationState: String,
        usedFallbackAnchor: Boolean,
    )

    /**
     * Reports only; implementations receive the error but return nothing that alters the flow.
     */
    fun universalLinkFallbackLaunched(error: Throwable)
}
