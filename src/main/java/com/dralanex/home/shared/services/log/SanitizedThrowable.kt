package com.dralanex.home.shared.services.log

/**
 * A [Throwable] wrapper around another [Throwable] whose message is passed
 * through [sanitizeText], so that learner IDs (patterns like `learnerId=xxx`
 * or `learner xxx`) are replaced by anonymized IDs when sanitizing is enabled.
 */
class SanitizedThrowable(cause: Throwable) : Throwable(
    message = sanitizeText(cause.message ?: "Unknown error"),
    cause = cause
)
