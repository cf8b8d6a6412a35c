/*
 * Describes which feedback options each task feedback element shows, and whether switching is
 * allowed. The map is the source of truth. Two flags are read from it once, at construction. The
 * companion factories build the preset maps. An element with an empty list, or with no entry in
 * the map, counts as having no feedback.
 */
package com.dralanex.solsania.model.task

data class TaskFeedbackConfig(
    val config: Map<TaskFeedbackElement, List<TaskFeedbackOption>>,
    val switchingAllowed: Boolean,
) {
    /**
     * True only when the map holds a non-empty list for PLAY_BAR; a missing key gives false
     * through the elvis operator. Because it is declared in the body, equals, hashCode and
     * toString leave it out, and copy recomputes it from the new map.
     */
    val playbarFeedback = config[TaskFeedbackElement.PLAY_BAR]?.isNotEmpty() ?: false

    /**
     * Uses the same rule for FLYER_FEEDBACK; KEY_HIGHLIGHTS has no matching flag.
     */
    val flyerFeedback = config[TaskFeedbackElement.FLYER_FEEDBACK]?.isNotEmpty() ?: false

    companion object {
        /**
         * Maps every element to an empty list, so both flags come out false.
         */
        fun none(switchingAllowed: Boolean = false): TaskFeedbackConfig {
            return TaskFeedbackConfig(
                config = mapOf(
                    TaskFeedbackElement.PLAY_BAR to emptyList(),
                    TaskFeedbackElement.KEY_HIGHLIGHTS to emptyList(),
                    TaskFeedbackElement.FLYER_FEEDBACK to emptyList(),
                ),
                switchingAllowed = switchingAllowed
            )
        }

        /**
         * Enables only EXPECTATIONS on key highlights, so both flags stay false.
         */
        fun onlyExpectations(switchingAllowed: Boolean = false): TaskFeedbackConfig {
            return TaskFeedbackConfig(
                config = mapOf(
                    TaskFeedbackElement.PLAY_BAR to emptyList(),
                    TaskFeedbackElement.KEY_HIGHLIGHTS to listOf(TaskFeedbackOption.EXPECTATIONS),
                    TaskFeedbackElement.FLYER_FEEDBACK to emptyList(),
                ),
                switchingAllowed = switchingAllowed
            )
        }

        /**
         * Each Boolean switches one element between its preset list and an empty list. Play bar
         * and flyer get POSITIVE, NEGATIVE and EXPIRED; key highlights get POSITIVE and
         * EXPECTATIONS. For example, playbarFeedback = false maps PLAY_BAR to an empty list, so
         * the playbarFeedback flag reads false.
         */
        fun onlyPositiveKeyHighlights(
            switchingAllowed: Boolean = false,
            playbarFeedback: Boolean = true,
            flyerFeedback: Boolean = true,
            keyHighlightsFeedback: Boolean = true
        ): TaskFeedbackConfig {
            return TaskFeedbackConfig(
                config = mapOf(
                    TaskFeedbackElement.PLAY_BAR to if (playbarFeedback) listOf(
                        TaskFeedbackOption.POSITIVE,
                        TaskFeedbackOption.NEGATIVE,
                        TaskFeedbackOption.EXPIRED
                    ) else emptyList(),
                    TaskFeedbackElement.KEY_HIGHLIGHTS to if (keyHighlightsFeedback) listOf(
                        TaskFeedbackOption.POSITIVE,
                        TaskFeedbackOption.EXPECTATIONS
                    ) else emptyList(),
                    TaskFeedbackElement.FLYER_FEEDBACK to if (flyerFeedback) listOf(
                        TaskFeedbackOption.POSITIVE,
                        TaskFeedbackOption.NEGATIVE,
                        TaskFeedbackOption.EXPIRED
                    ) else emptyList(),
                ),
                switchingAllowed = switchingAllowed
            )
        }

        /**
         * Takes the same toggles as onlyPositiveKeyHighlights, but no element gets EXPIRED, and
         * key highlights also get NEGATIVE.
         */
        fun all(
            switchingAllowed: Boolean = false,
            playbarFeedback: Boolean = true,
            flyerFeedback: Boolean = true,
            keyHighlightsFeedback: Boolean = true
        ): TaskFeedbackConfig {
            return TaskFeedbackConfig(
                config = mapOf(
                    TaskFeedbackElement.PLAY_BAR to if (playbarFeedback) listOf(
                        TaskFeedbackOption.POSITIVE,
                        TaskFeedbackOption.NEGATIVE,
                    ) else emptyList(),
                    TaskFeedbackElement.KEY_HIGHLIGHTS to if (keyHighlightsFeedback) listOf(
                        TaskFeedbackOption.POSITIVE,
                        TaskFeedbackOption.NEGATIVE,
                        TaskFeedbackOption.EXPECTATIONS,
                    ) else emptyList(),
                    TaskFeedbackElement.FLYER_FEEDBACK to if (flyerFeedback) listOf(
                        TaskFeedbackOption.POSITIVE,
                        TaskFeedbackOption.NEGATIVE,
                    ) else emptyList(),
                ),
                switchingAllowed = switchingAllowed
            )
        }
    }
}
