/*
 * Serializable Instant wrapper that needs a contextual serializer registered for Instant.
 */
package com.dralanex.home.shared.entity

import kotlin.time.Instant

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ContentDate(
    @Contextual val date: Instant
)
