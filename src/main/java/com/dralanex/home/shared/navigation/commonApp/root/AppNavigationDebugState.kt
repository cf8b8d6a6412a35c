package com.dralanex.home.shared.navigation.commonApp.root

/**
 * Snapshot of the root app navigation for the debug overlay.
 */
data class AppNavigationDebugState(
    val stackEntries: List<String> = emptyList(),
    val modalKeys: List<String> = emptyList(),
    val instances: List<InstanceDebugEntry> = emptyList(),
    val lastAction: String? = null,
    val lastEffects: List<String> = emptyList(),
    val transitionCount: Int = 0,
)
