package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.audio.state.AudioState

/**
 * Hands an [AudioState] to the [PauseMenuFragment]'s `handleAudioState`.
 */
internal fun PauseMenuFragment.applyAudioState(state: AudioState) {
    // Passes the state on unchanged; all handling is left to handleAudioState.
    handleAudioState(state)
}
