/*
 * Classifies an image path by its final extension, returning UNSUPPORTED when there is none.
 */
package com.dralanex.solsania.model.playlist

enum class ImageType {
    SVG, UNSUPPORTED;

    companion object {
        fun toImageType(path: String): ImageType {
            val index = path.lastIndexOf(".")

            if(index < 0) return UNSUPPORTED

            // The substring keeps the dot, so "a.svg" yields ".svg", and the match is
            // case-sensitive.
            val fileExtension = path.substring(index)

            return when(fileExtension){
                ".svg" -> SVG
                else -> UNSUPPORTED
            }
        }
    }
}
