/*
 * Helpers for URLs and URL strings: inserting a language directory before the last path segment,
 * and sorting by file extension against fixed lists.
 */
package com.dralanex.solsania.extension

import android.net.Uri

import java.net.MalformedURLException
import java.net.URL

private val audioFilePathExtensions = listOf(
    "wav",
    "mp3",
    "aiff",
    "aifc",
    "aac",
    "wma"
)

private val videoFilePathExtensions = listOf(
    "mov",
    "mpg",
    "mpeg",
    "mp4"
)

@Throws(MalformedURLException::class)
fun URL.localized(language: String) : URL {
    // For "/media/intro.mp4" and "fr", the last segment is "intro.mp4" and the prefix is
    // "/media/", which gives "/media/fr/intro.mp4". The query and fragment are not carried over.
    val local = Uri.parse(toString()).lastPathSegment ?: ""
    val new = path.substringBeforeLast(local)
    return URL(protocol, host, port, "$new$language/$local")
}

fun URL.isVideoUrl() : Boolean {
    return videoFilePathExtensions.contains(this.path.split(".").last())
}


fun isAudioUrl(url: String): Boolean {
    val extension = url.split(".").lastOrNull() ?: return false
    return extension in audioFilePathExtensions
}

fun isMidiUrl(url: String): Boolean {
    // The match is case-sensitive on the text after the last dot, so a query string after ".mid"
    // stops it from matching.
    val extension = url.split(".").lastOrNull()
    return extension == "mid" || extension == "midi"
}
