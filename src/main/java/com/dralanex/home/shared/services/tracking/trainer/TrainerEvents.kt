/*
 * Defines the names of trainer events and the keys under which they are reported to the host. Each
 * Key pairs the name an event arrives with (trainerEvent) with the name sent to the host
 * (hostKey). Key.fromString turns an incoming name into a Key and folds uppercase Android
 * spellings into their camelCase entries. Counter holds a host name that has no incoming name.
 */
package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.services.tracking.Event

internal sealed class TrainerEvents : Event {
    /**
     * hostKey defaults to trainerEvent, so SetTempoEvent uses "setTempo" both ways, while
     * TaskLooped arrives as "taskLooped" and is sent as "Looped Lesson Step".
     */
    enum class Key(val trainerEvent: String, val hostKey: String = trainerEvent) {
        ClickedButton("ClickedButton"),
        VisitedLessonStep("VisitedLessonStep"),
        LessonStepStarted("StartedLessonStep"),
        /**
         * The extension trackVideoStepCompleted sends its event under this hostKey, so completed
         * video steps reach the host as "stepCompleted".
         */
        LessonStepFinished("stepCompleted"),
        LessonStarted("StartedLesson"),
        LessonFinished("FinishedLesson"),
        CourseFinished("FinishedCourse"),
        CourseStarted("StartedCourse"),

        TaskStarted("taskStarted"),
        TaskLooped("taskLooped", hostKey = "Looped Lesson Step"),
        TaskFinished("taskCompleted"),

        PlayedBackMusic("playedBackMusic", hostKey = "PlayedBackMusic"),
        /**
         * The two names differ here: "slowInternetConnectionWaitPressed" is matched on input and
         * "slowInternetConnection" is the host name.
         */
        SlowNetworkWaitForLoading("slowInternetConnectionWaitPressed", hostKey = "slowInternetConnection"),
        ScrolledScoreEvent("scrolledScore", hostKey = "ScrolledScore"),
        SetTempoEvent("setTempo"),
        EnabledLoopEvent("enabledLoop"),
        DisabledLoopEvent("disabledLoop"),
        ChangedLoopEvent("changedLoop"),

        // for practice loops
        TriggeredPracticeLoop("triggeredPracticeLoop", hostKey = "TriggeredPracticeLoop"),
        SkippedPracticeLoop("skippedPracticeLoop", hostKey = "SkippedPracticeLoop"),
        StartedPracticeLoop("startedPracticeLoop", hostKey = "StartedPracticeLoop"),
        ChangedPracticeLoop("changedPracticeLoop", hostKey = "ChangedPracticeLoop"),
        FinishedPracticeLoop("finishedPracticeLoop", hostKey = "FinishedPracticeLoop"),
        PressedPianoSphereButton("pressedPianoSphereButton", hostKey = "PressedPianoSphereButton"),
        DisplayedPracticeLoopOnboarding("displayedPracticeLoopOnboarding", hostKey = "DisplayedPracticeLoopOnboarding"),
        DisplayedNextStepNavigationOnboarding("displayedNextStepNavigationOnboarding", hostKey = "DisplayedNextStepNavigationOnboarding"),
        /**
         * This entry keeps the default, so its host name is "displayedLowPerformanceDialog",
         * lowercase unlike the practice-loop entries above it.
         */
        DisplayedLowPerformanceDialog("displayedLowPerformanceDialog"),

        NavigationReasonExitButton("exitButton"),
        /**
         * This uppercase spelling is its own entry so that fromString can match it, but fromString
         * returns NavigationReasonExitButton for it and never this entry.
         */
        NavigationReasonExitButtonAndroid("EXIT_BUTTON"),

        NavigationReasonNextButton("nextButton"),
        /**
         * As with the exit button, fromString maps "NEXT_BUTTON" to NavigationReasonNextButton.
         */
        NavigationReasonNextButtonAndroid("NEXT_BUTTON"),

        NavigationReasonActivityFinished("activityFinished"),
        NavigationReasonPermissionsDenied("permissionsDenied"),
        NavigationReasonInvalidStepId("invalidStepId"),
        NavigationReasonNoInternetConnection("noInternetConnection"),
        NavigationReasonSlowInternetConnectionWait("slowInternetConnectionWait"),
        NavigationReasonSlowInternetConnectionExit("slowInternetConnectionExit"),
        NavigationReasonSlowInternetConnectionExitAndroid("SLOW_INTERNET_CONNECTION_EXIT"),
        NavigationReasonResourceCouldNotBeDownloaded("resourceCouldNotBeDownloaded"),
        NavigationReasonNoMidiDeviceConnectedExit("noMidiDeviceConnectedExit"),
        NavigationReasonExitWithError("exitWithError"),

        /**
         * The entry name and its event name differ: it is matched from
         * "displayedAnimationScalingDialog".
         */
        NavigationReasonInvalidAnimationScale("displayedAnimationScalingDialog");

        companion object {
            /**
             * Matching is exact, case-sensitive string equality, so "EXIT_BUTTON" and "exitButton"
             * both give NavigationReasonExitButton, but "exitbutton" gives null. Only names listed
             * below resolve. LessonStepFinished, LessonFinished, CourseFinished and CourseStarted
             * have no branch, so their names also return null.
             */
            fun fromString(string: String): Key? {
                return when (string) {
                    ClickedButton.trainerEvent -> ClickedButton
                    VisitedLessonStep.trainerEvent -> VisitedLessonStep
                    LessonStepStarted.trainerEvent -> LessonStepStarted
                    LessonStarted.trainerEvent -> LessonStarted
                    TaskStarted.trainerEvent -> TaskStarted
                    TaskLooped.trainerEvent -> TaskLooped
                    TaskFinished.trainerEvent -> TaskFinished
                    PlayedBackMusic.trainerEvent -> PlayedBackMusic
                    SlowNetworkWaitForLoading.trainerEvent -> SlowNetworkWaitForLoading
                    ScrolledScoreEvent.trainerEvent -> ScrolledScoreEvent
                    SetTempoEvent.trainerEvent -> SetTempoEvent
                    EnabledLoopEvent.trainerEvent -> EnabledLoopEvent
                    DisabledLoopEvent.trainerEvent -> DisabledLoopEvent
                    ChangedLoopEvent.trainerEvent -> ChangedLoopEvent
                    TriggeredPracticeLoop.trainerEvent -> TriggeredPracticeLoop
                    SkippedPracticeLoop.trainerEvent -> SkippedPracticeLoop
                    StartedPracticeLoop.trainerEvent -> StartedPracticeLoop
                    ChangedPracticeLoop.trainerEvent -> ChangedPracticeLoop
                    FinishedPracticeLoop.trainerEvent -> FinishedPracticeLoop
                    PressedPianoSphereButton.trainerEvent -> PressedPianoSphereButton
                    DisplayedPracticeLoopOnboarding.trainerEvent -> DisplayedPracticeLoopOnboarding
                    DisplayedNextStepNavigationOnboarding.trainerEvent -> DisplayedNextStepNavigationOnboarding
                    DisplayedLowPerformanceDialog.trainerEvent -> DisplayedLowPerformanceDialog

                    // Two spellings lead to one entry, whose hostKey is "exitButton".
                    NavigationReasonExitButton.trainerEvent,
                    NavigationReasonExitButtonAndroid.trainerEvent-> NavigationReasonExitButton

                    NavigationReasonNextButton.trainerEvent,
                    NavigationReasonNextButtonAndroid.trainerEvent-> NavigationReasonNextButton

                    NavigationReasonActivityFinished.trainerEvent -> NavigationReasonActivityFinished
                    NavigationReasonPermissionsDenied.trainerEvent -> NavigationReasonPermissionsDenied
                    NavigationReasonInvalidStepId.trainerEvent -> NavigationReasonInvalidStepId
                    NavigationReasonNoInternetConnection.trainerEvent -> NavigationReasonNoInternetConnection
                    NavigationReasonSlowInternetConnectionWait.trainerEvent -> NavigationReasonSlowInternetConnectionWait
                    // The same folding applies: "SLOW_INTERNET_CONNECTION_EXIT" resolves to the
                    // camelCase entry with hostKey "slowInternetConnectionExit".
                    NavigationReasonSlowInternetConnectionExit.trainerEvent,
                    NavigationReasonSlowInternetConnectionExitAndroid.trainerEvent -> NavigationReasonSlowInternetConnectionExit

                    NavigationReasonResourceCouldNotBeDownloaded.trainerEvent -> NavigationReasonResourceCouldNotBeDownloaded
                    NavigationReasonNoMidiDeviceConnectedExit.trainerEvent -> NavigationReasonNoMidiDeviceConnectedExit
                    NavigationReasonExitWithError.trainerEvent -> NavigationReasonExitWithError

                    NavigationReasonInvalidAnimationScale.trainerEvent -> NavigationReasonInvalidAnimationScale

                    else -> null
                }
            }
        }
    }

    /**
     * Counter carries only a host name. It is not an incoming event name, and fromString does not
     * cover it.
     */
    enum class Counter(val hostKey: String) {
        StartedLessonCounter("StartedLessonCounter");
    }
}
