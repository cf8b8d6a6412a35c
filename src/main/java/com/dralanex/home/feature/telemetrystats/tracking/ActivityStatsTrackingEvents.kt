/*
 * Defines the analytics events sent from the Activity Stats page, each built once at construction
 * into a map through Event.createEvent. Every event pairs an identifier from Key with a payload
 * whose keys come from Payload, and each payload names the page with the shared PAGE constant.
 * MainContent describes which content the page is showing, and Button gives the label sent for
 * each tracked button. NA fills payload slots that have no real value.
 */
package com.dralanex.home.feature.telemetrystats.tracking

import com.dralanex.home.shared.services.tracking.Event

sealed class ActivityStatsTrackingEvents : Event {

    /**
     * communityPercentile is typed Any so it can hold either the NA string or a Double percentile.
     */
    sealed class MainContent(
        val trackingName: String,
        val communityPercentile: Any,
    ) {
        /**
         * Both stats variants share STATS as their tracking name, so only communityPercentile
         * tells a ranked result from an unranked one.
         */
        private companion object {
            const val STATS = "Stats"
        }

        data object OptedOut : MainContent(trackingName = "OptedOut", communityPercentile = NA)

        data object PianoOffline : MainContent(trackingName = "PianoOffline", communityPercentile = NA)

        data object Error : MainContent(trackingName = "Error", communityPercentile = NA)

        data object StartPlayingCTA : MainContent(trackingName = "StartPlayingCTA", communityPercentile = NA)

        data object DataSyncing : MainContent(trackingName = "DataSyncing", communityPercentile = NA)

        data object StatsWithoutPercentile : MainContent(trackingName = STATS, communityPercentile = NA)

        /**
         * The Float is widened to Double before it goes into the payload, so 0.75f is sent as
         * 0.75.
         */
        data class StatsWithPercentile(val percentile: Float) :
            MainContent(trackingName = STATS, communityPercentile = percentile.toDouble())
    }

    class PageVisited : ActivityStatsTrackingEvents() {
        /**
         * asMap is computed eagerly when the event is constructed, so the payload is fixed at that
         * point.
         */
        override val asMap: Map<String, Any> = Event.createEvent(
            eventIdentifier = Key.VisitedPage.string,
            payload = mapOf(
                Payload.PageName.string to PAGE,
            ),
        )
    }

    class ActivityStatsVisited(
        mainContent: MainContent,
    ) : ActivityStatsTrackingEvents() {
        /**
         * mainContent supplies both the content name and the percentile, or NA for every
         * non-ranked variant.
         */
        override val asMap: Map<String, Any> = Event.createEvent(
            eventIdentifier = Key.VisitedActivityStats.string,
            payload = mapOf(
                Payload.PageName.string to PAGE,
                Payload.MainContent.string to mainContent.trackingName,
                Payload.CommunityPercentile.string to mainContent.communityPercentile,
            ),
        )
    }

    class ButtonClicked(
        button: Button,
    ) : ActivityStatsTrackingEvents() {
        /**
         * Id has no source here and is always sent as NA.
         */
        override val asMap: Map<String, Any> = Event.createEvent(
            eventIdentifier = Key.ClickedButton.string,
            payload = mapOf(
                Payload.ButtonName.string to button.trackingName,
                Payload.PageName.string to PAGE,
                Payload.Id.string to NA,
            ),
        )
    }

    class ErrorScreenVisited(
        rootCause: String,
    ) : ActivityStatsTrackingEvents() {
        /**
         * rootCause is passed through unchanged, and the page is sent as the source of the error
         * rather than as PageName.
         */
        override val asMap: Map<String, Any> = Event.createEvent(
            eventIdentifier = Key.VisitedErrorScreen.string,
            payload = mapOf(
                Payload.RootCause.string to rootCause,
                Payload.ErrorSourcePage.string to PAGE,
            ),
        )
    }

    /**
     * These strings become the event identifiers; they match the enum names, so renaming a
     * constant would not change what is sent.
     */
    private enum class Key(val string: String) {
        ClickedButton("ClickedButton"),
        VisitedPage("VisitedPage"),
        VisitedErrorScreen("VisitedErrorScreen"),
        VisitedActivityStats("VisitedActivityStats")
    }

    private enum class Payload(val string: String) {
        ButtonName("ButtonName"),
        PageName("PageName"),
        Id("Id"),
        RootCause("RootCause"),
        ErrorSourcePage("ErrorSourcePage"),
        /**
         * This key is sent as "ActivityStatsMainContent", not as the enum's own name.
         */
        MainContent("ActivityStatsMainContent"),
        CommunityPercentile("CommunityPercentile"),
        ;
    }

    /**
     * trackingName is the human-readable label sent as ButtonName, so changing it changes the
     * analytics data.
     */
    enum class Button(val trackingName: String) {
        Close("Close"),
        GoToPrivacy("Go to privacy"),
        StartPlaying("Start playing"),
        ConnectToWifi("Connect to wi-fi"),
    }
}

/**
 * File-private and shared by every event, so all of them report the same page name.
 */
private const val PAGE = "Activity Stats"
private const val NA = "NA"
