/*
 * Contract for a view that plays an audio-visual animation, optionally with voice-over and
 * replacement titles, and can pause, resume or stop it.
 */
package com.dralanex.solsania.view.hud.feedback

import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimation

interface FeedbackViewType {
    fun show(
        animation: AudioVisualAnimation,
        withVoiceOver: Boolean,
        titles: Map<String?, String?>? = null,
    )

    fun resumeAnimation()

    fun pauseAnimation()

    fun stopAnimation()
}
