/*
 * Write side of activity status: suspend calls that publish a restart event or a started activity
 * type.
 */
package com.dralanex.solsania.service.activity.status

import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.service.scheduler.models.QuincyActivity

interface ActivityStatusWriter {
    suspend fun resetActivity(restartEvent: RestartEvent)
    suspend fun activityStarted(type: QuincyActivity.ActivityType)
}
