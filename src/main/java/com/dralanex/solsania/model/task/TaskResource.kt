/*
 * Holds a resource URL with optional fallback and destination URLs; ordering compares the url
 * strings alone and ignores the other two.
 */
package com.dralanex.solsania.model.task

data class TaskResource(
    val url: String,
    val fallbackURL: String?,
    val destinationUrl: String? = null,
) : Comparable<TaskResource> {
    override fun compareTo(other: TaskResource): Int {
        if (url < other.url) return -1
        if (url > other.url) return 1
        return 0
    }
}
