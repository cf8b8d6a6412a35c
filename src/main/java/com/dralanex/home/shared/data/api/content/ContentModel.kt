/*
 * Defines the serializable shapes of the content JSON and converts them into app entities. Payload
 * classes map lowercase or snake_case keys through SerialName, and their toContent methods fill
 * gaps: empty or null image URLs become placeholder images, null text becomes empty, and level
 * strings and sublevel numbers go through the ParsingHelper extensions to become UserLevel and
 * ContentLevel values. LessonStepsContent, LessonStepsPayloadWrapper and LessonStepsPayload mirror
 * the nesting of the lesson-steps response.
 */
package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.HandInfo
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.entity.SongInfo
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.entity.UserLevel
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Returns [url] or a placeholder URL when it's null or empty. */
internal fun pictureUrl(url: String?): String {
    // Used by Song, SongCategoryPayload and SongCollectionPayload; Course and Lesson call their
    // own private pictureUrl instead, because a member function wins over this top-level one.
    return url.takeIf { !it.isNullOrEmpty() }
        ?: "https://via.placeholder.com/400x400.png?text=Lesson+Image+Placeholder"
}

/**
 * Turns each literal backslash-n pair into a real line break, so Top\nHits written with a real
 * backslash becomes Top and Hits on two lines.
 */
internal fun formatNewLines(text: String): String {
    return text.replace("\\n", "\n")
}

/**
 * Picks the All sublevel of the matching tier; any UserLevel other than BEGINNER and INTERMEDIATE
 * maps to Advanced.All.
 */
internal fun UserLevel.toSubLevel(): ContentLevel {
    return when (this) {
        UserLevel.BEGINNER -> ContentLevel.Beginner.All
        UserLevel.INTERMEDIATE -> ContentLevel.Intermediate.All
        else -> ContentLevel.Advanced.All
    }
}

/**
 * Groups the wire types as nested declarations; LongParameterList is suppressed for their wide
 * constructors.
 */
@Suppress("LongParameterList")
interface ContentModel {
    interface CollectionResponse {
        @Serializable
        data class Course(
            val level: String,
            val lessons: List<Lesson>,
        )
    }

    /**
     * Generic envelope: lastmodified arrives as an Int next to a payload of type T, such as a
     * course list or a course map.
     */
    @Serializable
    data class Content<T>(
        @SerialName(value = "lastmodified")
        val lastModified: Int,
        val payload: T
    )

    @Serializable
    data class Course(
        val id: Int,
        val name: String,
        val description: String,
        val level: String,
        @SerialName("coursepictureurl")
        val pictureUrl: String,
        @SerialName("courseheropictureurl")
        val heroPictureUrl: String,
        @SerialName("numberoflessons")
        val numberOfLessons: Int,
        @SerialName("sublevel")
        val subLevel: Int? = null,
    ) : ParsingHelper {

        /**
         * The level string is parsed twice, once for the level and once to pick the sublevel tier.
         * Level "1" with subLevel 2 gives BEGINNER and Beginner2, and a null subLevel gives that
         * tier's All.
         */
        fun toContent() = com.dralanex.home.shared.entity.Course(
            id = this.id,
            name = this.name,
            description = this.description,
            level = this.userLevelFrom(this.level),
            pictureUrl = pictureUrl(pictureUrl),
            heroImageUrl = heroPictureUrl(heroPictureUrl),
            subLevel = userSubLevelFrom(subLevel, userLevelFrom(level))
        )

        /**
         * Only an empty string is replaced, since the field cannot be null; the hero image has its
         * own wider placeholder below.
         */
        private fun pictureUrl(url: String): String {
            return url.ifEmpty {
                "https://via.placeholder.com/400x400.png?text=Course+Image+Placeholder"
            }
        }

        private fun heroPictureUrl(url: String): String {
            return url.ifEmpty {
                "https://via.placeholder.com/942x332.png?text=Course+Hero+Image+Placeholder"
            }
        }

    }

    /**
     * Unlike Course, level and sublevel may be absent, and name, description and song may be null;
     * toContent fills each of these with a default.
     */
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
        val stepIds: List<Int?>
    ) : ParsingHelper {
        /**
         * Null name and description become empty, isFree is true only for 1, and null step ids are
         * dropped, so steps [3, null, 5] become [3, 5].
         */
        fun toContent(courseId: Int): com.dralanex.home.shared.entity.Lesson {
            return com.dralanex.home.shared.entity.Lesson(
                id = id,
                courseId = courseId,
                name = name.orEmpty(),
                description = description.orEmpty(),
                songInfo = songInfo(songInfo),

                isFree = isFree.getBool(),
                level = level(level),
                pictureUrl = pictureUrl(pictureUrl),
                heroImageUrl = heroPictureUrl(heroPictureUrl),
                songImageUrl = songPictureUrl(songPictureUrl),
                hqSongImageUrl = songHQPictureUrl(hqSongPictureUrl),
                subLevel = sublevel(sublevel, level(level)),
                isNew = isNew,
                stepIds = stepIds.filterNotNull()
            )
        }

        /**
         * The four image helpers replace only empty strings, because every image field of Lesson
         * is non-nullable.
         */
        private fun pictureUrl(url: String): String {
            val placeholder = "https://via.placeholder.com/400x400.png?text=Lesson+Image+Placeholder"

            return url.ifEmpty { placeholder }
        }

        private fun heroPictureUrl(url: String): String {
            val placeholder =
                "https://via.placeholder.com/942x332.png?text=Lesson+Hero+Image+Placeholder"

            return url.ifEmpty { placeholder }
        }

        private fun songPictureUrl(url: String): String {
            val placeholder = "https://via.placeholder.com/150/0000FF/808080"

            return url.ifEmpty { placeholder }
        }

        private fun songHQPictureUrl(url: String): String {
            val placeholder = "https://via.placeholder.com/350/0000FF/808080"

            return url.ifEmpty { placeholder }
        }

        /**
         * A missing level counts as BEGINNER; a present one follows userLevelFrom, so an empty
         * string becomes ADVANCED.
         */
        private fun level(level: String?): UserLevel = level?.let { userLevelFrom(level) } ?: UserLevel.BEGINNER

        /**
         * A null sublevel gives Beginner.All whatever the level; otherwise it is resolved inside
         * the level's tier, so 3 with INTERMEDIATE gives Intermediate3.
         */
        private fun sublevel(sublevel: Int?, level: UserLevel): ContentLevel = sublevel?.let { userSubLevelFrom(sublevel, level) } ?: ContentLevel.Beginner.All

        /**
         * A null song yields id 0 and empty strings; artist names are joined with single spaces,
         * so artists A and B give "A B", and a null artist list gives an empty artist.
         */
        private fun songInfo(songInfo: LessonSongInfo?): SongInfo {
            val songArtistNames = songInfo?.artistsInfo?.joinToString(separator = " ") { it.name }

            return SongInfo(
                id = songInfo?.songId ?: 0,
                name = songInfo?.name.orEmpty(),
                slug = songInfo?.songSlug.orEmpty(),
                legalStatus = songInfo?.songLicense.orEmpty(),
                artist = songArtistNames.orEmpty()
            )
        }
    }

    /**
     * Colors are kept apart from the collections; SongCollectionPayload.toContent receives the
     * color to attach as an argument.
     */
    @Serializable
    data class FreddieSongCollection(
        val collections: List<SongCollectionPayload>,
        val backgroundColors: List<String>
    )


    // ---------- LessonSongArtisInfo ---------- //

    @Serializable
    data class LessonSongArtisInfo(
        val name: String
    )

    /**
     * Slug, legal status and artists may be null; Lesson's songInfo turns each of them into an
     * empty string when absent.
     */
    @Serializable
    data class LessonSongInfo(
        @SerialName(value = "song_id") val songId: Int,
        val name: String,
        @SerialName(value = "slug") val songSlug: String?,
        @SerialName(value = "legal_status") val songLicense: String?,
        @SerialName(value = "artists") val artistsInfo: List<LessonSongArtisInfo>?
    )

    /**
     * Decoded from the lessonsteps list with lowercase JSON keys; data carries the hand code and
     * quincyPath.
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
         * Arguments are passed by position, so their order must match the entity constructor. The
         * step type goes through stepTypeFrom, and a missing hand stays null instead of defaulting
         * to RIGHT.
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
                stepTypeFrom(stepType),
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

    /**
     * Unlike LessonSongInfo, slug is required here, and toContent passes null for the artist.
     */
    @Serializable
    data class LessonStepSongInfo(
        @SerialName("song_id")
        val songId: Int,
        val name: String,
        val slug: String,
        @SerialName("legal_status")
        val legalStatus: String?
    ) {
        // A missing legal status is reported as "NA"
        fun toContent(): SongInfo = SongInfo(
            songId,
            name,
            slug,
            legalStatus ?: "NA",
            null
        )
    }

    /**
     * Mirrors the response nesting of lessons, then payload, then the lesson fields, so the steps
     * sit two objects deep.
     */
    @Serializable
    data class LessonStepsContent(
        val lessons: LessonStepsPayloadWrapper
    )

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

    /**
     * Matches the payload key inside lessons.
     */
    @Serializable
    data class LessonStepsPayloadWrapper(
        val payload: LessonStepsPayload
    )

    /**
     * A flat list of lesson step ids under the lessonStepIds key.
     */
    @Serializable
    data class MutedAudioContent(
        val lessonStepIds: List<Int>,
    )

    /**
     * Its functions are member extensions, so they can be called only inside a type that
     * implements ParsingHelper; Course, Lesson, LessonStep and Song implement it for that reason.
     */
    interface ParsingHelper {

        /**
         * Matching is exact and case-sensitive; any other value, including an empty string,
         * becomes FULL_SCORE.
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
         * Sublevels 1 to 3 pick the numbered level within the tier, and null or any other number
         * gives that tier's All, so BEGINNER with 4 gives Beginner.All. Any other user level
         * ignores the sublevel and gives Advanced.All.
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
         * Only "1" and "2" are recognised; "3", "" or "beginner" all become ADVANCED.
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

    /**
     * Wraps the release history list under the history key.
     */
    @Serializable
    data class ReleaseTagList(
        val history: List<ReleaseTags>
    )

    /**
     * releaseDatetime is read by the offset-dropping serializer, and the version and description
     * fields default to null when absent.
     */
    @Serializable
    data class ReleaseTags(
        @Serializable(LocalDateTimeExcludeTimeZoneIso8601Serializer::class)
        val releaseDatetime: LocalDateTime,
        @SerialName("releasetag")
        val releaseTag: String,
        val minimalIosVersion: String? = null,
        val minimalAndroidVersion: String? = null,
        @SerialName("quincyReleasetag")
        val quincyReleaseTag: String? = null,
        val description: String? = null,
    ) {
        /**
         * Returns the shared description; there is no separate iOS field.
         */
        val iosDescription: String?
            get() = description
    }

    /**
     * songId defaults to 0 when absent but may also arrive as null; a null or empty tileImage
     * later becomes the lesson placeholder through the top-level pictureUrl.
     */
    @Serializable
    data class Song(
        val songId: Int? = 0,
        val courseId: Int,
        val name: String = "",
        val songSlug: String,
        val legalStatus: String = "",
        val artist: String,
        val level: String,
        val tileImage: String? = "",
        val isPremium: Boolean,
        val isNew: Boolean,
        @SerialName("sublevel") val subLevel: Int? = null,
    ) : ParsingHelper {
        /**
         * The caller supplies lessonId because it is not in the payload; a null subLevel gives the
         * tier's All, so level "2" without subLevel yields Intermediate.All.
         */
        fun toContent(lessonId: Int) = com.dralanex.home.shared.entity.Song(
            songId = songId,
            lessonId = lessonId,
            courseId = courseId,
            name = name,
            songSlug = songSlug,
            legalStatus = legalStatus,
            artist = artist,
            level = userLevelFrom(level),
            tileImage = pictureUrl(tileImage),
            isPremium = isPremium,
            isNew = isNew,
            subLevel = userSubLevelFrom(subLevel, userLevelFrom(level))
        )
    }

    /**
     * The song id lists keep their null entries and pass them to SongCategory unfiltered, unlike
     * Lesson's stepIds.
     */
    @Serializable
    data class SongCategoryPayload(
        val id: Int,
        val slug: String,
        val name: String,
        val nameFormatted: String? = null,
        val description: String,
        val tileImage: String?,
        val heroImage: String?,
        val highlightedSongs: List<Int?>,
        val isHighlighted: Boolean,
        val selectedSongs: List<Int?>,
    ) {
        // An empty formatted name falls back to the plain name.
        fun toContent(): SongCategory = SongCategory(
            categoryId = id,
            slug = slug,
            name = name,
            fullName = nameFormatted?.takeIf { it.isNotEmpty() } ?: name,
            description = description,
            tileImage = pictureUrl(tileImage),
            heroImage = pictureUrl(heroImage),
            highlightedSongs = highlightedSongs,
            isHighlighted = isHighlighted,
            selectedSongs = selectedSongs,
        )
    }

    @Serializable
    data class SongCollectionPayload(
        val id: Int,
        val name: String,
        val nameFormatted: String? = null,
        val slug: String,
        val description: String,
        val tileImage: String?,
        val heroImage: String?,
        val selectedSongs: List<Int?>
    ) {
        /**
         * A null nameFormatted falls back to name, but an empty one is kept; literal backslash-n
         * pairs then become line breaks.
         */
        fun toContent(backgroundColor: String): SongCollection =
            SongCollection(
                id,
                name,
                formatNewLines(nameFormatted ?: name),
                slug,
                description,
                pictureUrl(tileImage),
                pictureUrl(heroImage),
                selectedSongs,
                backgroundColor
            )
    }
}
