/*
 * Tracks whether content has been started and finished, each as an optional serializable date. The
 * startedAt and finishedAt overloads take epoch seconds or an Instant and update by copy, so each
 * call returns a new status and keeps the other field.
 */
package com.dralanex.home.shared.entity.learnerJourney

import com.dralanex.home.shared.util.epochSecondsToInstant
import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ContentStatus(
    val started: ContentDate? = null,
    val finished: ContentDate? = null
) {
    companion object {
        private val Empty = ContentStatus()

        fun StartedStatus(date: Long) = ContentDate(date.epochSecondsToInstant())
        fun FinishedStatus(date: Long) = ContentDate(date.epochSecondsToInstant())

        val empty: ContentStatus
            get() =  Empty

    }

    fun startedAt(time: Long): ContentStatus =
        copy(started = ContentDate(Instant.fromEpochSeconds(time)))

    fun finishedAt(time: Long): ContentStatus =
        copy(finished = ContentDate(Instant.fromEpochSeconds(time)))

    fun startedAt(time: kotlin.time.Instant): ContentStatus =
        copy(started = ContentDate(time))

    fun finishedAt(time: kotlin.time.Instant): ContentStatus =
        copy(finished = ContentDate(time))

    val isFinished: Boolean get() = finished != null
    val isStarted: Boolean get() = started != null

    /**
     * Finished takes priority over started, so a status with both dates prints as Finished, and
     * one with neither prints NoStatus.
     */
    override fun toString(): String {
        return when {
            isFinished -> "Finished(${finished?.date})"
            isStarted -> "Started(${started?.date})"
            else -> "NoStatus"
        }
    }
}
