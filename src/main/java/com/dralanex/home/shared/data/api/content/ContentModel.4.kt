package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.SongInfo
import com.dralanex.home.shared.entity.UserLevel
import kotlinx.serialization.Serializable

internal interface ContentModel {

    /**
     * Only level and sublevel may be absent from the payload.
     */
    @Serializable
    internal data class Lesson(
        val id: Int,
        val name: String?,
        val description: String?,
        val level: String? = null,
        val sublevel: Int? = null,
        val isFree: Int,
        val songInfo: LessonSongInfo?,
        val songPictureUrl: String,
        val hqSongPictureUrl: String,
        val pictureUrl: String,
        val heroPictureUrl: String,
        val isNew: Boolean,
        val stepIds: List<Int?>
    ) : ParsingHelper {
        /**
         * The payload carries no course id, so the caller must supply the owning one. Null step
         * ids are dropped, keeping the order of the rest.
         */
        fun toContent(courseId: Int): com.dralanex.home.shared.entity.Lesson {
            return com.dralanex.home.shared.entity.Lesson(
                id = id,
                courseId = courseId,
                title = name.orEmpty(),
                description = description.orEmpty(),
                songInfo = songInfo(songInfo),

                isFree = isFree.bool,
                level = level(level),
                pictureUrl = pictureUrl(pictureUrl),
                heroPictureUrl = heroPictureUrl(heroPictureUrl),
                songPictureUrl = songPictureUrl(songPictureUrl),
                songHqPictureUrl = songHQPictureUrl(hqSongPictureUrl),
                sublevel = sublevel(sublevel, level(level)),
                isNew = isNew,
                stepIds = stepIds.filterNotNull()
            )
        }

        /**
         * Only an empty string gets the placeholder. Any non-empty URL passes through unchecked.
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
         * A missing level defaults to BEGINNER.
         */
        private fun level(level: String?): UserLevel = level?.let { userLevelFrom(level) } ?: UserLevel.BEGINNER

        /**
         * A missing sublevel falls back to Beginner.All even when the parsed level is higher. A
         * present sublevel is resolved against the already-parsed level rather than the raw
         * string.
         */
        private fun sublevel(sublevel: Int?, level: UserLevel): ContentLevel = sublevel?.let { userSubLevelFrom(sublevel, level) } ?: ContentLevel.Beginner.All

        /**
         * A null songInfo still yields a SongInfo, with id 0 and empty strings. Artist names are
         * joined by single spaces, so "A" and "B" become "A B".
         */
        private fun songInfo(songInfo: LessonSongInfo?): SongInfo {
            val songArtistNames = songInfo?.artistsInfo?.joinToString(separator = " ") { it.name }

            return SongInfo(
                id = songInfo?.songId ?: 0,
                name = songInfo?.name.orEmpty(),
                slug = songInfo?.songSlug.orEmpty(),
                license = songInfo?.songLicense.orEmpty(),
                artistNames = songArtistNames.orEmpty()
            )
        }
    }

    @Serializable
    internal data class FreddieSongCollection(
        val collections: List<SongCollectionPayload>,
        val backgroundColors: List<String>
    )
}
