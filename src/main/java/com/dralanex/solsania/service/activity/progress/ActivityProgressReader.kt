/*
 * Read access to the current activity and task progress.
 */
package com.dralanex.solsania.service.activity.progress

interface ActivityProgressReader {
    fun currentTaskTrackingContext(): Map<String, Any>
    fun isActivityFinished(): Boolean
    fun isTaskStarted(): Boolean
}
