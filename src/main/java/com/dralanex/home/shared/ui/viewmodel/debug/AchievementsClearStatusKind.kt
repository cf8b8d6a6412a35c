/*
 * Enumerates the four status values an achievements-clear operation can report.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

enum class AchievementsClearStatusKind { Idle, InProgress, Success, Failure }
