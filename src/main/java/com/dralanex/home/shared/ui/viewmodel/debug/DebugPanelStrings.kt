/*
 * Holds the debug panel's user-facing text as one internal singleton with no mutable state. Most
 * members are fixed label strings grouped by panel section. A few pure functions build text from
 * their arguments: the streak summary, button counts, error messages and the profile-preferences
 * help list. Three mappers turn override enum values into this object's own labels, and the object
 * also holds the PIN keypad layout as nested digit lists. Callers read properties or call
 * functions directly, so no setup or call order is needed.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.feature.telemetrystats.ActivityStatsEmptyStateOverride
import com.dralanex.home.shared.data.repository.smp.SMPDeviceOnlineOverride
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutOverride
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity

/**
 * User-facing strings for the debug panel.
 */
internal object DebugPanelStrings {

    // region Trainer / audio

    val useTrainerMock = "Use Trainer Mock"
    val generateMidiSound = "Generate sound in MIDI mode"
    val loopImprovements = "Loop improvements (count-in, walk-in, dim)"
    val alwaysRecordTrainer = "Always Record & Upload Trainer"
    val stressTest = "Enable Stress Test mode (starts when opening trainer)"
    val showContentId = "Show content id"

    // endregion

    // region Subscription & paywall

    val premiumUser = "Premium User"
    val fakeSubscriptionStore = "Fake Subscription Store"
    val expirePaywallTimer = "Expire Paywall Timer"

    // endregion

    // region Global / dev infra

    val debugMode = "Debug Mode"
    val navOverlay = "Show navigation debug overlay"
    val sandboxUrl = "Use Sandbox URL"
    val automaticReleaseTagUpdate = "Automatic Release Tag Update"
    val skipHardwareSetup = "Skip Hardware Setup"
    val skipToWifiSetup = "Skip to Wi-Fi Setup"
    val showQuestionnaire = "Show Questionnaire"
    val showUpdatedBenefitSlider = "Show Updated Benefit Slider"
    val resetPushPermissionPrompt = "Reset Push Permission Prompt"

    // endregion

    // region App rating

    val triggerAppRatingDialog = "Trigger App Rating Dialog"
    val triggerAppRatingDialogHint =
        "Fires the OS rating sheet through the KMP path, bypassing the 60% gate + 24h throttle. " +
            "Also emits the paired \"Review Requested\" tracking event. " +
            "Apple/Google quotas still apply."

    // endregion

    // region Data seeding / actions

    val simulateLogin = "Simulate Login"
    val simulateLoginCopy = "Copy this device's session"
    val simulateLoginHint = "Paste a session copied from a signed-in device."
    /**
     * Placeholder for the Simulate Login paste field; it shows the labelled token fields a pasted
     * session is expected to carry.
     */
    val simulateLoginPlaceholder =
        "accessToken: … refreshToken: … rolandRefreshToken: …"
    val simulateLoginApply = "Log In"
    val simulateLoginBusy = "Signing in…"
    val simulateLoginFailed = "Login failed"
    val simulateLoginUnavailable = "Not available on this product"
    val connectMidiBt = "Connect MIDI (BT)"
    val connectMidiCable = "Connect MIDI (cable)"
    val ledOn = "On"
    val ledFast = "Fast"
    val ledNormal = "Normal"
    val ledSlow = "Slow"
    val ledOff = "Off"
    val simulateSmartButtonClick = "Simulate button click"
    val logout = "Logout"

    val logoutRevokesSessionNote =
        "IMPORTANT: Logging out invalidates the session server-side, affecting every device it was copied to."
    val sendPutRequest = "Send PUT request"
    val sendDeleteRequest = "Send DELETE request"

    // endregion

    // region Releases

    val reloadReleases = "Reload"

    // endregion

    // region Audio

    val audioSetup = "Audio Setup"

    // endregion

    // region Build configuration

    val productFlavor = "Product Flavor"

    // endregion

    // region Crash sandbox (debug)

    val crashGroupPlatformAndroid = "Platform (JVM)"
    val crashGroupPlatformIos = "Platform (Swift)"
    val crashGroupKmp = "Shared (KMP)"
    val crashGroupJs = "JavaScript"
    val crashGroupNative = "Native (C++)"
    val crashGroupLegacy = "Legacy"

    val crashUncaughtException = "Uncaught exception"
    val crashUncaughtNsException = "Uncaught NSException"
    val crashNullPointerException = "NullPointerException"
    val crashBadMemoryAccess = "Bad memory access"
    val crashStackOverflow = "Stack overflow"

    val crashKmpThrow = "commonMain throw"
    val crashKmpNonFatal = "Non-fatal (recordError)"

    val crashJsFatal = "Uncaught JS error"

    val crashNative = "Native crash (TBD)"

    // endregion

    // region Release tag & profile preferences

    val contentEndpoint = "Content Endpoint"
    val freddieReleaseTag = "Freddie Release Tag"
    /**
     * Declared const, unlike most neighbours, so it can be used wherever Kotlin requires a
     * compile-time constant, such as annotation arguments or other const initialisers.
     */
    const val contentUnavailableWithoutReleaseTag = "Unavailable — no release tag yet"
    val releaseTagHint = "*Pick a release from the list below when changing the above"
    val levelHeadline = "Level"
    val levelPlaceholder = "none, basic, intermediate, or advanced"
    val preferredStyleHeadline = "Preferred Style"
    val preferredStylePlaceholder = "e.g., classical, jazz"

    /**
     * Explains why per-release content is unavailable while no release tag is set.
     */
    const val releaseTagPending =
        "⚠ No release tag yet — it is fetched on the way into Home. Until then anything served " +
            "per-release is unavailable (e.g. available styles). The list below comes from the base " +
            "URL, not a release, so it loads either way. Reopen this panel from Home."

    // endregion

    // region Initial screen (debug entry point)

    val initialLessonIdHeadline = "Initial Lesson ID"
    val initialLessonIdPlaceholder = "e.g., 674"
    val initialCourseIdHeadline = "Initial Course ID"
    val initialCourseIdPlaceholder = "e.g., 29"

    // endregion

    // region Streak injection (debug)

    val streakHint =
        "Set the streak length and freezes, then Send to the test-data endpoint. Freezes " +
            "render as trailing frozen days (the endpoint can't place a freeze mid-streak)."
    val streakLengthHeadline = "Streak length (days)"

    val streakToday = "today"
    val streakYesterday = "yesterday"
    val streakFreezesHeadline = "Freezes available"

    val streakFreezesHint = "Sent as-is; the backend decides how freezes become frozen days."
    val streakBelowRecord = "Below personal best"
    val streakBelowRecordBroken = "Has a past streak record"
    val streakEndingToday = "Most recent day is today"
    val streakTimezoneHeadline = "Timezone"
    val streakPreviewHeadline = "Timeline (most recent = today)"

    val streakPreviewAssumption =
        "Frozen days shown assume a 2-freeze cap (policy v1); the server sets the real ones on Send."
    val streakSubmit = "Send / Update"
    val streakSubmitting = "Sending…"
    val streakReset = "Clear (reset to Day-0)"

    /**
     * Builds a one-line summary by appending segments in order. A broken streak takes a short
     * branch and shows only the record and timezone, or a fixed message. Example: streakLength 5,
     * freezesAvailable 2, recordDays 9, endingToday false, timezone Europe/Berlin gives "5-day
     * streak · 2 freezes · best 9 · ended yesterday · Europe/Berlin". Broken with hasHigherRecord,
     * recordDays 12 and timezone UTC gives "No active streak · best 12 · UTC". The freeze count is
     * never singularised, so 1 reads "1 freezes".
     */
    fun streakSummary(streak: StreakDebugState): String = buildString {
        if (streak.isBroken) {
            if (streak.hasHigherRecord) {
                // Streak's broken but they have a previous longer streak
                append("No active streak · best ${streak.recordDays} · ${streak.timezone}")
            } else {
                // Not currently streaking & no previous streak
                append("No streak yet")
            }
            // Leaves the builder early so a broken streak never shows length, freezes or the
            // ending day; buildString still returns the text appended so far.
            return@buildString
        }
        // Every field is interpolated through its string form, so the timezone appears exactly as
        // StreakDebugState renders it.
        append("${streak.streakLength}-day streak")
        append(" · ${streak.freezesAvailable} freezes")
        append(" · best ${streak.recordDays}")
        // Only the two values of endingToday are distinguished, so any non-today end is described
        // as yesterday.
        append(if (streak.endingToday) " · ends today" else " · ended yesterday")
        append(" · ${streak.timezone}")
    }

    // endregion

    // region Achievements (debug)

    val achievementsHint =
        "Select achievements, then Show to preview the unlock pop-up (paginates through them)."
    val achievementsEmpty = "No achievements loaded."
    val achievementsClearButton = "Clear earned achievements (backend)"
    val achievementsClearing = "Clearing…"
    val achievementsCleared = "Cleared ✓"
    /**
     * Puts the selected count in the button label, e.g. 3 gives "Show (3)" and 0 gives "Show (0)".
     */
    fun achievementsShowButton(count: Int): String = "Show ($count)"
    /**
     * A Throwable with a null message falls back to "unknown error", so the text never reads
     * "Failed: null".
     */
    fun achievementsClearFailed(error: Throwable): String =
        "Failed: ${error.message ?: "unknown error"}"

    // endregion

    // region Activity Stats (debug)
    val activityStatsHint =
        "Override the Activity Stats “time played” with mock data (no Roland API call). " +
            "Reopen or refresh the Activity Stats screen to see the change. Only applies while debug mode is on."

    val activityStatsPresetsHeadline = "Preset states"
    val activityStatsCustomHeadline = "Custom time played (weekly minutes)"
    val activityStatsApplyCustom = "Apply custom"
    val activityStatsClear = "Use Roland API (clear override)"
    val activityStatsFakeError = "Fake fetch error"

    // endregion

    // region Activity Stats telemetry opt-out (debug)

    val activityStatsOptOutHeadline = "Telemetry opt-out"

    val activityStatsOptOutHint =
        "Overrides what the opt-out status reports while debug mode is on. " +
            "The learner's real consent is never changed."

    /**
     * Same text as activityStatsEmptyUseReal and pianoWifiStatusUseReal, but a separate property,
     * so changing one leaves the other two sections unchanged.
     */
    val activityStatsOptOutUseReal = "Use real"

    val activityStatsOptOutFakeOptedOut = "Fake opted out"

    val activityStatsOptOutFakeOptedIn = "Fake opted in"

    /**
     * Uses an exhaustive when with no else branch, so adding a TelemetryOptOutOverride value fails
     * compilation until a label is mapped here.
     */
    fun activityStatsOptOutLabel(value: TelemetryOptOutOverride): String = when (value) {
        TelemetryOptOutOverride.UseReal -> activityStatsOptOutUseReal
        TelemetryOptOutOverride.FakeOptedOut -> activityStatsOptOutFakeOptedOut
        TelemetryOptOutOverride.FakeOptedIn -> activityStatsOptOutFakeOptedIn
    }

    // endregion

    // region Activity Stats empty state gate

    val activityStatsEmptyStateHeadline = "Empty state (no lesson step started)"

    val activityStatsEmptyStateHint =
        "Overrides the gate that shows the empty state. It's derived from lesson progress, not a " +
            "stored flag — this fakes the result while debug mode is on."

    val activityStatsEmptyUseReal = "Use real"

    val activityStatsEmptyFakeEmpty = "Fake empty"

    val activityStatsEmptyFakeReady = "Fake ready"

    /**
     * Exhaustive when over ActivityStatsEmptyStateOverride; each value maps to exactly one label
     * from this section, and a new value needs a new branch before the code compiles.
     */
    fun activityStatsEmptyStateLabel(value: ActivityStatsEmptyStateOverride): String = when (value) {
        ActivityStatsEmptyStateOverride.UseReal -> activityStatsEmptyUseReal
        ActivityStatsEmptyStateOverride.FakeEmpty -> activityStatsEmptyFakeEmpty
        ActivityStatsEmptyStateOverride.FakeReady -> activityStatsEmptyFakeReady
    }

    // endregion

    // region Piano Wi-Fi status

    val pianoWifiStatusHeadline = "Piano Wi-Fi status (what the cloud reports)"

    val pianoWifiStatusHint =
        "Whether the cloud sees the piano online, i.e. on Wi-Fi. Not the MIDI/BT link below. " +
            "Faking it needs no paired piano and drives the Activity Stats offline state and the " +
            "hardware-setup Wi-Fi check alike."

    val pianoWifiStatusUseReal = "Use real"

    val smpFetchDeviceList = "Fetch device list"

    val pianoWifiStatusFakeOnline = "Fake online"

    val pianoWifiStatusFakeOffline = "Fake offline"

    /**
     * Maps each SMPDeviceOnlineOverride value to its Wi-Fi status label through an exhaustive
     * when, so the panel can show the current override without its own switch.
     */
    fun pianoWifiStatusLabel(value: SMPDeviceOnlineOverride): String = when (value) {
        SMPDeviceOnlineOverride.UseReal -> pianoWifiStatusUseReal
        SMPDeviceOnlineOverride.FakeOnline -> pianoWifiStatusFakeOnline
        SMPDeviceOnlineOverride.FakeOffline -> pianoWifiStatusFakeOffline
    }

    // endregion

    // region SMP session snapshot (debug)

    fun smpSessionSummary(stage: String, buttonControl: String): String =
        "MIDI session: $stage  |  Button: $buttonControl"

    // endregion

    // region Releases & help toggles

    fun releasesToggle(expanded: Boolean, count: Int): String =
        if (expanded) "▼ Hide releases ($count)" else "▶ Show releases ($count)"

    /**
     * Each help label names the action available in its state, so the expanded state shows
     * "Collapse" and the collapsed state shows "Expand".
     */
    val helpExpanded = "▼ Collapse info"
    val helpCollapsed = "▶ Expand for more info"

    // endregion

    // region Profile preferences status

    val prefsNoneLoaded = "No profile preferences loaded yet"
    val prefsLoading = "Loading profile preferences..."

    // endregion

    // region Toasts

    fun toast(severity: ToastSeverity, withHeadline: Boolean): String =
        "Toast: ${severity.name}${if (withHeadline) " (+ headline)" else ""}"

    // endregion

    // region Profile preferences results & help

    fun prefsError(message: String): String = "Error: $message"

    val prefsLoadedSuccess = "Current preferences loaded successfully"

    /**
     * Wraps the raw error text in a fixed prefix; an empty error string leaves the text ending
     * right after the colon and space.
     */
    fun experimentsError(error: String): String = "Error loading experiments: $error"

    /**
     * Returns five help lines in display order. The first four are fixed text, and the fifth is
     * chosen from the two arguments. Example: isReleaseTagPending false with styles ["classical",
     * "jazz"] gives a last line listing "classical, jazz".
     */
    fun profilePreferencesHelp(
        availableLearnerStyles: List<String>,
        isReleaseTagPending: Boolean,
    ): List<String> = buildList {
        // The fixed lines come first, so the argument-dependent styles line is always last in the
        // list.
        add("PUT updates the profile preferences record for this user in the database, DELETE removes the record (named after REST endpoint methods)")
        add("To put a 'null' value in a field, leave it empty")
        add("To emulate a pre-ILE user who has never completed the questionnaire, PUT empty values in every field or DELETE the record")
        add("Available levels: none, basic, intermediate, advanced, or leave empty for null")
        add(
            when {
                // Checked before the emptiness test, so while the release tag is pending this line
                // is shown whatever the styles list holds.
                isReleaseTagPending ->
                    "Available styles come from uiconfig.json, which needs the release tag — see the Release Tag section"

                // An empty list is read as still loading, so a load that returned no styles shows
                // the same loading text as one not yet finished.
                availableLearnerStyles.isEmpty() -> "Loading available styles..."
                else -> "Available styles from uiconfig.json: ${availableLearnerStyles.joinToString(", ")}. " +
                    "Put an arbitrary string or leave empty to emulate an error"
            }
        )
    }

    val experimentsNone = "No experiments loaded yet."
    val experimentsLoading = "Loading experiments..."
    // endregion

    /**
     * Rows for the unlock PIN keypad: three rows of digits followed by a row with 0.
     */
    val unlockPinRows = listOf(
        listOf(1, 2, 3),
        listOf(4, 5, 6),
        listOf(7, 8, 9),
        listOf(0),
    )

    /**
     * Close PIN keypad
     */
    val unlockPinKeysDismiss = "✕"
}
