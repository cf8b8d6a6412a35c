/*
 * Defines the string keys and values used to describe activity and task progress as key–value
 * maps. Each enum pairs its constants with the strings written into the maps. Playable holds
 * progress fields shared by activities and tasks. The two info classes flatten their state into
 * maps tagged with an event type, and a task's map nests its activity's map.
 */
package com.dralanex.solsania.service.activity.progress

object ActivityProgressModel {
    /**
     * Key under which each event map stores its EventType value.
     */
    private const val kEventType = "eventType"

    enum class EventType(val value: String) {
        ACTIVITY_STARTED("activityStarted"),
        ACTIVITY_COMPLETED("activityCompleted"),
        TASK_STARTED("taskStarted"),
        TASK_COMPLETED("taskCompleted"),
        TASK_LOOPED("taskLooped"),
        VIDEO_STEP_COMPLETED("videoStepCompleted")
    }

    enum class PlayingMistake(val value: String) {
        WRONG_HAND_POSITION("wrongHandposition"),
        KEY_SIGNATURE_MISTAKES("keySignatureMistakes"),
        NOTE_DURATION_MISTAKES("noteDurationMistakes"),
        TEMPO_OVER_CHALLENGE("tempoOverchallenge"),
        LEARNING_GOAL_OVER_CHALLENGE("learningGoalOverchallenge");

        companion object {
            /**
             * Returns the mistake whose string matches exactly, or null when none does.
             */
            fun from(value: String): PlayingMistake? {
                return PlayingMistake.values().find { it.value == value }
            }
        }
    }

    enum class ActivityInfo(val value: String) {
        ID("id"),
        DIRECTORY("directory"),
        TEMPLATE("template"),
        TEMPO("tempo"),
        METRONOME_ENABLED("metronomeEnabled")
    }

    enum class TaskInfo(val value: String) {
        SEGMENT_ID("segmentId"),
        TYPE("type"),
        INDEX("index"),
        FEEDBACK("feedback"),
        ACTIVITY("activity"),
        SUCCESS_THRESHOLD("successThreshold"),
        SCORE("score"),
        PLAYING_MISTAKE("playingMistake"),
        METRONOME_ENABLED("metronomeEnabled")
    }

    /**
     * Mutable progress fields shared by activities and tasks; tempo starts at 100.
     */
    open class Playable {
        var started: Boolean = false
        var finished: Boolean = false
        var tempo: Int = 100
        var metronomeEnabled: Boolean = false
        var positiveNotes: Int = 0
    }

    class CurrentActivityInfo(
        var id: String,
        var directory: String,
        var template: String?
    ) : Playable() {
        /**
         * Builds the map with listOfNotNull, so a null template leaves its key out instead of
         * storing null, which Map<String, Any> can't hold.
         */
        fun toMap(): Map<String, Any> = listOfNotNull<Pair<String, Any>>(
            ActivityInfo.ID.value to id,
            ActivityInfo.DIRECTORY.value to directory,
            template?.let { ActivityInfo.TEMPLATE.value to it },
            ActivityInfo.TEMPO.value to tempo,
            ActivityInfo.METRONOME_ENABLED.value to metronomeEnabled
        ).toMap()

        /**
         * Copies the base map and adds the event type, so the activity map nested in a task map
         * carries no event key.
         */
        fun toMap(event: EventType): Map<String, Any> {
            val result = toMap().toMutableMap()
            result[kEventType] = event.value
            return result
        }
    }

    class CurrentTaskInfo(
        var segmentId: String,
        var index: Int,
        var activity: CurrentActivityInfo,
        var successThreshold: Double
    ) : Playable() {
        fun toMap(
            event: EventType,
            feedback: Boolean? = null,
            score: Double? = null,
            playingMistakes: Map<PlayingMistake, Boolean>? = null,
            metadata: Map<String, Any>? = null
        ): Map<String, Any> {
            val result = mutableMapOf<String, Any>(
                kEventType to event.value,
                TaskInfo.INDEX.value to index,
                TaskInfo.SEGMENT_ID.value to segmentId,
                TaskInfo.SUCCESS_THRESHOLD.value to successThreshold,
                TaskInfo.ACTIVITY.value to activity.toMap(),
                TaskInfo.METRONOME_ENABLED.value to activity.metronomeEnabled
            )

            feedback?.let { result[TaskInfo.FEEDBACK.value] = it }
            score?.let { result[TaskInfo.SCORE.value] = it }
            // Metadata and then mistakes are written last, so a metadata key can replace a base
            // entry and a mistake key can replace either.
            metadata?.forEach { (key, value) -> result[key] = value }
            playingMistakes?.forEach { (key, value) -> result[key.value] = value }

            return result
        }
    }
}
