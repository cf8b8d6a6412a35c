/*
 * Holds one lesson step as a serializable record: its place in a lesson and course, step type,
 * display text, optional hand and song data, and a mute flag.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be left out of decoded input, but handInfo and songInfo have no
 * default, so under default settings they must be present, even as null.
 */
@Serializable
data class LessonStep(
    val id: Int,
    val stepNumber: Int,
    val lessonId: Int,
    val courseId: Int,
    val nextLessonId: Int? = null,
    val quincyPath: String,
    val stepType: StepType = StepType.FULL_SCORE,
    val name: String = "",
    val description: String = "",
    val handInfo: HandInfo?,
    val songInfo: SongInfo?,
    val muteAudio: Boolean = false,
)
