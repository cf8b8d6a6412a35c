package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.solsania.extension.localized

/**
 * The recorded voice-over cues spoken to the learner by the adaptive practice loop.
 *
 * [isTempoCue] marks the cues that inform the learner about a tempo change.
 */
enum class PracticeLoopVoiceOver(val fileName: String, val isTempoCue: Boolean = false) {
    /**
     * Each fileName must exist under VOICE_DIRECTORY for the preferred language or for English, or
     * the cue is skipped.
     */
    STRUGGLE_PROMPT("we_noticed_a_tough_spot_press_the_sphere_button_on_the_piano_to_practice_that_section_on_a_loop.aifc"),
    TEMPO_DECREASED("tempo_decreased.aifc", isTempoCue = true),
    TEMPO_INCREASED("good_tempo_increased.aifc", isTempoCue = true),
    REGULAR_TEMPO_REACHED("great_regular_tempo_activated.aifc", isTempoCue = true),
    LOOP_SUCCESS("well_done_you_mastered_this_section_press_the_sphere_button_to_continue_your_lesson.aifc");

    fun assetPath(language: String): String =
        "$VOICE_DIRECTORY/$fileName".localized(language)

    private companion object {
        const val VOICE_DIRECTORY = "content/shared/audio/bundled/voice"
    }
}
