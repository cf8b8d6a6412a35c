/*
 * Reports analytics for the Activity Stats screen by watching each state update and sending events
 * to the host. After every update, afterUpdate first records button clicks from UI actions, then
 * records page and content visits. A visit to the content is reported only when the content
 * actually changed and maps to a MainContent, with an extra error event when the new content is an
 * error. All events go through a single track method that sends them with fromTrainer set to
 * false.
 */
package com.dralanex.home.feature.telemetrystats.tracking

import com.dralanex.home.feature.telemetrystats.CommunityStatsUi
import com.dralanex.home.feature.telemetrystats.TelemetryStatsAction
import com.dralanex.home.feature.telemetrystats.TelemetryStatsContent
import com.dralanex.home.feature.telemetrystats.TelemetryStatsDisplayData
import com.dralanex.home.feature.telemetrystats.TelemetryStatsEffect
import com.dralanex.home.feature.telemetrystats.TelemetryStatsState
import com.dralanex.home.feature.telemetrystats.TelemetryStatsUIAction
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface

class ActivityStatsTrackingInterceptor(
    private val hostInterface: HostInterface,
) : Interceptor<TelemetryStatsState, TelemetryStatsAction, TelemetryStatsEffect> {

    /**
     * Runs after the state has been updated, so outputState already reflects inputAction; click
     * events are sent before visit events for the same action.
     */
    override fun afterUpdate(
        inputState: TelemetryStatsState,
        outputState: TelemetryStatsState,
        inputAction: TelemetryStatsAction,
        outputEffects: List<TelemetryStatsEffect>,
    ) {
        trackButtonClick(action = inputAction)
        trackVisits(
            inputState = inputState,
            outputState = outputState,
            action = inputAction,
        )
    }

    private fun trackButtonClick(action: TelemetryStatsAction) {
        if (action is TelemetryStatsAction.UI) {
            // Each of the four UI actions maps to exactly one Button, so one press sends exactly
            // one ButtonClicked event.
            when (action.action) {
                TelemetryStatsUIAction.ClosePressed -> trackClick(ActivityStatsTrackingEvents.Button.Close)
                TelemetryStatsUIAction.GoToPrivacyPressed -> trackClick(ActivityStatsTrackingEvents.Button.GoToPrivacy)
                TelemetryStatsUIAction.StartPlayingPressed -> trackClick(ActivityStatsTrackingEvents.Button.StartPlaying)
                TelemetryStatsUIAction.ConnectWifiPressed -> trackClick(ActivityStatsTrackingEvents.Button.ConnectToWifi)
            }
        }
    }

    private fun trackVisits(
        inputState: TelemetryStatsState,
        outputState: TelemetryStatsState,
        action: TelemetryStatsAction,
    ) {
        // PageVisited is sent on every ViewAppeared action, whether or not the content changed.
        if (action is TelemetryStatsAction.ViewAppeared) {
            track(ActivityStatsTrackingEvents.PageVisited())
        }

        val mainContent = outputState.content.getMainContent()
        // Requiring a change keeps repeated updates from sending duplicate events. For example,
        // Loading to Ready sends one event, Ready to an equal Ready sends none, and Ready to
        // Loading sends none because Loading maps to null.
        if (mainContent != null && outputState.content != inputState.content) {
            track(
                ActivityStatsTrackingEvents.ActivityStatsVisited(
                    mainContent = mainContent,
                ),
            )

            val stateAfterAction = outputState.content
            // This event is sent in addition to ActivityStatsVisited and after it, and only on the
            // update that moves into Error.
            if (stateAfterAction is TelemetryStatsContent.Error) {
                track(ActivityStatsTrackingEvents.ErrorScreenVisited(rootCause = stateAfterAction.errorKind))
            }
        }
    }

    private fun trackClick(button: ActivityStatsTrackingEvents.Button) =
        track(ActivityStatsTrackingEvents.ButtonClicked(button = button))

    /**
     * Every event passes through here, so this is the one place where host delivery is decided.
     */
    private fun track(event: ActivityStatsTrackingEvents) =
        hostInterface.trackEvent(eventMap = event.asMap, fromTrainer = false)
}

private fun TelemetryStatsContent.getMainContent(): ActivityStatsTrackingEvents.MainContent? {
    return when (this) {
        // Initial and Loading produce no MainContent, so nothing is reported while content has not
        // yet settled.
        TelemetryStatsContent.Initial,
        TelemetryStatsContent.Loading,
        -> null
        TelemetryStatsContent.OptedOut ->
            ActivityStatsTrackingEvents.MainContent.OptedOut

        TelemetryStatsContent.EmptyNoLessonStarted ->
            ActivityStatsTrackingEvents.MainContent.StartPlayingCTA

        TelemetryStatsContent.SyncingFirstSession ->
            ActivityStatsTrackingEvents.MainContent.DataSyncing

        TelemetryStatsContent.Offline ->
            ActivityStatsTrackingEvents.MainContent.PianoOffline

        is TelemetryStatsContent.Error ->
            ActivityStatsTrackingEvents.MainContent.Error

        is TelemetryStatsContent.Ready -> {
            // Ready content reports StatsWithPercentile when a ranked percentile exists, and
            // StatsWithoutPercentile otherwise.
            data.getCommunityPercentile()?.let {
                ActivityStatsTrackingEvents.MainContent.StatsWithPercentile(percentile = it)
            } ?: ActivityStatsTrackingEvents.MainContent.StatsWithoutPercentile
        }
    }
}

/**
 * The safe cast yields null for any community stats other than Ranked, which is what sends Ready
 * content down the StatsWithoutPercentile branch.
 */
private fun TelemetryStatsDisplayData.getCommunityPercentile(): Float? =
    (communityStats as? CommunityStatsUi.Ranked)?.percentile
