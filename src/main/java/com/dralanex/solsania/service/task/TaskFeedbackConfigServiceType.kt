/*
 * Contract for a store of task feedback flags: each setter records one flag, and
 * currentFeedbackConfig combines the flags set so far into one TaskFeedbackConfig.
 */
package com.dralanex.solsania.service.task

import com.dralanex.solsania.model.task.TaskFeedbackConfig

interface TaskFeedbackConfigServiceType {

    fun setPlay(enabled: Boolean)

    fun setOnlyGreenKeyHighlights(enabled: Boolean)

    fun setPlaybarFeedback(enabled: Boolean)

    fun setFlyerFeedback(enabled: Boolean)

    fun setKeyHighlightsFeedback(enabled: Boolean)

    fun setFeedback(enabled: Boolean)
    fun setFeedbackSwitchingAllowed(enabled: Boolean)
    fun setHandVideoVisible(enabled: Boolean)
    fun currentFeedbackConfig(): TaskFeedbackConfig
}
