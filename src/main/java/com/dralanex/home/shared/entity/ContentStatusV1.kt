/*
 * Holds optional start and finish timestamps for content, serializable via kotlinx.serialization;
 * each setter returns a new instance, leaving the other stage untouched.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
data class ContentStatusV1(
    val started: StartedStatus? = null,
    val finished: FinishedStatus? = null
) {
    /**
     * Overwrites any earlier start time and keeps the finish, so a finished item can be restarted
     * while still finished.
     */
    fun startedAt(time: Long) =
        ContentStatusV1(
            started = StartedStatus(time),
            finished = finished
        )

    fun finishedAt(time: Long) =
        ContentStatusV1(
            started = started,
            finished = FinishedStatus(time)
        )

    /**
     * Finish can be set without a start, so isFinished does not imply isStarted.
     */
    val isFinished get() = finished != null
    val isStarted get() = started != null

    @Serializable
    data class StartedStatus(val date: Long)

    @Serializable
    data class FinishedStatus(val date: Long)
}
