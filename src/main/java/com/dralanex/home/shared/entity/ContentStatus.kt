/*
 * Records when content was started and finished as optional dates built from epoch seconds; a null
 * date means that step has not happened.
 */
package com.dralanex.home.shared.entity

import com.dralanex.home.shared.util.epochSecondsToInstant
import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ContentStatus(
    val started: ContentDate? = null,
    val finished: ContentDate? = null
) {
    companion object {
        /**
         * Both factories return a bare ContentDate, not a ContentStatus.
         */
        fun StartedStatus(date: Long) = ContentDate(
            date = date.epochSecondsToInstant()
        )

        fun FinishedStatus(date: Long) = ContentDate(
            date = date.epochSecondsToInstant()
        )
    }

    /**
     * Replaces only started in a copy, so calls chain, e.g. startedAt(0).finishedAt(60) sets both
     * dates.
     */
    fun startedAt(time: Long): ContentStatus {
        return copy(started = ContentDate(Instant.fromEpochSeconds(time)))
    }

    fun finishedAt(time: Long): ContentStatus {
        return copy(finished = ContentDate(Instant.fromEpochSeconds(time)))
    }

    val isFinished get() = finished != null
    val isStarted get() = started != null

}
