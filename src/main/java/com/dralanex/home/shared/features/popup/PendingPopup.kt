/*
 * A queued popup with a deduplication id, what to show, and the trigger that releases it.
 */
package com.dralanex.home.shared.features.popup

data class PendingPopup(
    val id: String,
    val content: PopupContent,
    val trigger: PopupTrigger,
)
