/*
 * Immutable value holding an id together with a type name.
 */
package com.dralanex.home.shared.navigation.commonApp.root

data class InstanceDebugEntry(
    val id: String,
    val typeName: String,
)
