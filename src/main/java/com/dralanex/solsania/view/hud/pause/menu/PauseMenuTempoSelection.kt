/*
 * Handles a tempo picker choice. It updates the view, maps the chosen label back to its factor key
 * in AppConfig.tempoSettings, and emits that factor on tempoFlow.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.errors.GenericException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.util.logger.SLog

suspend fun PauseMenuAnimator.onTempoSelected(view: PauseMenuViewType, pair: Pair<String, SummaryFeedback>) {
    val (selectedValue, summaryFeedback) = pair
    view.hidePicker()
    view.setTempoButtonText(selectedValue)
    // Looks up by value. If labels repeat, the first matching key in map iteration order wins, and
    // an empty map yields null.
    val factor = AppConfig
        .tempoSettings
        .filterValues { it == selectedValue }
        .keys
        .firstOrNull()
    // The picker is already hidden and relabelled here, so an unknown label only logs an error and
    // skips the emit.
    if (factor == null) {
        SLog.e(TAG, GenericException("No tempo factor in Tempo Settings for selected value $selectedValue"))
        return
    }
    // Once the activity is finished, the highlight moves from the tempo button to restart.
    if (summaryFeedback.isActivityFinished) {
        view.setHighlightTempoButton(false)
        view.setHighlightRestartButton(true)
        view.setShowHighlightedNextButton(false)
    }
    tempoFlow.emit(factor)
}
