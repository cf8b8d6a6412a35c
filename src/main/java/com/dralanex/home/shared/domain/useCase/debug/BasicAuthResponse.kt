/*
 * Serializable shape of a response carrying a single token string.
 */
package com.dralanex.home.shared.domain.useCase.debug

import kotlinx.serialization.Serializable

@Serializable internal data class BasicAuthResponse(val token: String)
