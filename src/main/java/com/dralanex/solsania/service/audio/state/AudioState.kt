/*
 * Two lifecycle values published as the audio state stream.
 */
package com.dralanex.solsania.service.audio.state

enum class AudioState{
    READY,
    STOPPED
}
