/*
 * Read side of activity status: streams of restart events and of activity types as they start.
 */
package com.dralanex.solsania.service.activity.status

import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import kotlinx.coroutines.flow.Flow

interface ActivityStatusReader {
    fun getRestartStream(): Flow<RestartEvent>
    fun getActivityStartedStream():Flow<QuincyActivity.ActivityType>
}
