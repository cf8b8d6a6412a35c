package com.dralanex.home.shared.domain.useCase.smpAuth

/**
 * Why an OAuth attempt ended without completing.
 */
enum class OAuthCancelCause {
    UserCancelled,

    /**
     * Kept separate from UserCancelled so callers can tell them apart.
     */
    DismissedWithoutRedirect,

    TimedOut,
}
