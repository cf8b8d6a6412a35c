package com.dralanex.home.shared.features.streaks.tracking

import com.dralanex.home.shared.services.tracking.Event

/**
 * Analytics events reported by the streak feature.
 */
sealed class StreakTrackingEvents : Event {

    /**
     * Fixed payload values. ON and OFF report the highlight flag, and NA fills the Id field on
     * button clicks.
     */
    private companion object {
        const val BUTTON_STREAK = "Streak"
        const val NA = "NA"
        const val OFF = "Off"
        const val ON = "On"
        const val PAGE_HOME = "Home"
    }

    /**
     * Fired when the user taps the streak count on the home page.
     *
     * @param count current streak shown on the home page.
     * @param isHighlighted `true` when the streak icon is highlighted.
     */
    class HomeButtonClicked(
        count: Int,
        isHighlighted: Boolean,
    ) : StreakTrackingEvents() {
        /**
         * Built once in the constructor, so the map keeps the count and highlight exactly as they
         * were passed.
         */
        override val asMap: Map<String, Any> = Event.createEvent(
            Key.ClickedButton.string,
            mapOf(
                Payload.ButtonName.string to BUTTON_STREAK,
                Payload.PageName.string to PAGE_HOME,
                Payload.Id.string to NA,
                Payload.CurrentStreak.string to count,
                Payload.HighlightedStreakIcon.string to
                    if (isHighlighted) ON else OFF,
            ),
        )
    }

    /**
     * trackingName is what gets sent as PageName, not the enum constant's name.
     */
    enum class Page(val trackingName: String) {
        Overview(trackingName = "Streak Overview"),
        Popup(trackingName = "Streak Popup");

    }

    /**
     * Reported when a streak page has loaded; emitted by [StreakTrackingInterceptor] when
     * [StreakViewAction.Loaded] arrives.
     *
     * @param currentStreak active-day streak.
     * @param availableFreezes available streak freezes.
     */
    class PageVisited(
        page: Page,
        currentStreak: Int,
        availableFreezes: Int,
    ) : StreakTrackingEvents() {
        override val asMap: Map<String, Any> = Event.createEvent(
            Key.VisitedPage.string,
            mapOf(
                Payload.PageName.string to page.trackingName,
                Payload.CurrentStreak.string to currentStreak,
                Payload.AvailableFreezes.string to availableFreezes,
            ),
        )
    }

    /**
     * These strings are the names that get reported. Renaming one changes the event data, so the
     * enum constants can be renamed but the strings should stay.
     */
    private enum class Key(val string: String) {
        ClickedButton("ClickedButton"),
        VisitedPage(string = "VisitedPage"),
    }

    private enum class Payload(val string: String) {
        ButtonName(string = "ButtonName"),
        PageName(string = "PageName"),
        Id(string = "Id"),
        CurrentStreak(string = "CurrentStreak"),
        AvailableFreezes(string = "AvailableFreezes"),
        HighlightedStreakIcon(string = "HighlightedStreakIcon"),
    }

}
