/*
 * String helpers for paths and file names: trailing slashes, inserting a language segment, and
 * sorting by scheme or extension.
 */
package com.dralanex.solsania.extension

fun String.withTrailingSlash() : String {
    // An empty string stays empty instead of becoming "/".
    return if (this.isEmpty()) {
        this
    } else if (this.last() == '/') {
        this
    } else {
        "${this}/"
    }
}

fun String.localized(language: String) : String {
    // Empty segments are dropped, so "/a//b.html" with "de" gives "a/de/b.html" without a leading
    // slash. The path must have at least one segment, or removeAt has nothing to remove.
    val components = this.split("/").filter { it.isNotEmpty() }.toMutableList()
    val rawPath = components.removeAt(components.lastIndex)
    components.add(language)
    components.add(rawPath)
    return components.joinToString("/")
}

fun String.isHttp() : Boolean {
    return this.startsWith("http", ignoreCase = true)
}

fun String.isVideoUrl() : Boolean {
    // The extension is the text after the last dot and is compared case-sensitively, so "clip.MP4"
    // does not count as video.
    val extension = this.split(".").last()
    val extensions = setOf(
        "mov",
        "mpg",
        "mpeg",
        "mp4"
    )
    return extensions.contains(extension)
}

fun String.isZip() : Boolean {
    return this.split(".").last() == "zip"
}

fun String.isAudio() : Boolean {
    val extension = this.split(".").last()
    val extensions = setOf(
        "m4a",
        "mp3",
        "wav"
    )
    return extensions.contains(extension)
}

fun String.dropLastPathComponent(): String {
    // Empty pieces are kept, so "a/b/" gives "a/b" and a string with no slash gives "".
    return this.split("/").dropLast(1).joinToString("/")
}

fun String.dropExtension(): String {
    return this.split(".").dropLast(1).joinToString(".")
}
