/*
 * Declares a suspending release-tag lookup and a switch for an update timer.
 */
package com.dralanex.home.shared.services

interface ReleaseTagUpdateService {
    suspend fun getLatestReleaseTag(shouldRestartExistingJob: Boolean = false)
    fun setUpdateTimerActive(enabled: Boolean)
}
