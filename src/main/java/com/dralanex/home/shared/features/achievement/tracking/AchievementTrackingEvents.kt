/*
 * Defines the achievement analytics events, each exposing an asMap built by Event.createEvent from
 * an event key and a payload of string fields. The key and payload names sit in private enums, so
 * callers can only pick one of the three event subclasses and a Button value. Each event sends its
 * achievement slug under the AchievementSlug field.
 */
package com.dralanex.home.shared.features.achievement.tracking

import com.dralanex.home.shared.services.tracking.Event

sealed class AchievementTrackingEvents: Event {
    // region untrackable fields

    private enum class Payload(val string: String) {
        ButtonName("ButtonName"),
        PageName("PageName"),
        Id("Id"),
        AchievementSlug("AchievementSlug"),
    }

    private enum class Key(val string: String) {
        ClickedButton("ClickedButton"),
        AchievementUnlocked("AchievementUnlocked"),
        AchievementPopupShown("AchievementPopupShown"),
    }

    private companion object {
        @Deprecated("")
        const val PAGE_ACHIEVEMENT_POPUP = "Achievement Popup"

        @Deprecated("")
        const val NA = "NA"
    }

    /**
     * trackingName is the value sent as ButtonName in PopupButtonClicked.
     */
    enum class Button(val trackingName: String) {
        Continue("Continue"),
    }

    // endregion untrackable fields

    class Unlocked(slug: String): AchievementTrackingEvents() {
        /**
         * asMap is built once, in the constructor, so each instance keeps one fixed map.
         */
        override val asMap: Map<String, Any> = Event.createEvent(
            Key.AchievementUnlocked.string,
            mapOf(Payload.AchievementSlug.string to slug)
        )
    }

    class PopupShown(slug: String): AchievementTrackingEvents() {
        override val asMap: Map<String, Any> = Event.createEvent(
            Key.AchievementPopupShown.string,
            mapOf(Payload.AchievementSlug.string to slug)
        )
    }

    class PopupButtonClicked(button: Button, slug: String): AchievementTrackingEvents() {
        /**
         * Besides the button and slug, the click payload always carries the fixed popup page name
         * and NA as its Id.
         */
        override val asMap: Map<String, Any> = Event.createEvent(
            Key.ClickedButton.string,
            mapOf(
                Payload.ButtonName.string to button.trackingName,
                Payload.PageName.string to PAGE_ACHIEVEMENT_POPUP,
                Payload.Id.string to NA,
                Payload.AchievementSlug.string to slug,
            )
        )
    }
}
