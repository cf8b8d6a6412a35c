package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer

/**
 * Loads and plays the adaptive practice loop's voice over cues.
 *
 * Players are created lazily — one per [PracticeLoopVoiceOver] cue, in the learner's
 * preferred language, falling back to English — and cached. [play] stops whatever is
 * currently sounding before scheduling the requested cue, unless a tempo cue would cut
 * off a non-tempo cue that is still playing.
 */
internal class PracticeLoopVoiceOverPlayer(
    private val audioFactory: AudioFactory<AudioPlayer>,
    private val systemTiming: SystemTiming,
) : PracticeLoopVoiceOverPlayerType {

    private companion object {
        const val TAG = "PracticeLoopVoiceOverPlayer"

        const val FALLBACK_LANGUAGE = "en"
    }

    /**
     * getOrPut recomputes when the stored value is null, so a missing clip is looked up again on
     * every play.
     */
    private val players = mutableMapOf<PracticeLoopVoiceOver, AudioPlayer?>()
    private var currentVoiceOver: PracticeLoopVoiceOver? = null
    private var current: AudioPlayer? = null

    /** Seconds left on the cue currently sounding; 0 once it finished or while nothing plays. */
    override val remainingPlaybackTime: Double
        get() {
            // An unscheduled player reports 0. The coerce keeps the result from going negative
            // when currentTime runs past duration.
            val player = current?.takeIf { it.isScheduled } ?: return 0.0
            return (player.duration() - player.currentTime()).coerceAtLeast(0.0)
        }

    override fun play(voiceOver: PracticeLoopVoiceOver) {
        // A tempo cue never cuts off a non-tempo cue that is still scheduled. The return comes
        // before stop, so that cue keeps playing.
        if (voiceOver.isTempoCue && currentVoiceOver?.isTempoCue == false && current?.isScheduled == true) {
            SLog.i(
                TAG,
                "Skipping $voiceOver — $currentVoiceOver is still playing and outranks it",
            )
            return
        }
        // Stopping comes before the lookup, so the previous cue is silenced even when the new clip
        // is missing.
        stop()
        val player = players.getOrPut(voiceOver) { createPlayer(voiceOver) } ?: run {
            SLog.e(TAG, "No audio clip for $voiceOver — skipping the cue")
            return
        }
        SLog.i(TAG, "Playing voice over $voiceOver")
        currentVoiceOver = voiceOver
        current = player
        player.schedulePlayback(systemTiming.now(), 0.0, 0.0)
    }

    override fun stop() {
        current?.stop()
        current = null
        currentVoiceOver = null
    }

    override fun stopTempoCues() {
        if (currentVoiceOver?.isTempoCue == true) stop()
    }

    /** Builds the player lazily; returns null when neither the preferred language nor the fallback ships the clip. */
    private fun createPlayer(voiceOver: PracticeLoopVoiceOver): AudioPlayer? {
        val preferredPlayer =
            audioFactory.create(Asset.audio(voiceOver.assetPath(AppConfig.preferredLanguage)))
        if (preferredPlayer != null) return preferredPlayer
        return audioFactory.create(Asset.audio(voiceOver.assetPath(FALLBACK_LANGUAGE)))
    }
}
