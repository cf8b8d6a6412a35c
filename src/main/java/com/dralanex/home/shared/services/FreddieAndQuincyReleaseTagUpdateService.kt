/*
 * Keeps the stored release tags in step with the newest compatible entry of the content release
 * history, either on demand or on a repeating timer. The timer runs in the fetch scope: it calls
 * getLatestReleaseTag, waits releaseTagUpdatePeriod seconds and relaunches itself, and a collector
 * on that period restarts it whenever the period changes. Each fetch picks the newest history
 * entry whose minimal versions pass the app-version check. With no stored tag the new tags are
 * saved at once; otherwise saving waits until the router shows one of three tabs, then the router
 * state is reloaded. updateJobState holds the current fetch so callers can share it.
 */
package com.dralanex.home.shared.services

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.di.BACKGROUND_CONTEXT
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

@Suppress("TooManyFunctions")
class FreddieAndQuincyReleaseTagUpdateService : ReleaseTagUpdateService, KoinComponent {
    private val contentConfigRepository: ContentConfigRepository by inject()
    private val appConfigRepository: AppConfigRepository by inject()
    private val trainerConfigRepository: TrainerConfigRepository by inject()
    private val deviceInfoService: DeviceInfoService by inject()
    private val homeRouterViewModel: HomeRouterViewModel by inject()

    private val fetchReleaseTagScope: CoroutineScope = CoroutineScope(get(BACKGROUND_CONTEXT))
    private val loadContentScope: CoroutineScope = CoroutineScope(get(BACKGROUND_CONTEXT))
    private val appConfigRepositoryFlowScope: CoroutineScope = CoroutineScope(get(BACKGROUND_CONTEXT))

    /**
     * Starts as an already completed Job, so the first getLatestReleaseTag call sees it inactive
     * and launches a fetch.
     */
    private val updateJobState = MutableStateFlow<Job>(Job().apply { complete() })
    private val isUpdateTimerEnabledState = MutableStateFlow(false)

    /**
     * Method to activate the update timer and automatically update all screens.
     * This almost ensures, that you are always on the newest freddie version.
     */
    @Suppress("NestedBlockDepth")
    override fun setUpdateTimerActive(enabled: Boolean) {
        // Set first because runUpdateTimer and the period collector both read this flag before
        // acting.
        isUpdateTimerEnabledState.value = enabled
        if (!enabled) {
            cancelExistingUpdateJob()
            return
        }
        runUpdateTimer()
        // Drops collectors from earlier enable calls so only one collector restarts the timer;
        // without it each call would add another.
        cancelExistingAppConfigFlowScope()
        appConfigRepositoryFlowScope.launch {
            // Each emitted period cancels the running timer and fetch and starts a fresh timer, so
            // a new interval takes effect at once instead of after the old delay.
            appConfigRepository.releaseTagUpdatePeriod.collect {
                if (isUpdateTimerEnabledState.value) {
                    cancelExistingUpdateJob()
                    runUpdateTimer()
                }
            }
        }
    }

    /**
     * Manually re-/trigger a check for new freddie release tag.
     * Cancels the current fetchReleaseTagJob before a new one is started.
     * @param shouldRestartExistingJob (optional) determines if a current fetchReleaseTagJob should be restarted.
     */
    override suspend fun getLatestReleaseTag(shouldRestartExistingJob: Boolean) {
        val localFetchReleaseTagJob = updateJobState.updateAndGet { currentJob ->
            var job = currentJob
            // A still-active fetch is reused unless a restart is asked for, so concurrent callers
            // join the same job instead of starting another fetch.
            if (shouldRestartExistingJob || !job.isActive) {
                try {
                    job.cancel()
                } catch (e: CancellationException) {
                    // ignored
                }
                job = fetchReleaseTags()
            }
            job
        }
        // Only the fetch is awaited; content loading that it hands to loadContentScope keeps
        // running after this returns.
        localFetchReleaseTagJob.join() // Wait for the job to finish
    }

    private fun runUpdateTimer() {
        if (isUpdateTimerEnabledState.value) {
            fetchReleaseTagScope.launch {
                getLatestReleaseTag()
                val isEnabled = appConfigRepository.isReleaseTagUpdaterEnabled.value
                // The period is taken as seconds for delay, which expects milliseconds, e.g. 300
                // becomes 300_000.
                val interval = appConfigRepository.releaseTagUpdatePeriod.value * 1_000L
                // With the updater flag off the timer ends after this one fetch and is only
                // restarted by another setUpdateTimerActive call or a period emission.
                if (isEnabled) {
                    delay(interval)
                    // Relaunching starts a new coroutine and lets the current one finish, rather
                    // than looping inside it.
                    runUpdateTimer()
                } else {
                    return@launch
                }
            }
        }
    }

    private fun cancelExistingUpdateJob() {
        try {
            // also cancels the running timer loops, so a restarted timer runs alone
            fetchReleaseTagScope.coroutineContext.cancelChildren()
            updateJobState.value.cancel()
        } catch (e: CancellationException) {
            // ignored
        }
    }

    private fun cancelExistingAppConfigFlowScope() {
        try {
            // only the running collectors are cancelled, so the scope stays usable
            appConfigRepositoryFlowScope.coroutineContext.cancelChildren()
        } catch (e: CancellationException) {
            // ignored
        }
    }

    private fun fetchReleaseTags(): Job {
        return fetchReleaseTagScope.launch {
            // Null covers both a failed load and a history with no compatible entry.
            val newestReleaseTags = contentConfigRepository.loadContentReleaseTags().getOrNull()?.getPreviousRelease()
            if (newestReleaseTags == null) {
                Log.i("No release tag", newestReleaseTags.toString())
                return@launch
            }
            Log.i("Newest Release Tag", newestReleaseTags.releaseTag)
            // An empty stored tag is treated as the first run and saved without waiting for a
            // screen; a different tag is deferred; an equal tag changes nothing.
            when (appConfigRepository.freddieReleaseTag.value.isEmpty()) {
                true -> updateTags(newestReleaseTags.releaseTag, newestReleaseTags.quincyReleaseTag)
                false -> {
                    if (newestReleaseTags.releaseTag != appConfigRepository.freddieReleaseTag.value) {
                        // A separate scope keeps the waiting loader alive after the fetch ends and
                        // outside cancelExistingUpdateJob; each fetch that sees a different tag
                        // starts another loader.
                        loadContentScope.launch {
                            // The coroutine passes its own scope so loadNewContent can cancel
                            // itself after one update, which is the only way its collect ends.
                            loadNewContent(newestReleaseTags.releaseTag, newestReleaseTags.quincyReleaseTag, this)
                        }
                    }
                }
            }
        }
    }

    private fun updateTags(freddieReleaseTag: String, quincyReleaseTag: String?) {
        Log.i("Release Tag Update", "new Tag : $freddieReleaseTag")
        appConfigRepository.setFreddieReleaseTag(freddieReleaseTag)
        Log.i("Quincy Version Update", "new Version : $quincyReleaseTag")
        trainerConfigRepository.quincyReleaseTag = quincyReleaseTag
    }

    private suspend fun loadNewContent(freddieReleaseTag: String, quincyReleaseTag: String?, scope: CoroutineScope) {
        homeRouterViewModel.state.collect { homeRouterState ->
            val targetView = homeRouterState.currentScreen.targetView

            // Only these three tabs count as screens that may be reloaded; on any other screen the
            // loader logs and keeps waiting for the next state.
            if (targetView is TargetView.Tab.CourseList || targetView is TargetView.Tab.Songs || targetView is TargetView.Tab.Home) {
                updateTags(freddieReleaseTag, quincyReleaseTag)
                homeRouterViewModel.reloadState()
                scope.cancel()
            } else {
                Log.i("No update for content", "Target view is not mutable")
            }
        }
    }

    /**
     * Returns true when the app version is at least the given version, comparing parts
     * numerically. Example with app 2.5.0: "2.4" gives 5 > 4 at index 1, so true; "2.5" matches
     * everywhere, so true; "3.0" gives 2 < 3, so false. An unknown app version gives false.
     */
    private fun isValidVersion(version: String): Boolean {
        if (version == "") return false
        if (!version.contains(".")) return false
        val buildVersion = deviceInfoService.getAppVersion()?.split('.')?.map { it.toInt() }
        // a part that is no number makes the version invalid
        val releaseVersion = version.split('.').map { it.toIntOrNull() ?: return false }
        // check if build is even loaded
        return if (buildVersion != null) {
            // should be on format X.Y.Z => size >=2, a missing part counts as 0
            if (releaseVersion.size < 2) {
                false
            } else {
                // Only the first three parts are compared; any fourth part on either side is
                // ignored.
                for (versionIndex in 0..2) {
                    if (buildVersion.getOrElse(versionIndex) { 0 } > releaseVersion.getOrElse(versionIndex) { 0 }) {
                        return true
                    } else if (buildVersion.getOrElse(versionIndex) { 0 } < releaseVersion.getOrElse(versionIndex) { 0 }) {
                        return false
                    }
                }
                true
            }
        } else {
            false
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun ContentModel.ReleaseTagList.getPreviousRelease(): ContentModel.ReleaseTags? {
        // An empty history gives null, the same result as a history with no compatible entry.
        if (history.isEmpty()) {
            return null
        }
        var newestRelease: ContentModel.ReleaseTags? = null
        var newestTime: LocalDateTime? = null
        for (current in history) {
            // ignore invalid versions
            var minVersionOkay = current.minimalIosVersion?.let { isValidVersion(it) } ?: false
            // When an Android minimal version is present its result replaces the iOS one, e.g. iOS
            // "99.0" failing and Android "1.0" passing keeps the entry; with neither present the
            // entry is skipped.
            current.minimalAndroidVersion?.let { minVersionOkay = isValidVersion(it) }
            if (!minVersionOkay) {
                continue
            }

            try {
                val time = newestTime
                // Keeps the entry with the latest releaseDatetime; on equal times the one earlier
                // in the list wins. An exception while comparing is logged and that entry is
                // skipped.
                if (time == null) {
                    newestRelease = current
                    newestTime = current.releaseDatetime
                } else if (current.releaseDatetime > time) {
                    newestRelease = current
                    newestTime = current.releaseDatetime
                }
            } catch (e: Exception) {
                Log.i("LocalDateTime exception", current.releaseDatetime.toString())
            }
        }
        return newestRelease
    }
}
