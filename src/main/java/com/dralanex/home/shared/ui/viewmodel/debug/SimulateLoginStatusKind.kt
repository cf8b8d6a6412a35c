/*
 * Status kinds: Idle by default, Busy while applying, then Applied or Failed.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

enum class SimulateLoginStatusKind { Idle, Busy, Applied, Failed }
