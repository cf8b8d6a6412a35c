/*
 * Contract for a step scheduler: prepare loads a step by id and reports it, and launch runs it and
 * reports the navigation reason or a failure.
 */
package com.dralanex.solsania.service.scheduler

import com.dralanex.solsania.app.NavigationReason
import com.dralanex.solsania.service.scheduler.models.QuincyStep

interface QuincySchedulerType {
    fun prepare(
        stepId: String,
        completed: (Result<QuincyStep>) -> Unit,
    )

    fun launch(
        stepId: String,
        completed: (Result<NavigationReason>) -> Unit,
    )
}
