package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.entity.HandInfo
import com.dralanex.home.shared.entity.SongInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface ContentModel {

    /**
     * Every property lacks a default, so kotlinx.serialization rejects a payload missing any of
     * these lowercase keys.
     */
    @Serializable
    data class LessonStep(
        @SerialName("id") val id: Int,
        @SerialName("lessonid") val lessonId: Int,
        @SerialName("stepnumber") val stepNumber: Int,
        @SerialName("templatetype") val type: String,
        @SerialName("stepheadline") val stepHeadline: String,
        @SerialName("steptype") val stepType: String,
        @SerialName("data") val data: LessonStepsDataPayload,
        @SerialName("descriptionheadline") val descriptionHeadline: String,
    ) :
        ParsingHelper {

        /**
         * Arguments are positional, so their order must match the entity constructor; stepNumber
         * comes before lessonId here. A missing hand stays null rather than becoming RIGHT.
         */
        fun toContent(
            courseId: Int,
            songInfo: SongInfo?,
            nextLessonId: Int?,
        ): com.dralanex.home.shared.entity.LessonStep =
            com.dralanex.home.shared.entity.LessonStep(
                id,
                stepNumber,
                lessonId,
                courseId,
                nextLessonId,
                data.quincyPath,
                stepTypeFrom(this, stepType),
                stepHeadline,
                descriptionHeadline,
                data.hand?.handInfoFromString(),
                songInfo,
            )

        // "b" and "l" select both or the left hand; anything else means the right hand.
        private fun String.handInfoFromString(): HandInfo = when (this) {
            "b" -> HandInfo.BOTH
            "l" -> HandInfo.LEFT
            else -> HandInfo.RIGHT
        }
    }
}
