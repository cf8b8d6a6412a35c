package com.dralanex.home.shared.data.api.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Groups the serializable content response models under one name; JSON keys map through
 * SerialName, and a missing hand decodes to null.
 */
@Suppress("LongParameterList")
interface ContentModel {

    /**
     * Response models
     */

    // lesson step payload
    @Serializable
    data class LessonStepsPayload(
        @SerialName("lessonid") val lessonId: Int,
        @SerialName("courseid") val courseId: Int,
        @SerialName("nextlessonid") val nextLessonId: Int?,
        @SerialName("song") val songInfo: LessonStepSongInfo?,
        @SerialName("lessonsteps") val lessonSteps: List<LessonStep>
    )

    // lesson step data payload
    @Serializable
    data class LessonStepsDataPayload(
        val hand: String? = null,
        val quincyPath: String
    )
}
