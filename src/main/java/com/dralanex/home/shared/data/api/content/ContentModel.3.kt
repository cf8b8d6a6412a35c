package com.dralanex.home.shared.data.api.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface ContentModel {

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
         * Only picture URLs get a fallback. An empty string becomes a fixed placeholder image, so
         * the entity never holds an empty picture URL.
         */
        fun toContent() = com.dralanex.home.shared.entity.Course(
            id = this.id,
            title = this.name,
            description = this.description,
            contentLevel = this.userLevelFrom(this.level),
            coursePictureUrl = pictureUrl(pictureUrl),
            courseHeroPictureUrl = heroPictureUrl(heroPictureUrl),
            sublevel = userSubLevelFrom(subLevel, userLevelFrom(level))
        )

        private fun pictureUrl(url: String): String {
            return url.ifEmpty {
                "https://via.placeholder.com/400x400.png?text=Course+Image+Placeholder"
            }
        }

        /**
         * The hero fallback is a separate, wide image rather than the square course one.
         */
        private fun heroPictureUrl(url: String): String {
            return url.ifEmpty {
                "https://via.placeholder.com/942x332.png?text=Course+Hero+Image+Placeholder"
            }
        }

    }

}
