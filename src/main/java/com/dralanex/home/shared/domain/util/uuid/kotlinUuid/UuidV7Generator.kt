/*
 * Produces identifiers as the standard string form of Kotlin's version 7 UUIDs, which are
 * time-ordered.
 */
@file:OptIn(kotlin.uuid.ExperimentalUuidApi::class)

package com.dralanex.home.shared.domain.util.uuid.kotlinUuid

import com.dralanex.home.shared.domain.util.uuid.UuidGenerator

import kotlin.uuid.Uuid

class UuidV7Generator : UuidGenerator {
    override fun newId(): String = Uuid.generateV7().toString()
}
