/*
 * Relays restart events and started activity types from writers to readers through two hot shared
 * flows. One instance serves as both reader and writer, so the two sides share the same flows.
 */
package com.dralanex.solsania.service.activity.status

import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ActivityStatusService(
    val scope: CoroutineScope
) : ActivityStatusReader, ActivityStatusWriter {

    /**
     * These are default shared flows with no replay and no buffer. Emit suspends until every
     * current collector has taken the value, and a value emitted while nothing collects is
     * dropped, so readers must subscribe before writers emit.
     */
    private val restartFlow = MutableSharedFlow<RestartEvent>()
    private val activityStartedFlow = MutableSharedFlow<QuincyActivity.ActivityType>()

    override fun getRestartStream(): Flow<RestartEvent> {
        return restartFlow.asSharedFlow()
    }

    override fun getActivityStartedStream(): Flow<QuincyActivity.ActivityType> {
        return activityStartedFlow.asSharedFlow()
    }

    override suspend fun resetActivity(restartEvent: RestartEvent) {
        restartFlow.emit(restartEvent)
    }

    override suspend fun activityStarted(type: QuincyActivity.ActivityType) {
        activityStartedFlow.emit(type)
    }
}
