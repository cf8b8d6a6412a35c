/*
 * Audio track item; isPlaybackTrackable reads return this override, defaulting to true, not the
 * false passed upward.
 */
package com.dralanex.solsania.model.playlist.item

data class AudioTrackPlayItem(
    override val resourceName: String,
    override val mutable: Boolean = false,
    override val isPlaybackTrackable: Boolean = true
) : AudioPlayItem(
    resourceName = resourceName,
    mutable = mutable,
    isPlaybackTrackable = false
)
