package com.dralanex.home.shared.features.popup

/**
 * Queue of popups waiting to be shown, consumed one at a time per trigger.
 */
interface PendingPopups {
    fun add(popups: Collection<PendingPopup>)

    /** Removes and returns the next popup ready for [trigger], or null if none pending. */
    fun removeNext(trigger: PopupTrigger): PendingPopup?

    fun clear()
}
