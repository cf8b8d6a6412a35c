/*
 * Builds the analytics payloads for user actions across the app: page and lesson visits, button
 * clicks, search, song filters, favorites, sign-in steps, error-screen choices, MIDI setup and
 * in-app surveys. Each subclass of the sealed UserInteractionEvents computes its asMap once, in
 * its property initializer, by passing an event identifier and a payload map to createEvent,
 * either directly or through shared helpers such as clickedButtonMap, visitedPageMap and
 * searchPayload. The nested enums Page, ButtonName, Key and Payload hold the exact strings that
 * are sent, so each recorded name and key comes from one place. Missing optional values are
 * usually replaced by NOT_AVAILABLE, so that payloads stay Map<String, Any> with no null values.
 */
package com.dralanex.home.shared.services.tracking.userInteraction

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.domain.useCase.midi.MidiSetupOption
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress
import com.dralanex.home.shared.services.MidiTransport
import com.dralanex.home.shared.services.tracking.Event
import com.dralanex.home.shared.services.tracking.Event.Companion.createEvent
import com.dralanex.home.shared.services.tracking.TrackingFormatters
import com.dralanex.home.shared.services.tracking.mappers.toEventValue
import com.dralanex.home.shared.services.tracking.mappers.toTrackingEnum
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.viewmodel.songs.getUserLevel
import kotlin.math.roundToInt

/**
 * Stands in for absent optional values. The payload maps are typed Map<String, Any>, which cannot
 * hold null, so nullable inputs fall back to this string. A null courseId is therefore sent as
 * "NA" and not left out.
 */
private const val NOT_AVAILABLE = "NA"

/**
 * Each subclass fixes its payload when it is constructed, because asMap is an initialized val and
 * not a getter, so later changes to the objects passed in do not reach the event. The helper
 * functions below are members of this sealed class, so every subclass can call them without a
 * qualifier from its initializer.
 */
sealed class UserInteractionEvents : Event {
    /**
     * Records that a page was viewed. The output is identical to AccountVisited and
     * ProfileMenuVisited for the same Page.
     */
    class PageVisited(page: Page) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = visitedPageMap(page)
    }

    class LessonAssessmentCompleted(
        lessonId: Int,
        answer: LessonAssessmentAnswer,
    ) : UserInteractionEvents() {
        /**
         * The answer's enum value is turned into a readable label. Because the when is used as an
         * expression over the enum, adding a LessonAssessmentAnswer entry will not compile until a
         * label is added here.
         */
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.LessonAssessmentCompleted.string,
            payload = mapOf(
                Payload.LessonId.string to lessonId,
                Payload.LessonAssessmentAnswer.string to when (answer) {
                    LessonAssessmentAnswer.NOT_GREAT -> "Not Great"
                    LessonAssessmentAnswer.GOOD -> "Good"
                    LessonAssessmentAnswer.EXCELLENT -> "Excellent"
                },
            ),
        )
    }

    /**
     * skillLevel and level are passed through as given, with no formatting or null handling.
     */
    class QuestionnaireAnsweredLevel(
        val skillLevel: String,
        val level: String,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "AnsweredLevelQuestion",
            payload = mapOf(
                Payload.SkillLevel.string to skillLevel,
                Payload.Level.string to level,
            ),
        )
    }

    class QuestionnaireAnsweredSong(
        val firstSong: String,
        val songName: String?,
        val songId: Int?,
        val lessonId: Int?,
        val courseId: Int?,
    ) : UserInteractionEvents() {
        // Optional song details are only added when present
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "AnsweredFunnelSongQuestion",
            payload = buildMap<String, Any> {
                // FirstSong is the only key that is always present. The song, lesson and course
                // ids that follow are sent as text, so songId 42 becomes "42", while other events
                // send ids as numbers.
                put(Payload.FirstSong.string, firstSong)
                songName?.let { put(Payload.SongName.string, it) }
                songId?.let { put(Payload.SongID.string, it.toString()) }
                lessonId?.let { put(Payload.LessonId.string, it.toString()) }
                courseId?.let { put(Payload.CourseId.string, it.toString()) }
            },
        )
    }

    /**
     * The permission result becomes the plain "Status" key, which is not taken from the Payload
     * enum, with the value "granted" or "denied".
     */
    class PushNotificationPermissionAnswered(
        granted: Boolean,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "AnsweredPushNotificationPermission",
            payload = mapOf(
                "Status" to if (granted) "granted" else "denied",
            ),
        )
    }

    class QuestionnaireSetPreferences(
        val level: String,
        val preferredStyle: String?,
        val initialLessonId: Int?,
        val initialCourseId: Int?,
        val initialContentReleaseTag: String?,
    ) : UserInteractionEvents() {
        /**
         * Unlike QuestionnaireAnsweredSong, every key is always present, and missing values become
         * "NA". InitialLessonId is therefore either an Int or the string "NA", so consumers must
         * accept both types.
         */
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "SetPreferences",
            payload = mapOf(
                "Level" to level,
                "PreferredStyle" to (preferredStyle ?: NOT_AVAILABLE),
                "InitialLessonId" to (initialLessonId ?: NOT_AVAILABLE),
                "InitialCourseId" to (initialCourseId ?: NOT_AVAILABLE),
                "InitialContentReleaseTag" to (initialContentReleaseTag ?: NOT_AVAILABLE),
            ),
        )
    }

    /**
     * The event has an identifier and an empty payload, with no extra fields.
     */
    class QuestionnaireCompleted : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "CompletedQuestionnaire",
            payload = mapOf(),
        )
    }

    class ActivityStatsButtonDisplayed : UserInteractionEvents() {
        /**
         * Even though it reports a display and not a visit, it uses PageName with Page.Home.
         */
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "ActivityStatsButtonDisplayed",
            payload = mapOf(Payload.PageName.string to Page.Home.string),
        )
    }

    /**
     * All inputs are nullable because visitedLessonMap substitutes fallbacks for each of them.
     * Construction may therefore happen before the lesson or its progress is known.
     */
    class LessonVisited(
        lesson: Lesson?,
        contentStatus: ContentStatus?,
        progress: LessonProgress?,
        isSongLesson: Boolean?,
        isSongFavorite: Boolean?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = visitedLessonMap(
            lesson = lesson,
            contentStatus = contentStatus,
            progress = progress,
            isSongLesson = isSongLesson,
            isSongFavorite = isSongFavorite,
        )
    }

    class LoggedOut : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "Logout",
            payload = mapOf(),
        )
    }

    class RequestedAccountDeletion : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "RequestedAccountDeletion",
            payload = mapOf(),
        )
    }

    class MidiSetupDialog(
        isInFunnelMode: Boolean,
        selectedOption: MidiSetupOption,
    ) : UserInteractionEvents() {
        /**
         * The selected option becomes a readable label through an exhaustive when, so a new
         * MidiSetupOption must be mapped here before the code compiles. Funnel carries the raw
         * Boolean.
         */
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.ConnectedMidiDialog.string,
            payload = mapOf(
                Payload.Funnel.string to isInFunnelMode,
                Payload.Pressed.string to when (selectedOption) {
                    MidiSetupOption.GO_TO_SETUP -> "Go to Setup"
                    MidiSetupOption.BYPASS_SETUP -> "Setup Later"
                },
            ),
        )
    }

    /**
     * lessonStep is required because visitedLessonStepMap reads the course id, lesson id, step
     * number, step id and step type directly from it. The lesson may be null.
     */
    class LessonStepVisited(
        lessonStep: LessonStep,
        openedFromFunnel: Boolean,
        isSongLesson: Boolean?,
        lesson: Lesson?,
        isSongFavorite: Boolean?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> =
            visitedLessonStepMap(lessonStep, openedFromFunnel, isSongLesson, lesson, isSongFavorite)
    }

    /**
     * Null course data is replaced per field by visitedCourseMap, so a course can be logged with
     * only some of its data.
     */
    class CourseVisited(
        courseId: Int?,
        status: ContentStatus?,
        progress: CourseProgress?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> =
            visitedCourseMap(courseId, status, progress)
    }

    /**
     * rootCause is nullable here, but the button events for the same screen require it as a
     * non-null String.
     */
    class ErrorScreenVisited(
        rootCause: String?,
        errorSource: String,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> =
            visitedErrorScreenMap(rootCause, errorSource)
    }

    class ErrorScreenRetryClickedButton(
        rootCause: String,
        errorSource: String,
        retryAttempts: Int,
    ) : UserInteractionEvents() {
        /**
         * RetryAttempts goes into extraPayload, which is merged after the standard button keys, so
         * it adds to the base ButtonName/PageName/Id fields and does not replace them.
         */
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Retry.string,
            page = Page.ErrorScreen,
            extraPayload = mapOf(
                Payload.RootCause.string to rootCause,
                Payload.ErrorSourcePage.string to errorSource,
                Payload.RetryAttempts.string to retryAttempts,
            ),
        )
    }

    class ErrorScreenDismissClickedButton(
        rootCause: String,
        errorSource: String,
    ) : UserInteractionEvents() {
        /**
         * Same payload as the retry click, except that RetryAttempts is left out.
         */
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Dismiss.string,
            page = Page.ErrorScreen,
            extraPayload = mapOf(
                Payload.RootCause.string to rootCause,
                Payload.ErrorSourcePage.string to errorSource,
            ),
        )
    }

    /**
     * Shares its payload layout with the retry click. Only the button name tells the two apart.
     */
    class ErrorScreenSignOutClickedButton(
        rootCause: String,
        errorSource: String,
        retryAttempts: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.SignOutFromErrorScreen.string,
            page = Page.ErrorScreen,
            extraPayload = mapOf(
                Payload.RootCause.string to rootCause,
                Payload.ErrorSourcePage.string to errorSource,
                Payload.RetryAttempts.string to retryAttempts,
            ),
        )
    }

    // Reported as a retry button click, with the failure outcome attached
    class ErrorScreenRetryFailed(
        rootCause: String,
        errorSource: String,
        retryAttempts: Int,
        errorCategory: String,
    ) : UserInteractionEvents() {
        /**
         * Id is always "NA" because no target id applies. Consumers can tell this apart from the
         * plain retry click by the ErrorCategory and Outcome keys that only this event adds.
         */
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.ClickedButton.string,
            payload = mapOf(
                Payload.ButtonName.string to ButtonName.Retry.string,
                Payload.PageName.string to Page.ErrorScreen.string,
                Payload.Id.string to NOT_AVAILABLE,
                Payload.RootCause.string to rootCause,
                Payload.ErrorSourcePage.string to errorSource,
                Payload.RetryAttempts.string to retryAttempts,
                Payload.ErrorCategory.string to errorCategory,
                Payload.Outcome.string to "RetryFailed",
            ),
        )
    }

    class ManageSubscriptionClicked : UserInteractionEvents() {
        /**
         * The button name is a literal string here and not a ButtonName entry.
         */
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = "Manage Subscription",
            page = Page.Account,
        )
    }

    class RestorePurchasesClicked : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = "Restore Purchases",
            page = Page.Account,
        )
    }

    class RestoringPurchasesComplete(
        success: Boolean,
    ) : UserInteractionEvents() {
        /**
         * The identifier contains spaces, unlike the CamelCase keys in Key, and the status value
         * is "Success" or "Failed".
         */
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "Restoring Purchases Complete",
            payload = mapOf("Status" to if (success) "Success" else "Failed"),
        )
    }

    class UpdateForcerUpdateNowButtonPressed : UserInteractionEvents() {
        /**
         * The Update Now and Dismiss buttons of the update prompt differ only in their ButtonName
         * value, since both report Page.UpdateForcer.
         */
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.UpdateNow.string,
            page = Page.UpdateForcer,
        )
    }

    class UpdateForcerCancelButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Dismiss.string,
            page = Page.UpdateForcer,
        )
    }

    /**
     * connectionType defaults to null, so callers can leave out the transport. It is then reported
     * as "N/A", which is spelled differently from NOT_AVAILABLE.
     */
    class DetectedMIDIConnection(
        isInFunnelMode: Boolean,
        midiDevices: List<String>,
        connectionType: MidiTransport? = null,
    ) : UserInteractionEvents() {
        /**
         * Given devices ["A", "B"], MidiKeyboardName is "A", MidiKeyboardAllNames is the whole
         * list and MidiKeyboardCount is 2. An empty list gives "N/A", an empty list and 0.
         */
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.DetectedConnectedMidi.string,
            payload = mapOf(
                Payload.Funnel.string to isInFunnelMode,
                Payload.MidiKeyboardName.string to getFirstMidiDeviceDisplayName(midiDevices),
                Payload.MidiKeyboardAllNames.string to midiDevices,
                Payload.MidiKeyboardCount.string to midiDevices.size,
                Payload.ConnectionType.string to (connectionType?.trackingName ?: "N/A"),
            ),
        )
    }

    /**
     * Builds the shared filter payload for the level, category and no-results events. Each of the
     * three keys always holds a one-element or longer list, with a "No … Selected" placeholder
     * when nothing is set.
     */
    fun mapSongFilters(
        levelFilters: ContentLevel?,
        category: SongCategory?,
    ): Map<String, Any> {
        // The level comes from the UserLevel derived from the ContentLevel, while the sublevel
        // below comes from the ContentLevel itself, so one filter input yields both fields.
        val userLevel = levelFilters?.getUserLevel()

        // Turns both null and "" into null, so an empty formatter result falls through to the
        // placeholder text just as a missing filter does.
        fun String?.takeNotEmpty() = takeUnless { it.isNullOrEmpty() }

        // With levelFilters null both level and sublevel are null, so SelectedLevels becomes ["No
        // Levels Selected"] and SelectedSublevels becomes ["No Sublevels Selected"].
        val level = userLevel?.let { with(TrackingFormatters) { it.toTrackingName() } }.takeNotEmpty()
        val sublevel = levelFilters?.let { with(TrackingFormatters) { it.toTrackingName() } }.takeNotEmpty()
        // listOfNotNull gives an empty list when the category or its slug is missing. ifEmpty
        // below then swaps in the placeholder, so a category with slug "jazz" yields ["jazz"] and
        // no category yields ["No Categories Selected"].
        val categories = listOfNotNull(category?.slug)

        return mapOf(
            Payload.SelectedLevels.string to listOf(level ?: "No Levels Selected"),
            Payload.SelectedSublevels.string to listOf(sublevel ?: "No Sublevels Selected"),
            Payload.SelectedCategories.string to categories.ifEmpty { listOf("No Categories Selected") },
        )
    }

    /**
     * The base search keys come first and extraPayload is added with map plus, so if a key appears
     * in both, the extraPayload value wins. A null resultsCount is sent as "NA", while 0 is sent
     * as 0.
     */
    fun searchPayload(
        searchTerm: String,
        resultsCount: Int?,
        extraPayload: Map<String, Any> = mapOf(),
    ): Map<String, Any> = mapOf(
        Payload.SearchedTerm.string to searchTerm,
        Payload.ResultsCount.string to (resultsCount ?: NOT_AVAILABLE),
    ) + extraPayload

    /**
     * Describes a song for the search-result and favorite events. Only SongID has a fallback, so
     * the other Song fields are sent as they are. Level and sublevel go through TrackingFormatters
     * so they match the names used in the lesson visit payloads.
     */
    fun songLessonPayloadMap(song: Song): Map<String, Any> = mapOf(
        Payload.LessonId.string to song.lessonId,
        Payload.CourseId.string to song.courseId,
        Payload.SongID.string to (song.songId ?: NOT_AVAILABLE),
        Payload.SongName.string to song.name,
        Payload.SongSlug.string to song.songSlug,
        Payload.LessonLevel.string to with(TrackingFormatters) { song.level.toTrackingName() },
        Payload.LessonSublevel.string to with(TrackingFormatters) { song.subLevel.toTrackingName() },
    )

    /**
     * Leaving the trainer is reported as the generic Back button on Page.Trainer.
     */
    class TrainerExitPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Back.string,
            page = Page.Trainer,
        )
    }

    /**
     * The Premium button name is reported from the Home page.
     */
    class FreeTrialButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Premium.string,
            page = Page.Home,
        )
    }

    class ActivityStatsButtonClicked : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.ActivityStats.string,
            page = Page.Home,
        )
    }

    /**
     * Viewing the privacy notice is reported as a button click with a literal button name and not
     * as a page visit.
     */
    class AccountPrivacyNoticeViewed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = "Privacy notice",
            page = Page.AccountPrivacy,
        )
    }

    /**
     * Any Page may be passed in, so the name does not limit which page is reported.
     */
    class AccountVisited(
        page: Page,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = visitedPageMap(
            page = page,
        )
    }

    /**
     * The tab name is passed through as the ButtonName value, so what is reported depends on the
     * caller's text.
     */
    class AccountTabClicked(
        tabName: String,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = tabName,
            page = Page.Account,
        )
    }

    /**
     * The string field is the lowercase value written to the Outcome key. The entry names are not
     * sent.
     */
    @Suppress("EnumEntryName")
    enum class SignInOutcome(val string: String) {
        Completed("completed"),
        Failed("failed"),
        Cancelled("cancelled"),
    }

    class SignInStarted(provider: String) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SignInStarted.string,
            payload = mapOf(
                Payload.Provider.string to provider,
            ),
        )
    }

    /**
     * Only provider and outcome are required. A missing error kind, cancel cause or duration
     * becomes "NA", so DurationMs is either a Long or the string "NA".
     */
    class SignInCompleted(
        provider: String,
        outcome: SignInOutcome,
        errorKind: String?,
        cancelCause: String?,
        durationMs: Long?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SignInCompleted.string,
            payload = mapOf(
                Payload.Provider.string to provider,
                Payload.Outcome.string to outcome.string,
                Payload.ErrorKind.string to (errorKind ?: NOT_AVAILABLE),
                Payload.CancelCause.string to (cancelCause ?: NOT_AVAILABLE),
                Payload.DurationMs.string to (durationMs ?: NOT_AVAILABLE),
            ),
        )
    }

    /**
     * Here the duration is non-null and always sent as a number, unlike SignInCompleted.
     */
    class SignInAuthorizeUrlResolved(
        provider: String,
        durationMs: Long,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SignInAuthorizeUrlResolved.string,
            payload = mapOf(
                Payload.Provider.string to provider,
                Payload.DurationMs.string to durationMs,
            ),
        )
    }

    class SignInAuthorizeUrlFailed(
        provider: String,
        errorKind: String,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SignInAuthorizeUrlFailed.string,
            payload = mapOf(
                Payload.Provider.string to provider,
                Payload.ErrorKind.string to errorKind,
            ),
        )
    }

    class SignInFallbackLaunched : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SignInFallbackLaunched.string,
            payload = mapOf(),
        )
    }

    /**
     * flowState is recorded as given, as text, under SignInFlowState.
     */
    class SignInTapIgnored(
        provider: String,
        flowState: String,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SignInTapIgnored.string,
            payload = mapOf(
                Payload.Provider.string to provider,
                Payload.SignInFlowState.string to flowState,
            ),
        )
    }

    /**
     * The scene count, activation state and fallback flag are sent as given, with no fallbacks.
     */
    class SignInAnchorResolved(
        sceneCount: Int,
        activationState: String,
        usedFallbackAnchor: Boolean,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SignInAnchorResolved.string,
            payload = mapOf(
                Payload.SceneCount.string to sceneCount,
                Payload.ActivationState.string to activationState,
                Payload.UsedFallbackAnchor.string to usedFallbackAnchor,
            ),
        )
    }

    class ProfileMenuVisited : UserInteractionEvents() {
        override val asMap: Map<String, Any> = visitedPageMap(
            Page.ProfileMenu,
        )
    }

    /**
     * extraPayload is merged after the standard click keys, so callers can attach row-specific
     * fields and could also replace ButtonName, PageName or Id by using the same keys.
     */
    class ProfileMenuRowClicked(
        rowName: String,
        extraPayload: Map<String, Any> = mapOf(),
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = rowName,
            page = Page.ProfileMenu,
            extraPayload = extraPayload,
        )
    }

    class WelcomeStartNowButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.StartNow.string,
            page = Page.Welcome,
        )
    }

    /**
     * The selected course id fills the Id key of the click payload.
     */
    class CourseSelected(
        id: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Course.string,
            page = Page.Courses,
            id = id,
        )
    }

    class StepSelected(
        id: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.LessonStep.string,
            page = Page.LessonStepList,
            id = id,
        )
    }

    class LessonStepListBackButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Back.string,
            page = Page.LessonStepList,
        )
    }

    class LessonStepListNextLessonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.NextLesson.string,
            page = Page.LessonStepList,
        )
    }

    class LessonListNextCoursePressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.NextCourse.string,
            page = Page.LessonList,
        )
    }

    class LessonListBackButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Back.string,
            page = Page.LessonList,
        )
    }

    /**
     * The id is passed to clickedButtonMap by position, where it binds to the third parameter, id.
     */
    class HomeLessonSelected(
        id: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Lesson.string,
            page = Page.Home,
            id,
        )
    }

    class HomeNextCoursePressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.NextCourse.string,
            page = Page.Home,
        )
    }

    /**
     * songId may be null, and the Id key is then "NA". The user's level is always added through
     * levelMap.
     */
    class HomeRecentlyPlayedSongPressed(
        songId: Int?,
        level: UserLevel,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.RecentlyPlayedSong.string,
            page = Page.Home,
            id = songId,
            extraPayload = levelMap(level),
        )
    }

    class LessonListLessonSelected(
        id: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Lesson.string,
            page = Page.LessonList,
            id = id,
        )
    }

    class CategoriesSelectorButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.CategoriesSelector.string,
            page = Page.Songs,
        )
    }

    class SongsSearchBarPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.SearchBar.string,
            page = Page.Songs,
        )
    }

    /**
     * Cleared, cancelled and updated searches differ only in their Key. All three build the same
     * payload through searchPayload.
     */
    class SongsSearchCleared(
        searchTerm: String,
        resultsCount: Int?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SearchCleared.string,
            payload = searchPayload(searchTerm, resultsCount),
        )
    }

    class SongsSearchCancelled(
        searchTerm: String,
        resultsCount: Int?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SearchCancelled.string,
            payload = searchPayload(searchTerm, resultsCount),
        )
    }

    class SongsSearchTermUpdated(
        searchTerm: String,
        resultsCount: Int?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SearchTermUpdated.string,
            payload = searchPayload(searchTerm, resultsCount),
        )
    }

    /**
     * The song's lesson and course fields are merged into the search payload, so a single event
     * holds both the query and the chosen result.
     */
    class SongSearchResultClicked(
        searchTerm: String,
        resultsCount: Int?,
        song: Song,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SearchResultClicked.string,
            payload = searchPayload(
                searchTerm = searchTerm,
                resultsCount = resultsCount,
                extraPayload = songLessonPayloadMap(song),
            ),
        )
    }

    class FavoritesCollectionBackButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Back.string,
            page = Page.FavoriteSongs,
        )
    }

    class FavoritesCollectionLessonSelected(
        id: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Lesson.string,
            page = Page.FavoriteSongs,
            id = id,
        )
    }

    class CollectionDetailBackButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Back.string,
            page = Page.CollectionDetail,
        )
    }

    class CollectionDetailLessonSelected(
        id: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Lesson.string,
            page = Page.CollectionDetail,
            id = id,
        )
    }

    class CategoryDetailBackButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Back.string,
            page = Page.CategoryDetail,
        )
    }

    class CategoryDetailLessonSelected(
        id: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Lesson.string,
            page = Page.CategoryDetail,
            id = id,
        )
    }

    class CategoriesSelectorCloseButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Close.string,
            page = Page.CategoriesSelector,
        )
    }

    /**
     * The category-selected, level-selected and no-results events all send the full filter state
     * from mapSongFilters, not just the value that changed.
     */
    class SongsTabCategorySelected(
        levelFilters: ContentLevel?,
        category: SongCategory?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SelectedCategory.string,
            payload = mapSongFilters(levelFilters, category),
        )
    }

    class LevelSelectorButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.LevelSelector.string,
            page = Page.Songs,
        )
    }

    class LevelSelectorCloseButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Close.string,
            page = Page.LevelSelector,
        )
    }

    class SongsTabLevelSelected(
        levelFilters: ContentLevel?,
        category: SongCategory?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.SelectedLevel.string,
            payload = mapSongFilters(levelFilters, category),
        )
    }

    /**
     * Only the collection's slug is recorded, under CollectionSlug.
     */
    class SongsTabCollectionPressed(
        collection: SongCollection,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Collection.string,
            page = Page.Songs,
            extraPayload = mapOf(
                Payload.CollectionSlug.string to collection.slug,
            ),
        )
    }

    class SongsTabFavoritesCollectionPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.FavoritesCollection.string,
            page = Page.Songs,
        )
    }

    class SongsTabLessonSelected(
        id: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.Lesson.string,
            page = Page.Songs,
            id = id,
        )
    }

    /**
     * newIsFavorite chooses both the event identifier and the name of the source key. For example,
     * true with From.SearchResult gives AddedFavoriteSong with FavoritedFrom set to "Search
     * Result", and false with From.SongsPage gives RemovedFavoriteSong with UnfavoritedFrom set to
     * "Songs". The source key is added after the song map.
     */
    class AddedOrRemovedFavoriteSong(
        song: Song,
        newIsFavorite: Boolean,
        from: From,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = if (newIsFavorite) {
                Key.AddedFavoriteSong.string
            } else {
                Key.RemovedFavoriteSong.string
            },
            payload = songLessonPayloadMap(song = song) + mapOf(
                (
                    if (newIsFavorite) {
                        Payload.FavoritedFrom.string
                    } else {
                        Payload.UnfavoritedFrom.string
                    }
                    ) to from.asString(),
            ),
        )

        /**
         * Lists the screens from which a song's favorite state can change.
         */
        enum class From {
            StepNavigator,
            SongsPage,
            CategoryDetail,
            CollectionDetail,
            SearchResult,
            EmptySearch,
            FavoriteSongs,
            ;

            // Entries tied to a screen reuse that Page's string, so StepNavigator becomes
            // "StepNavigator" through Page.LessonStepList. The two search entries have their own
            // literals because Page has no matching entry. The when is exhaustive, so a new From
            // entry must be mapped before the code compiles.
            fun asString() = when (this) {
                StepNavigator -> Page.LessonStepList.string

                SongsPage -> Page.Songs.string

                CategoryDetail -> Page.CategoryDetail.string

                CollectionDetail -> Page.CollectionDetail.string

                FavoriteSongs -> Page.FavoriteSongs.string

                SearchResult -> "Search Result"

                EmptySearch -> "Empty Search"
            }
        }
    }

    class SongsTabNoResultsFound(
        levelFilters: ContentLevel?,
        category: SongCategory?,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.NoResultsFound.string,
            payload = mapSongFilters(levelFilters, category),
        )
    }

    /**
     * Page.NA is used because the button is not tied to a particular screen, and its PageName is
     * the literal "NA".
     */
    class HybridLearningPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.HybridLearning.string,
            page = Page.NA,
        )
    }

    /**
     * The button name is taken from homeTabs.name, not from the ButtonName enum.
     */
    class TabSelected(
        homeTabs: HomeTabs,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = homeTabs.name,
            page = Page.NA,
        )
    }

    /**
     * The category slug and the button's position, Title or List End, tell apart the two View All
     * buttons on the Songs page.
     */
    class ViewAllButtonPressed(
        categorySlug: String,
        position: ViewAllButtonPosition,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = ButtonName.ViewAll.string,
            page = Page.Songs,
            extraPayload = mapOf(
                Payload.CategorySlug.string to categorySlug,
                Payload.ButtonPosition.string to position.string,
            ),
        )
    }

    /**
     * The survey id is sent under a literal "SurveyId" key that is not in Payload.
     */
    class InAppSurveyOpened(
        val surveyId: String,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "InAppSurveyOpened",
            payload = mapOf(
                "SurveyId" to surveyId,
            ),
        )
    }

    class InAppSurveyButtonPressed : UserInteractionEvents() {
        override val asMap: Map<String, Any> = clickedButtonMap(
            buttonName = "InAppSurvey",
            page = Page.Home,
        )
    }

    /**
     * Records one slide interaction together with the full option context, meaning both the chosen
     * ids and all offered ids, so selections can be compared with what was shown.
     */
    class InAppSurveyMultiSelect(
        val surveyId: String,
        val slideId: String,
        val userAction: UserAction,
        val selectedOptions: List<String>,
        val maxSelections: Int?,
        val availableOptions: List<String>,
    ) : UserInteractionEvents() {
        /**
         * SelectedOptionCount is the size of the list as given, so duplicate ids are counted. A
         * null maxSelections is sent as the string "Unlimited", so that key holds either an Int or
         * a String.
         */
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = "InAppSurveyMultiSelect",
            payload = mapOf(
                "SurveyId" to surveyId,
                "SlideId" to slideId,
                "SlideAction" to userAction.trackingName,
                "SelectedOptionIds" to selectedOptions,
                "SelectedOptionCount" to selectedOptions.size,
                "MaxAllowedSelectionCount" to (maxSelections ?: "Unlimited"),
                "AvailableOptionIds" to availableOptions,
            ),
        )

        /**
         * trackingName is the value sent as SlideAction, and the entry names are not sent.
         */
        enum class UserAction(val trackingName: String) {
            AUTO_SUBMIT("AutoSubmit"),
            MANUAL_SUBMIT("ManualSubmit"),
            TERMINAL_OPTION("TerminalOption"),
            DISMISSED("Dismissed"),
        }
    }

    /**
     * The count is sent as given under Count.
     */
    class ReviewRequested(
        count: Int,
    ) : UserInteractionEvents() {
        override val asMap: Map<String, Any> = createEvent(
            eventIdentifier = Key.ReviewRequested.string,
            payload = mapOf(
                Payload.Count.string to count,
            ),
        )
    }

    /**
     * getOrNull returns null for an empty list instead of throwing, and that case is reported as
     * "N/A".
     */
    fun getFirstMidiDeviceDisplayName(devices: List<String>): String = devices.getOrNull(0) ?: "N/A"

    /**
     * Shared by every visited-page event. Only PageName is added, using the Page's display string.
     */
    fun visitedPageMap(page: Page): Map<String, Any> = createEvent(
        eventIdentifier = Key.VisitedPage.string,
        payload = mapOf(Payload.PageName.string to page.string),
    )

    /**
     * Each field falls back to "NA" on its own. The status is reduced to its tracking name, and
     * the progress fraction becomes a whole percentage, so 0.5 is sent as 50.
     */
    fun visitedCourseMap(
        courseId: Int?,
        status: ContentStatus?,
        progress: CourseProgress?,
    ): Map<String, Any> = createEvent(
        eventIdentifier = Key.VisitedCourse.string,
        payload = mapOf(
            Payload.CourseId.string to (courseId ?: NOT_AVAILABLE),
            Payload.CourseStatus.string to (status?.toTrackingEnum()?.trackingName
                ?: NOT_AVAILABLE),
            Payload.CourseProgress.string to (progress?.completionPercentage?.toRoundedIntPercentage() ?: NOT_AVAILABLE),
        ),
    )

    /**
     * Only the root cause has a fallback. The error source must always be given.
     */
    fun visitedErrorScreenMap(
        rootCause: String?,
        errorSource: String,
    ): Map<String, Any> = createEvent(
        eventIdentifier = Key.VisitedErrorScreen.string,
        payload = mapOf(
            Payload.RootCause.string to (rootCause ?: NOT_AVAILABLE),
            Payload.ErrorSourcePage.string to errorSource,
        ),
    )

    // Converts a 0..1 fraction to a whole percentage
    private fun Float.toRoundedIntPercentage(): Int = (this * 100).roundToInt()

    /**
     * Every field is null-safe, so a null lesson still gives a full payload, mostly of "NA".
     * HasNewTag defaults to false here, while the step payload uses "NA". The level formatters get
     * a null receiver when the lesson is null, so they must accept nullable input. Progress 0.456
     * is sent as 46.
     */
    fun visitedLessonMap(
        lesson: Lesson?,
        contentStatus: ContentStatus?,
        progress: LessonProgress?,
        isSongLesson: Boolean?,
        isSongFavorite: Boolean?,
    ): Map<String, Any> = createEvent(
        eventIdentifier = Key.VisitedLesson.string,
        payload = mapOf(
            Payload.CourseId.string to (lesson?.courseId ?: NOT_AVAILABLE),
            Payload.LessonId.string to (lesson?.id ?: NOT_AVAILABLE),
            Payload.SongID.string to (lesson?.songInfo?.id ?: NOT_AVAILABLE),
            Payload.SongLicense.string to (lesson?.songInfo?.legalStatus ?: NOT_AVAILABLE),
            Payload.SongName.string to (lesson?.songInfo?.name ?: NOT_AVAILABLE),
            Payload.SongSlug.string to (lesson?.songInfo?.slug ?: NOT_AVAILABLE),
            Payload.IsSongLesson.string to (isSongLesson ?: NOT_AVAILABLE),
            Payload.HasNewTag.string to (lesson?.isNew ?: false),
            Payload.LessonStatus.string to (contentStatus?.toTrackingEnum()?.trackingName ?: NOT_AVAILABLE),
            Payload.LessonProgress.string to (progress?.completionPercentage?.toRoundedIntPercentage() ?: NOT_AVAILABLE),
            Payload.LessonLevel.string to with(TrackingFormatters) { lesson?.level.toTrackingName() },
            Payload.LessonSublevel.string to with(TrackingFormatters) { lesson?.subLevel.toTrackingName() },
            Payload.IsFavoriteSong.string to (isSongFavorite ?: NOT_AVAILABLE),
        ),
    )

    /**
     * Course id, lesson id, step number, step id and step mode come from the non-null lessonStep
     * and never fall back. Fields that depend on the lesson, such as HasNewTag and level, become
     * "NA" or the formatter's null result when lesson is null.
     */
    fun visitedLessonStepMap(
        lessonStep: LessonStep,
        openedFromFunnel: Boolean,
        isSongLesson: Boolean?,
        lesson: Lesson?,
        isSongFavorite: Boolean?,
    ): Map<String, Any> = createEvent(
        eventIdentifier = Key.VisitedLessonStep.string,
        payload = mapOf(
            Payload.CourseId.string to lessonStep.courseId,
            Payload.LessonId.string to lessonStep.lessonId,
            Payload.SongID.string to (lessonStep.songInfo?.id ?: NOT_AVAILABLE),
            Payload.SongLicense.string to (lessonStep.songInfo?.legalStatus ?: NOT_AVAILABLE),
            Payload.SongName.string to (lessonStep.songInfo?.name ?: NOT_AVAILABLE),
            Payload.SongSlug.string to (lessonStep.songInfo?.slug ?: NOT_AVAILABLE),
            Payload.StepNumber.string to lessonStep.stepNumber,
            Payload.StepId.string to lessonStep.id,
            Payload.StepMode.string to lessonStep.stepType.toEventValue(),
            Payload.Funnel.string to openedFromFunnel,
            Payload.HasHeadsetConnected.string to "not implemented",
            Payload.HeadsetConnectionType.string to "not implemented",
            Payload.IsSongLesson.string to (isSongLesson ?: NOT_AVAILABLE),
            Payload.HasNewTag.string to (lesson?.isNew ?: NOT_AVAILABLE),
            Payload.LessonLevel.string to with(TrackingFormatters) { lesson?.level.toTrackingName() },
            Payload.LessonSublevel.string to with(TrackingFormatters) { lesson?.subLevel.toTrackingName() },
            Payload.IsFavoriteSong.string to (isSongFavorite ?: NOT_AVAILABLE),
        ),
    )

    /**
     * Builds the common click payload used by most button events: ButtonName, PageName and Id,
     * with a null id sent as "NA". extraPayload is added after these with map plus, so its keys
     * are added and, on a name clash, replace the base values.
     */
    fun clickedButtonMap(
        buttonName: String,
        page: Page,
        id: Int? = null,
        extraPayload: Map<String, Any> = mapOf(),
    ): Map<String, Any> = createEvent(
        eventIdentifier = Key.ClickedButton.string,
        payload = mapOf(
            Payload.ButtonName.string to buttonName,
            Payload.PageName.string to page.string,
            Payload.Id.string to (id ?: NOT_AVAILABLE),
        ) + extraPayload,
    )

    /**
     * Wraps the formatted user level under the Level key, so it can be merged as an extra payload.
     */
    fun levelMap(level: UserLevel): Map<String, Any> = mapOf(
        Payload.Level.string to with(TrackingFormatters) { level.toTrackingName() },
    )

    /**
     * string is the PageName value that is sent. Changing it changes the recorded data, while
     * renaming an entry does not. Several entries share their name with a ButtonName or are
     * referred to by From.asString.
     */
    @Suppress("EnumEntryName")
    enum class Page(val string: String) {
        // Many display strings differ from the entry names. For example, LessonStepList is sent as
        // "StepNavigator" and LessonList as "Lessons page".
        Welcome("Welcome Screen"),
        Home("Home"),
        Courses("Courses"),
        Songs("Songs"),
        LessonList("Lessons page"),
        LessonStepList("StepNavigator"),
        LessonStepListErrorView("LessonStepListErrorView"),
        LessonListErrorView("LessonListErrorView"),
        HomeErrorView("HomeErrorView"),
        LessonAssessment("Lesson Assessment Screen"),
        Trainer("Trainer"),
        CategoryDetail("Category Page"),
        CategoriesSelector("Category Selector View"),
        LevelSelector("Level Selector View"),
        CollectionDetail("Collection Detail Page"),
        FavoriteSongs("Favorite Songs"),
        InAppSurvey("InAppSurvey Questionnaire"),
        ErrorScreen("Error View"),
        ProfileMenu("Profile Menu"),
        Account("Piano Sphere Account"),
        AccountPrivacy("Piano Sphere Account Privacy"),
        UpdateForcer("Update Forcer"),
        NA("NA"),
    }

    /**
     * Each string is the value sent under ButtonName. The entry names are only used in code.
     */
    @Suppress("EnumEntryName")
    enum class ButtonName(val string: String) {
        Premium("Premium"),
        Course("Course"),
        Lesson("Lesson"),
        LessonStep("Lesson Step"),
        NextCourse("Next Course"),
        Back("Back"),
        NextLesson("Next Lesson"),
        /**
         * This entry's name does not match its string, because HybridLearning is sent as "Live
         * Lessons icon".
         */
        HybridLearning("Live Lessons icon"),
        RecentlyPlayedSong("Recently Played Songs"),
        ViewAll("View All"),
        Collection("Collection"),
        FavoritesCollection("Favorites Collection"),
        Close("Close"),
        CategoriesSelector("Categories Selector"),
        LevelSelector("Level Selector"),
        SearchBar("Search Bar"),
        Retry("Retry"),
        Dismiss("Dismiss"),
        StartNow("Start Now"),
        ActivityStats("Activity Stats"),
        SignOutFromErrorScreen("Sign out from error screen"),
        UpdateNow("Update Now"),
    }

    /**
     * Tells apart the two View All buttons, the one next to a section title and the one at the end
     * of its list.
     */
    enum class ViewAllButtonPosition(val string: String) {
        Title("Title"),
        ListEnd("List End"),
    }

    /**
     * These strings are the event identifiers passed to createEvent. Some events instead pass
     * literal identifiers that do not appear here.
     */
    @Suppress("EnumEntryName")
    enum class Key(val string: String) {
        ClickedButton("ClickedButton"),
        VisitedPage("VisitedPage"),
        VisitedCourse("VisitedCourse"),
        VisitedLesson("VisitedLesson"),
        VisitedErrorScreen("VisitedErrorScreen"),
        VisitedLessonStep("VisitedLessonStep"),
        /**
         * The identifier sent is "answeredLessonLikedQuestion", not the entry name.
         */
        LessonAssessmentCompleted("answeredLessonLikedQuestion"),
        ReviewRequested("ReviewRequested"),
        DetectedConnectedMidi("DetectedConnectedMidi"),
        ConnectedMidiDialog("ConnectedMidiDialog"),
        SelectedLevel("SelectedLevel"),
        SelectedCategory("SelectedCategory"),
        NoResultsFound("NoResultsFound"),
        AddedFavoriteSong("AddedFavoriteSong"),
        RemovedFavoriteSong("RemovedFavoriteSong"),
        SearchCancelled("SearchCancelled"),
        SearchCleared("SearchCleared"),
        SearchTermUpdated("SearchTermUpdated"),
        SearchResultClicked("SearchResultClicked"),
        SignInStarted("SignInStarted"),
        SignInAuthorizeUrlResolved("SignInAuthorizeUrlResolved"),
        SignInAuthorizeUrlFailed("SignInAuthorizeUrlFailed"),
        SignInCompleted("SignInCompleted"),
        SignInTapIgnored("SignInTapIgnored"),
        SignInAnchorResolved("SignInAnchorResolved"),
        SignInFallbackLaunched("SignInFallbackLaunched"),
    }

    /**
     * Payload key strings shared across events. Some differ from their entry names, for example
     * LessonId is "Lesson Id" with a space and Funnel is "Active Funnel", so the string is what
     * consumers see.
     */
    enum class Payload(val string: String) {
        ButtonName("ButtonName"),
        PageName("PageName"),
        Id("Id"),
        CourseId("CourseId"),
        /**
         * The value contains a space, unlike the CourseId and SongID keys near it.
         */
        LessonId("Lesson Id"),
        SongID("SongID"),
        SongLicense("SongLicense"),
        SongName("SongName"),
        SongSlug("SongSlug"),
        StepNumber("StepNumber"),
        StepId("StepId"),
        StepMode("StepMode"),
        /**
         * Used for both the MIDI events and the lesson-step funnel flag, so the same key covers
         * both contexts.
         */
        Funnel("Active Funnel"),
        ConnectionType("Connection Type"),
        HasHeadsetConnected("HasHeadsetConnected"),
        HeadsetConnectionType("HeadsetConnectionType"),
        Level("Level"),
        SkillLevel("SkillLevel"),
        FirstSong("FirstSong"),
        LessonAssessmentAnswer("lessonAssessmentAnswer"),
        Pressed("Pressed"),
        MidiKeyboardName("MidiKeyboardName"),
        MidiKeyboardAllNames("MidiKeyboardAllNames"),
        MidiKeyboardCount("MidiKeyboardCount"),
        SelectedLevels("SelectedLevels"),
        SelectedCategories("SelectedCategories"),
        SongFilterLevel("SongFilterLevel"),
        CategorySlug("CategorySlug"),
        CollectionSlug("CollectionSlug"),
        IsSongLesson("IsSongLesson"),
        ButtonPosition("ButtonPosition"),
        SelectedSublevels("SelectedSublevels"),
        HasNewTag("HasNewTag"),
        LessonStatus("LessonStatus"),
        LessonProgress("LessonProgress"),
        CourseStatus("CourseStatus"),
        CourseProgress("CourseProgress"),
        LessonLevel("LessonLevel"),
        LessonSublevel("LessonSublevel"),
        FavoritedFrom("FavoritedFrom"),
        UnfavoritedFrom("UnfavoritedFrom"),
        IsFavoriteSong("IsFavoriteSong"),
        SearchedTerm("SearchedTerm"),
        ResultsCount("ResultsCount"),
        RootCause("RootCause"),
        ErrorSourcePage("ErrorSourcePage"),
        RetryAttempts("RetryAttempts"),
        ErrorCategory("ErrorCategory"),
        Provider("Provider"),
        /**
         * Shared by SignInCompleted and ErrorScreenRetryFailed, so the values under this key
         * depend on the event identifier.
         */
        Outcome("Outcome"),
        ErrorKind("ErrorKind"),
        CancelCause("CancelCause"),
        DurationMs("DurationMs"),
        SignInFlowState("SignInFlowState"),
        SceneCount("SceneCount"),
        Count("Count"),
        ActivationState("ActivationState"),
        UsedFallbackAnchor("UsedFallbackAnchor"),
    }
}
