package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.entity.UserLevel
import kotlinx.serialization.Serializable

interface ContentModel {

    @Serializable
    data class LessonStepsPayloadWrapper(
        val payload: LessonStepsPayload
    )

    @Serializable
    data class MutedAudioContent(
        val lessonStepIds: List<Int>,
    )

    interface ParsingHelper {

        /**
         * Any unrecognised or differently cased string falls through to FULL_SCORE instead of
         * failing, so a new server step type is parsed as a full score.
         */
        fun <T : ParsingHelper> T.stepTypeFrom(string: String) =
            when (string) {
                "video" -> StepType.VIDEO
                "learnTheKeys" -> StepType.LEARN_THE_KEYS
                "playInTime" -> StepType.PLAY_IN_TIME
                "didacticTopic" -> StepType.DIDACTIC_TOPIC
                "fingerGym" -> StepType.FINGER_GYM
                "playWithTheBand" -> StepType.PLAY_WITH_THE_BAND
                "getToKnowTheSong" -> StepType.GET_TO_KNOW_THE_SONG
                else -> StepType.FULL_SCORE
            }

        /**
         * A null or out-of-range subLevel gives that level's All. ADVANCED ignores subLevel
         * entirely.
         */
        fun <T : ParsingHelper> T.userSubLevelFrom(
            subLevel: Int?,
            userLevel: UserLevel,
        ): ContentLevel =
            when (userLevel) {
                UserLevel.BEGINNER -> when (subLevel) {
                    1 -> ContentLevel.Beginner.Beginner1
                    2 -> ContentLevel.Beginner.Beginner2
                    3 -> ContentLevel.Beginner.Beginner3
                    else -> ContentLevel.Beginner.All
                }

                UserLevel.INTERMEDIATE -> when (subLevel) {
                    1 -> ContentLevel.Intermediate.Intermediate1
                    2 -> ContentLevel.Intermediate.Intermediate2
                    3 -> ContentLevel.Intermediate.Intermediate3
                    else -> ContentLevel.Intermediate.All
                }

                else -> ContentLevel.Advanced.All
            }

        /**
         * Only "1" and "2" are mapped explicitly; an empty, unknown or padded string becomes
         * ADVANCED.
         */
        fun <T : ParsingHelper> T.userLevelFrom(string: String) =
            when (string) {
                "2" -> UserLevel.INTERMEDIATE
                "1" -> UserLevel.BEGINNER
                else -> UserLevel.ADVANCED
            }

        /**
         * Only exactly 1 is true; 0, 2 and -1 are all false.
         */
        fun Int.getBool(): Boolean = (this == 1)
    }
}
