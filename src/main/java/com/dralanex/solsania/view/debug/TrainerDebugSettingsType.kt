/*
 * Declares four read-write trainer debug flags behind one swappable interface.
 */
package com.dralanex.solsania.view.debug

interface TrainerDebugSettingsType {
    var forcePracticeLoopInAcoustic: Boolean
    var forceLoopSuccessInAcoustic: Boolean
    var forceAutoTempoInAcoustic: Boolean
    var showTrainerOverlay: Boolean
}
