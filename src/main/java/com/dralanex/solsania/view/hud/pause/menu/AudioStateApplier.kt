/*
 * Gives the pause menu fragment an audio-state entry point that delegates to handleAudioState.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.audio.state.AudioState

internal fun PauseMenuFragment.applyAudioState(state: AudioState) =
    handleAudioState(state)
