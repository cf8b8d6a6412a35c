/*
 * Implements the trainer debug flags by passing each read and write straight to
 * SharedPreferencesManager under its own key. No value is cached in this object, so every getter
 * call asks the manager again.
 */
package com.dralanex.solsania.view.debug

import com.dralanex.solsania.app.SharedPreferencesManager

class TrainerDebugSettings(
    private val sharedPreferencesManager: SharedPreferencesManager,
) : TrainerDebugSettingsType {

    companion object {
        /**
         * Each flag needs its own key that never changes; renaming one loses the stored value, and
         * the getter then returns whatever the manager gives for an unknown key.
         */
        private const val FORCE_PRACTICE_LOOP_KEY = "trainer_debug_force_practice_loop_in_acoustic"
        private const val FORCE_LOOP_SUCCESS_KEY = "trainer_debug_force_loop_success_in_acoustic"
        private const val FORCE_AUTO_TEMPO_KEY = "trainer_debug_force_auto_tempo_in_acoustic"
        private const val SHOW_TRAINER_OVERLAY_KEY = "trainer_debug_show_trainer_overlay"
    }

    /**
     * Reading right after setting goes back to the manager rather than to a local field.
     */
    override var forcePracticeLoopInAcoustic: Boolean
        get() = sharedPreferencesManager.bool(FORCE_PRACTICE_LOOP_KEY)
        set(value) = sharedPreferencesManager.setBool(FORCE_PRACTICE_LOOP_KEY, value)

    override var forceLoopSuccessInAcoustic: Boolean
        get() = sharedPreferencesManager.bool(FORCE_LOOP_SUCCESS_KEY)
        set(value) = sharedPreferencesManager.setBool(FORCE_LOOP_SUCCESS_KEY, value)

    override var forceAutoTempoInAcoustic: Boolean
        get() = sharedPreferencesManager.bool(FORCE_AUTO_TEMPO_KEY)
        set(value) = sharedPreferencesManager.setBool(FORCE_AUTO_TEMPO_KEY, value)

    override var showTrainerOverlay: Boolean
        get() = sharedPreferencesManager.bool(SHOW_TRAINER_OVERLAY_KEY)
        set(value) = sharedPreferencesManager.setBool(SHOW_TRAINER_OVERLAY_KEY, value)
}
