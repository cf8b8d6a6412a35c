/*
 * Reports course completion to the host. The incoming map is used only to check that eventType is
 * activityCompleted; the CourseFinished event is then built from the tracker's own payload and
 * sent.
 */
package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.services.tracking.Event
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.uuid.ExperimentalUuidApi

@ExperimentalCoroutinesApi
@ExperimentalUuidApi
internal suspend fun HostTrainerTracker.trackCourseFinished(
    eventMap: Map<String, Any>
) {
    // Only activityCompleted is accepted
    if (eventMap["eventType"] !=  "activityCompleted") {
        // A missing eventType key also throws here, with the map attached.
        throw HostTrainerTracker.InvalidEventTypeException(eventMap)
    }
    val payload = getCourseFinishedPayload()
    val event = Event.createEvent(
        eventIdentifier = TrainerEvents.Key.CourseFinished.hostKey,
        payload = payload
    )
    hostInterface.trackEvent(event, true)
}
