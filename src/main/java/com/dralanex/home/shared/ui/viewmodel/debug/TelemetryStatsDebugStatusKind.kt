/*
 * Debug panel status: Idle at start, Active while overriding, Cleared for real data.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

enum class TelemetryStatsDebugStatusKind {
    Idle,
    Active,
    Cleared,
}
