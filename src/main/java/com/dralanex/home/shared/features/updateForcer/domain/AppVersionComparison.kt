package com.dralanex.home.shared.features.updateForcer.domain

/**
 * True when [installedVersion] is lower than [requiredVersion], so an update is needed. Versions are
 * dot-separated integers compared segment-by-segment and missing segments count as `0` — `"11"` is
 * treated as equal to `"11.0.0.0"`. An unparseable version on either side yields `false` instead of
 * crashing.
 */
fun needsUpdate(installedVersion: String, requiredVersion: String): Boolean {
    val installedSegments = installedVersion.toVersionSegments() ?: return false
    val requiredSegments = requiredVersion.toVersionSegments() ?: return false
    // Walking the longer list lets extra segments count: "11" against "11.0.1" compares 0 with 1,
    // so an update is needed.
    val segmentCount = maxOf(installedSegments.size, requiredSegments.size)
    for (i in 0 until segmentCount) {
        // A missing trailing segment is compared as 0.
        val installed = installedSegments.getOrElse(i) { 0 }
        val required = requiredSegments.getOrElse(i) { 0 }
        // The first differing segment decides, compared as numbers: "1.10" against "1.9" is 10
        // versus 9, so no update is needed.
        if (installed != required) return required > installed
    }
    // Every segment matched, so the versions are equal and no update is needed.
    return false
}

/**
 * True when [osVersion] has reached [minimalSystemRequiredVersion], forcing the update to be
 * mandatory. Only the major version matters: "14" is forced by requirement "13" or "14", but not by
 * "15". An unparseable major on either side makes it `false`.
 */
fun isUpdateForced(osVersion: String, minimalSystemRequiredVersion: String): Boolean {
    val os = osVersion.majorVersion() ?: return false
    val required = minimalSystemRequiredVersion.majorVersion() ?: return false
    return os >= required
}

/** The major (first) segment, e.g. `" 14.2.1 "` -> `14`; null when it is missing or not an integer. */
private fun String.majorVersion(): Int? =
    trim().substringBefore('.').toIntOrNull()

/**
 * Splits a dot-separated version into its integer segments; null when any segment is not an
 * integer. Surrounding whitespace is ignored.
 */
private fun String.toVersionSegments(): List<Int>? =
    trim().split('.').map { segment -> segment.toIntOrNull() ?: return null }
