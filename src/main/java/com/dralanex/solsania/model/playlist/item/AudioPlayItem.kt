/*
 * Base for audio play items, with a resource name and a mute flag guarded by mutable.
 */
package com.dralanex.solsania.model.playlist.item

abstract class AudioPlayItem(
    open val resourceName: String,
    open val mutable: Boolean = false,
    open val isPlaybackTrackable: Boolean = false
): PlayItem {
    var isMuted = false
        set(value) {
            // Writes are silently ignored unless mutable is true.
            if (mutable) field = value
        }
}
