package com.dralanex.home.shared.data.api.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Groups the serializable API content models. In Lesson, only level and sublevel have defaults, so
 * they alone may be left out of the JSON; each SerialName must match its JSON key exactly.
 */
interface ContentModel {

    // ---------- Lesson ---------- //

    @Serializable
    data class Lesson(
        val id: Int,
        val name: String?,
        val description: String?,
        val level: String? = null,
        val sublevel: Int? = null,
        @SerialName("isfree")
        val isFree: Int,
        @SerialName("song")
        val songInfo: LessonSongInfo?,
        @SerialName("pictureurl")
        val songPictureUrl: String,
        @SerialName("hqpictureurl")
        val hqSongPictureUrl: String,
        @SerialName("lessonpictureurl")
        val pictureUrl: String,
        @SerialName("lessonheropictureurl")
        val heroPictureUrl: String,
        val isNew: Boolean,
        @SerialName("steps")
        val stepIds: List<Int>
    ) : ParsingHelper

    // ---------- LessonSongArtisInfo ---------- //

    @Serializable
    data class LessonSongArtisInfo(
        val name: String
    )

}
