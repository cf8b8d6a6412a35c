/*
 * Passes a bearer token string into a suspend action and returns the action's result.
 */
package com.dralanex.home.shared.data.api

interface ApiAuthorization {
    suspend fun <R> withBearerOrThrow(action: suspend (String) -> R): R
}
