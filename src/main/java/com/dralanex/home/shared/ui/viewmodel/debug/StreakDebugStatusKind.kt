package com.dralanex.home.shared.ui.viewmodel.debug

/** Outcome of the last debug-card action. */
enum class StreakDebugStatusKind { Idle, InProgress, Success, Failure }
