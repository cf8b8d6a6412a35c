/*
 * Holds the wire strings used for analytics. The Keys enums name events and are passed as the key
 * argument of TrackingService.trackEvent, while the Info enums name entries in its info map. Each
 * entry carries its string in value, and callers must send value rather than the enum name,
 * because the two often differ. For example, Info.PlayedBackMusic.TASK_ID is sent as "segmentId".
 * Changing a value changes what gets recorded for every caller that uses it.
 */
package com.dralanex.solsania.service.tracking

object Tracking {
    /**
     * Event names, grouped by app feature.
     */
    object Keys {
        enum class AssessmentPage(val value: String) {
            ANSWERED_QUESTION("AnsweredLessonDifficultyQuestion"),
        }

        enum class Loop(val value: String) {
            ENABLED_LOOP("enabledLoop"),
            DISABLED_LOOP("disabledLoop"),
            CHANGED_LOOP("changedLoop"),
        }

        enum class Midi(val value: String) {
            DEVICE_DISCONNECTED_ALERT("deviceDisconnectedAlert"),
            DEVICE_DISCONNECTED_ALERT_EXIT_PRESSED("deviceDisconnectedAlertExitPressed"),
        }

        enum class AnimationScaling(val value: String) {
            DISPLAYED_ANIMATION_SCALING_DIALOG("displayedAnimationScalingDialog"),
        }

        enum class Network(val value: String) {
            SLOW_INTERNET_CONNECTION_ALERT("slowInternetConnectionAlert"),
            SLOW_INTERNET_CONNECTION_WAIT_PRESSED("slowInternetConnectionWaitPressed"),
            SLOW_INTERNET_CONNECTION_EXIT_PRESSED("slowInternetConnectionExitPressed"),
        }

        enum class UserInterface(val value: String) {
            PAUSED_BUTTON("pausedButton"),
            FULLSCREEN_BUTTON("fullscreenButton"),
            PLAY_BUTTON("playButton"),
            EXIT_BUTTON("exitButton"),
            NEXT_BUTTON("nextButton"),
            RESTART_BUTTON("restartButton"),
            TEMPO_BUTTON("tempoButton"),
            LOOP_BUTTON("loopButton"),
            FEEDBACK_BUTTON("feedbackButton"),
            METRONOME_BUTTON("metronomeButton"),
            TRAINER_RESTORED("trainerRestored"),
            ACTIVITY_FINISHED("activityFinished"),
            /**
             * The semicolon ends the entry list so that the companion object can follow it.
             */
            ;

            companion object {
                /**
                 * Maps a wire string back to its entry, and any unmatched string falls back to
                 * FULLSCREEN_BUTTON instead of failing; for example, from("playButton") gives
                 * PLAY_BUTTON while from("unknown") gives FULLSCREEN_BUTTON.
                 */
                fun from(value: String): UserInterface {
                    return entries.find { it.value == value } ?: FULLSCREEN_BUTTON
                }
            }
        }

        enum class Onboarding(val value: String) {
            DISPLAYED_NEXT_STEP_NAVIGATION_ONBOARDING("displayedNextStepNavigationOnboarding"),
        }

        enum class Instruments(val value: String) {
            GAIN_CORRECTION("gainCorrection"),
            ENERGY_BUCKET("energyBucket"),
        }

        enum class Performance(val value: String) {
            DISPLAYED_LOW_PERFORMANCE_DIALOG("displayedLowPerformanceDialog"),

            LOW_PERFORMANCE_DIALOG("lowPerformanceDialog")
        }

        enum class Mirga(val value: String) {
            SCROLLED_SCORE("scrolledScore"),
            SET_TEMPO("setTempo"),
            DSP_METRICS("dspMetrics"),
        }

        enum class Audio(val value: String) {
            NO_PITCH_DETECTED("noPitchDetected"),
            INPUT_DEVICE_CHANGED("inputDeviceChanged"),
            OUTPUT_DEVICE_CHANGED("outputDeviceChanged"),
        }

        /**
         * The event key that SystemTimingBasedPlaybackTrackingService.publish sends.
         */
        enum class PlayedBackMusic(val value: String) {
            PLAYBACK_MUSIC("playedBackMusic"),
        }
    }

    /**
     * Field names used as keys in the info map of trackEvent, grouped by the feature that sends
     * them.
     */
    object Info {
        enum class AssessmentPage(val value: String) {
            ANSWER("LessonDifficulty"),
        }

        /**
         * In the aggregate fields, the metric comes first and Min/Max/Average comes last, which
         * reverses the order used in the enum names.
         */
        enum class Mirga(val value: String) {
            TASK_ID("taskId"),
            SCORE_POSITION("scorePosition"),
            SELECTED_TEMPO("selectedTempo"),
            MIN_EXPECTATION_LATENCY("expectationLatencyMin"),
            MAX_EXPECTATION_LATENCY("expectationLatencyMax"),
            AVERAGE_EXPECTATION_LATENCY("expectationLatencyAverage"),
            MIN_NOTE_FEEDBACK_LATENCY("noteFeedbackLatencyMin"),
            MAX_NOTE_FEEDBACK_LATENCY("noteFeedbackLatencyMax"),
            AVERAGE_NOTE_FEEDBACK_LATENCY("noteFeedbackLatencyAverage"),
            MIN_FRAME_DROP_PERCENTAGE("frameDropPercentageMin"),
            MAX_FRAME_DROP_PERCENTAGE("frameDropPercentageMax"),
            AVERAGE_FRAME_DROP_PERCENTAGE("frameDropPercentageAverage"),
            MIN_DSP_LOAD("dspLoadMin"),
            MAX_DSP_LOAD("dspLoadMax"),
            AVERAGE_DSP_LOAD("dspLoadAverage"),
            FRAME_SIZE("frameSize"),
            SAMPLE_RATE("sampleRate"),
            ARCHITECTURE("architecture"),
            LOGICAL_CORE_COUNT("logicalCoreCount"),
            MIN_CIRCULAR_AUDIO_BUFFER_FILL_SIZE("circularAudioBufferFillSizeMin"),
            MAX_CIRCULAR_AUDIO_BUFFER_FILL_SIZE("circularAudioBufferFillSizeMax"),
            AVERAGE_CIRCULAR_AUDIO_BUFFER_FILL_SIZE("circularAudioBufferFillSizeAverage"),
        }

        enum class UserInterface(val value: String) {
            VALUE("value"),
            PAGE_NAME("pageName"),
            QUALITATIVE_FEEDBACK("qualitativeFeedback"),
            SELECTED("Selected"),
        }

        enum class Loop(val value: String) {
            NUMBER_OF_LOOPS("numberOfLoops"),
            LOOP_START_TIME("loopStartTime"),
            LOOP_DURATION("loopDuration"),
        }

        enum class Audio(val value: String) {
            PROBLEM_CLASS("audioInputProblemClass"),
            MEASUREMENT("audioInputProblemMeasurement"),
            DEVICE_NAME("deviceName"),
            DEVICE_TYPE("deviceType"),
            MIRGA_RUNNING("mirgaRunning"),
            INPUT_RUNNING("inputRunning"),
            OUTPUT_RUNNING("outputRunning")
        }

        enum class Device(val value: String) {
            DEVICE_MODEL("deviceModel")
        }

        enum class Lesson(val value: String) {
            /**
             * This string, including its space, is sent exactly as written.
             */
            LESSON_ID("Lesson Id")
        }

        enum class Step(val value: String) {
            STEP_ID("StepId")
        }

        /**
         * Fields of the playedBackMusic event: ID carries the lesson step name, TASK_ID carries
         * the task id under "segmentId", and TEMPO carries the tempo as a percentage.
         */
        enum class PlayedBackMusic(val value: String) {
            ID("id"),
            DURATION("duration"),
            SONG_ID("songId"),
            TASK_ID("segmentId"),
            TEMPO("tempo"),
            TEMPLATE("template"),
        }

        enum class Instruments(val value: String) {
            GAIN_CORRECTION_START("gainCorrectionStart"),
            GAIN_CORRECTION_END("gainCorrectionEnd"),
            /**
             * This shares its string with Keys.Instruments.ENERGY_BUCKET, but one is an event key
             * and the other an info-map field, so the two never meet in the same map.
             */
            ENERGY_BUCKET_X("energyBucket"),
        }

        enum class Metronome(val value: String) {
            /**
             * The playedBackMusic event also uses this field, so one info map can mix entries from
             * different Info enums.
             */
            METRONOME_ENABLED("metronomeEnabled"),
        }

        /**
         * These follow the same metric-first, aggregate-last naming as the Mirga fields.
         */
        enum class UI(val value: String) {
            MIN_FPS("fpsMin"),
            MAX_FPS("fpsMax"),
            AVERAGE_FPS("fpsAverage"),
        }
    }
}
