package com.dralanex.home.shared.services.tracking.trainer

/**
 * Interface for tracking trainer events within the application.
 *
 * This interface defines the contract for a tracker that can send events related to lesson progress,
 * trainer interactions, such as starting or completing steps, navigating through tasks, and handling
 * user interface interactions.
 *
 * Implementations of this interface should handle the tracking of each defined event type, ensuring
 * that appropriate actions are taken when an event is triggered.
 */
interface TrainerTracker {
    /**
     * Tracks a generic trainer event.
     *
     * @param eventMap A map containing information about the event, typically including the event type and details.
     */
    fun trackEvent(eventMap: Map<String, Any>)

    /**
     * Tracks an event when an exercise step starts.
     *
     * @param eventMap A map containing information about the start of the exercise step, typically including the event type and details.
     */
    fun trackStepStarted(eventMap: Map<String, Any>)

    /**
     * Tracks an event when an exercise step is completed.
     *
     * @param eventMap A map containing information about the completion of the exercise step, typically including the event type and details.
     */
    fun trackStepCompleted(eventMap: Map<String, Any>)

    /**
     * Tracks an event when a video-based exercise step is completed.
     *
     * @param eventMap A map containing the event details, typically including the event type and details.
     */
    fun trackVideoStepCompleted(eventMap: Map<String, Any>)

    /**
     * Tracks an event when a lesson starts.
     *
     * @param eventMap A map containing information about the start of the lesson, typically including the event type and details.
     */
    fun trackLessonStarted(eventMap: Map<String, Any>)

    /**
     * Tracks an event when a lesson is finished.
     *
     * @param eventMap A map containing information about the finish of the lesson, typically including the event type and details.
     */
    fun trackLessonFinished(eventMap: Map<String, Any>)

    /**
     * Tracks an event when a course is finished.
     *
     * @param eventMap A map containing information about the course finish, typically including the event type and details.
     */
    fun trackCourseFinished(eventMap: Map<String, Any>)

    /**
     * Tracks an event when a course is started.
     *
     * @param eventMap A map containing information about the course start, typically including the event type and details.
     */
    fun trackCourseStarted(eventMap: Map<String, Any>)

    /**
     * Tracks a specific UI event triggered during a lesson.
     *
     * @param eventMap A map containing details of the UI event, typically including the event type and details.
     */
    fun trackUiEvent(eventMap: Map<String, Any>)

    /**
     * Tracks the start of a task event for an exercise step.
     *
     * @param eventMap A map containing information about the task start, typically including the event type and details.
     */
    fun trackTaskStarted(eventMap: Map<String, Any>)

    /**
     * Tracks an event when the task within a lesson step is finished.
     *
     * @param eventMap A map containing information about the task completion, typically including the event type and details.
     */
    fun trackTaskCompleted(eventMap: Map<String, Any>)

    /**
     * Tracks an event when a task within a lesson step is looped.
     *
     * @param eventMap A map containing information about the task loop, typically including the event type and details.
     */
    fun trackTaskLooped(eventMap: Map<String, Any>)

    /**
     * Tracks a navigation event, such as leaving or moving on from a lesson step.
     *
     * @param reason The reason for the navigation event.
     */
    fun trackNavigationEvent(reason: String)

    /**
     * Enum representing possible reasons for navigation events within the trainer interface.
     * These reasons provide context for why a navigation event occurs, such as exiting, completing steps,
     * or encountering errors.
     */
    enum class NavigationReason {
        /**
         * Navigation event triggered when the user clicks the exit button.
         */
        exitButton,

        /**
         * Navigation event triggered when the user clicks to go to the next step.
         */
        nextButton,

        /**
         * Navigation event triggered when the user finishes an activity.
         */
        activityFinished,

        /**
         * Navigation event triggered when required permissions are denied.
         */
        permissionsDenied,

        /**
         * Navigation event triggered when the step ID is invalid.
         */
        invalidStepId,

        /**
         * Navigation event triggered when there is no internet connection.
         */
        noInternetConnection,

        /**
         * Navigation event triggered when the internet connection is slow and the user waits for it to load.
         */
        slowInternetConnectionWait,

        /**
         * Navigation event triggered when the internet connection is too slow and the user chooses to exit.
         */
        slowInternetConnectionExit,

        /**
         * Navigation event triggered when a resource could not be downloaded.
         */
        resourceCouldNotBeDownloaded,

        /**
         * Navigation event triggered when exiting because no MIDI device is connected.
         */
        noMidiDeviceConnectedExit,

        /**
         * Navigation event triggered when exiting due to an error.
         */
        exitWithError
    }
}
