/*
 * Validates raw trainer maps and forwards them to the host as events. trackEvent picks a payload
 * builder by event key and otherwise sends the cleaned payload itself. The lesson and step methods
 * check eventType and then build a dedicated payload. Every method is suspend and throws on bad
 * input instead of logging, so handling failures is up to the caller. trackLessonStarted sends a
 * started-lesson counter after its event.
 */
package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.services.tracking.Event
import com.dralanex.home.shared.services.tracking.trainer.TrainerEvents.Counter
import com.dralanex.home.shared.services.tracking.trainer.TrainerEvents.Key

/**
 * Normalizes the raw data from the host into a format that can be used by the tracker.
 */
class HostTrainerTracker(
    val hostInterface: HostInterface
) {

    /**
     * The most general method for tracking an event. The payload is normalized
     * according to the event key before it is handed to the host.
     */
    suspend fun trackEvent(eventMap: Map<String, Any>) {
        // Only maps whose trackingType is exactly "EventTrackEvent" are accepted; anything else
        // throws before the payload is read.
        if (eventMap["trackingType"] != "EventTrackEvent") {
            throw InvalidTrackingTypeException(eventMap)
        }

        val eventIdentifier =
            eventMap["eventIdentifier"] as? String ?: throw InvalidPayloadException(
                eventMap
            )


        // key is null for an unrecognized identifier. Such events skip every builder and are sent
        // under the raw identifier.
        val key = Key.fromString(eventIdentifier)

        // The nested "payload" map may have any key types. The next step drops non-String keys and
        // null values, so {"tempo": 80, 3: "x", "loop": null} becomes {"tempo": 80}.
        @Suppress("UNCHECKED_CAST")
        val payload =
            eventMap["payload"] as? Map<Any?, Any?> ?: throw InvalidPayloadException(eventMap)

        // Keep only string keys with non-null values
        val normalizedPayload = payload.keys.filterIsInstance<String>().filter { key ->
            payload[key] != null
        }.associateWith { key ->
            payload[key]!!
        }
        val host = when (key) {
            // Clicks are rejected on this path, and the cleaned payload is carried in the
            // exception.
            Key.ClickedButton -> {
                throw ClickedButtonShouldNotBeTrackedHereException(normalizedPayload)
            }

            Key.PlayedBackMusic -> {
                getTrackPlayedBackMusicEvent(normalizedPayload)
            }

            // Ignores the incoming payload and sends only the fixed page name and Pressed value.
            Key.SlowNetworkWaitForLoading -> {
                getSlowNetworkEvent()
            }

            Key.ScrolledScoreEvent -> {
                getScrolledScorePayload(normalizedPayload)
            }

            Key.SetTempoEvent -> {
                getSetTempoPayload(normalizedPayload)
            }

            Key.DisabledLoopEvent -> {
                getDisabledLoopPayload(normalizedPayload)
            }

            Key.EnabledLoopEvent, Key.ChangedLoopEvent -> {
                getEnabledOrChangedLoopPayload(normalizedPayload)
            }

            // Ignores the incoming payload; device, step, lesson and course context is all it
            // carries.
            Key.DisplayedLowPerformanceDialog -> {
                getLowPerformanceDialogPayload()
            }

            Key.TriggeredPracticeLoop -> {
                getTriggeredPracticeLoopPayload(normalizedPayload)
            }

            Key.SkippedPracticeLoop -> {
                getPracticeLoopContextPayload(normalizedPayload)
            }

            Key.StartedPracticeLoop -> {
                getStartedPracticeLoopPayload(normalizedPayload)
            }

            Key.ChangedPracticeLoop -> {
                getChangedPracticeLoopPayload(normalizedPayload)
            }

            Key.FinishedPracticeLoop -> {
                getFinishedPracticeLoopPayload(normalizedPayload)
            }

            Key.PressedPianoSphereButton -> {
                getPressedPianoSphereButtonPayload(normalizedPayload)
            }

            Key.DisplayedPracticeLoopOnboarding -> {
                getPracticeLoopOnboardingPayload(normalizedPayload)
            }

            else -> normalizedPayload
        }

        val hostEventIdentifier = key?.hostKey ?: eventIdentifier

        hostInterface.trackEvent(
            Event.createEvent(hostEventIdentifier, host),
            true
        )
    }

    /**
     * Tracks a lesson finished event.
     */
    suspend fun trackLessonFinished(eventMap: Map<String, Any>) {
        // Requires "activityCompleted"; the payload is then built without reading eventMap
        // further.
        if (eventMap["eventType"] != "activityCompleted") {
            throw InvalidEventTypeException(eventMap)
        }

        val payload = getLessonFinishedPayload()

        hostInterface.trackEvent(
            Event.createEvent(
                Key.LessonFinished.hostKey,
                payload
            ),
            true
        )
    }

    /**
     * Tracks a lesson started event.
     */
    suspend fun trackLessonStarted(eventMap: Map<String, Any>) {
        // Accepts both "activityStarted" and "activityCompleted", so a completion event can also
        // be reported as a lesson start.
        if (eventMap["eventType"] != "activityStarted" && eventMap["eventType"] != "activityCompleted") {

            throw InvalidEventTypeException(eventMap)
        }

        val payload = getLessonStartedPayload()

        hostInterface.trackEvent(
            Event.createEvent(
                Key.LessonStarted.hostKey,
                payload
            ),
            true
        )

        // The counter follows the lesson event, so if the first trackEvent throws, the counter is
        // not sent.
        hostInterface.trackEvent(
            Event.createCounter(
                Counter.StartedLessonCounter.hostKey,
            ),
            true
        )
    }

    /**
     * Tracks a lesson step finished event.
     */
    suspend fun trackStepCompleted(eventMap: Map<String, Any>) {
        if (eventMap["eventType"] != "activityCompleted") {
            throw InvalidEventTypeException(eventMap)
        }

        val payload = getStepCompletedPayload(eventMap)

        hostInterface.trackEvent(
            Event.createEvent(
                Key.LessonStepFinished.hostKey,
                payload
            ),
            true
        )
    }

    /**
     * Tracks a lesson step started event.
     */
    suspend fun trackStepStarted(eventMap: Map<String, Any>) {
        if (eventMap["eventType"] != "activityStarted") {
            throw InvalidEventTypeException(eventMap)
        }

        val payload = getLessonStepStartedPayload(eventMap)

        hostInterface.trackEvent(
            Event.createEvent(
                Key.LessonStepStarted.hostKey,
                payload
            ),
            true
        )
    }
}
