package com.dralanex.home.shared.navigation.commonApp.root

/**
 * As a data class, equality compares both id and typeName.
 */
internal data class InstanceDebugEntry(
    val id: String,
    val typeName: String,
)
