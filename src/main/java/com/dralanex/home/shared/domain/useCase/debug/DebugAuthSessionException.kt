/*
 * Error types for debug sessions; MissingFields builds its message by joining the absent key names
 * with commas.
 */
package com.dralanex.home.shared.domain.useCase.debug

sealed class DebugAuthSessionException(message: String) : Exception(message) {
    class MissingFields(val names: List<String>) : DebugAuthSessionException("Missing ${names.joinToString()}")
    class NotLoggedIn : DebugAuthSessionException("Not logged in — nothing to copy")
}
