/*
 * Reports a course start to the host when eventType is activityCompleted or videoStepCompleted.
 * The CourseStarted event is built from the tracker's own payload, not from the map.
 */
package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.services.tracking.Event
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.uuid.ExperimentalUuidApi

@ExperimentalCoroutinesApi
@ExperimentalUuidApi
internal suspend fun HostTrainerTracker.trackCourseStarted(
    eventMap: Map<String, Any>
) {
    // activityCompleted or videoStepCompleted
    if (eventMap["eventType"] != "activityCompleted" && eventMap["eventType"] != "videoStepCompleted") {
        // Any other value, or no eventType key at all, throws before a payload is built.
        throw HostTrainerTracker.InvalidEventTypeException(eventMap)
    }
    val payload = getCourseStartedPayload()
    val event = Event.createEvent(
        eventIdentifier = TrainerEvents.Key.CourseStarted.hostKey,
        payload = payload
    )
    hostInterface.trackEvent(event, true)
}
