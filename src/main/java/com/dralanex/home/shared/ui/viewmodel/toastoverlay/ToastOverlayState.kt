package com.dralanex.home.shared.ui.viewmodel.toastoverlay

/**
 * Toasts wait in queue order, and only the head is [current].
 */
data class ToastOverlayState(
  val queue: List<Toast> = emptyList(),
  val nextId: Long = 0L,
) {
  /** The head of [queue], or null when the queue is empty. */
  val current: Toast?
    get() = queue.firstOrNull()
}
