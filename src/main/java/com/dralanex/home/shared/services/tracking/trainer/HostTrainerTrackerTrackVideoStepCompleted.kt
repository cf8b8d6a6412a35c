package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.services.tracking.Event

internal suspend fun HostTrainerTracker.trackVideoStepCompleted(eventMap: Map<String, Any>) {
    // Only a map whose "eventType" is exactly "videoStepCompleted" is accepted; a missing key also
    // throws.
    if (eventMap["eventType"] != "videoStepCompleted") {
        throw HostTrainerTracker.InvalidEventTypeException(eventMap)
    }

    val videoStepCompletedPayload = getVideoStepCompletedPayload(eventMap)

    // Video steps are reported to the host as a regular finished lesson step
    val completedStepEvent: Map<String, Any> = Event.createEvent(
        TrainerEvents.Key.LessonStepFinished.hostKey,
        videoStepCompletedPayload
    )

    hostInterface.trackEvent(completedStepEvent, true)
}
