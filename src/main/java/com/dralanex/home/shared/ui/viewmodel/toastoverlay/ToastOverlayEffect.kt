package com.dralanex.home.shared.ui.viewmodel.toastoverlay

/**
 * Effects run outside the state; each carries its toast id.
 */
sealed class ToastOverlayEffect {
  /** Request expiry of the toast with [id] after [ttlMs] milliseconds. */
  data class ScheduleExpiry(val id: Long, val ttlMs: Long) : ToastOverlayEffect()
}
