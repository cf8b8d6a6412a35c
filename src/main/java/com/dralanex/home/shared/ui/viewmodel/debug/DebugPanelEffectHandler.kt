/*
 * Carries out the debug panel's effects: invoke matches each DebugPanelEffect and either writes a
 * setting to a repository, calls a use case, emits to an output stream, or runs a private helper
 * that may report back by calling dispatch with a DebugPanelAction. Dependencies come from Koin;
 * most are resolved lazily on first use, and three optional ones are looked up once at
 * construction and stay null without a binding. Release handling is chained: changing sandbox mode
 * saves the flag and re-applies the environment, which rebuilds the content base URL, clears the
 * release tag, fetches the release list from that URL and adopts its first entry. Failures are
 * mostly logged, while some helpers dispatch a fallback list or an error state instead.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.achievements.AchievementCatalogRepository
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.data.repository.freddie.FreddieContentConfigRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository
import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionStoreDebugOverride
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.domain.useCase.appRating.AppRatingUseCase
import com.dralanex.home.shared.domain.useCase.debug.ApplyDebugAuthSessionUseCase
import com.dralanex.home.shared.domain.useCase.debug.SetDebugModeUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ClearAchievementsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ClearStreakUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.DeleteLearnerProgressUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SetFakeStreakUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.referenceTodayIso
import com.dralanex.home.shared.domain.useCase.profile.DeleteAndSaveProfilePreferencesUseCase
import com.dralanex.home.shared.domain.useCase.profile.PutAndSaveProfilePreferencesUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.feature.subscriptions.SubscriptionStatusSync
import com.dralanex.home.shared.features.popup.PendingPopup
import com.dralanex.home.shared.features.popup.PopupContent
import com.dralanex.home.shared.features.popup.PopupOrigin
import com.dralanex.home.shared.features.popup.PopupOutput
import com.dralanex.home.shared.features.popup.PopupOutputs
import com.dralanex.home.shared.features.popup.PopupTrigger
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastEmitter

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

import kotlinx.coroutines.delay

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Stateless apart from its injected dependencies, so one instance can handle any number of
 * effects; results reach the panel only through the dispatch callback passed into each invoke
 * call, never through return values.
 */
class DebugPanelEffectHandler :
    KoinComponent,
    EffectHandler<DebugPanelAction, DebugPanelEffect> {
    /**
     * Each by inject() delegate resolves its dependency from Koin on first access, so a missing
     * binding fails only when the effect that uses it runs.
     */
    private val appConfigRepository: AppConfigRepository by inject()
    private val subscriptionStoreDebugOverride: SubscriptionStoreDebugOverride by inject()
    private val subscriptionStatusSync: SubscriptionStatusSync by inject()
    private val trainerConfigRepository: TrainerConfigRepository by inject()
    private val platform: Platform by inject()
    private val httpClient: HttpClient by inject()
    private val deleteLearnerProgressUseCase: DeleteLearnerProgressUseCase by inject()
    private val profilePreferencesRepository: ProfilePreferencesRepository by inject()
    private val deleteAndSaveProfilePreferencesUseCase:
        DeleteAndSaveProfilePreferencesUseCase by inject()
    private val putAndSaveProfilePreferencesUseCase: PutAndSaveProfilePreferencesUseCase by inject()
    private val freddieContentConfigRepository: FreddieContentConfigRepository by inject()
    private val userInfoRepository: UserInfoRepository by inject()
    private val setDebugModeUseCase: SetDebugModeUseCase by inject()
    private val onboardingStateRepository: OnboardingStateRepository by inject()
    /**
     * Receives requests that must be handled outside the panel, such as hardware-setup skipping,
     * screen previews and the simulated-login session notice.
     */
    private val debugOutputs: DebugOutputs by inject()
    /**
     * Unlike the inject() fields, getOrNull runs while the object is constructed and yields null
     * instead of failing when no binding exists; the device, telemetry and logout paths check for
     * that null.
     */
    private val smpDebug: SmpDebug? = getKoin().getOrNull<SmpDebug>()
    /**
     * Only used by logout, and only when smpDebug is null.
     */
    private val authRepository: AuthRepository<*>? = getKoin().getOrNull<AuthRepository<*>>()
    private val popupOutputs: PopupOutputs by inject()
    private val hostInterface: HostInterface by inject()
    private val setFakeStreakUseCase: SetFakeStreakUseCase by inject()
    private val dateTimeProvider: DateTimeProvider by inject()
    private val clearStreakUseCase: ClearStreakUseCase by inject()
    private val clearAchievementsUseCase: ClearAchievementsUseCase by inject()
    private val learnerJourneyRepository: LearnerJourneyRepository by inject()
    private val achievementCatalogRepository: AchievementCatalogRepository by inject()
    private val toastEmitter: ToastEmitter by inject()
    private val sharedRes: SharedRes by inject()
    private val applyDebugAuthSessionUseCase: ApplyDebugAuthSessionUseCase? =
        getKoin().getOrNull<ApplyDebugAuthSessionUseCase>()
    private val appRatingUseCase: AppRatingUseCase by inject()
    /**
     * Used to close the panel after effects that open another screen, by dispatching PanelClosed
     * to it directly.
     */
    private val debugOverlayViewModel: DebugOverlayViewModel by inject()

    override suspend fun invoke(
        effect: DebugPanelEffect,
        dispatch: (DebugPanelAction) -> Unit,
    ) {
        when (effect) {
            is DebugPanelEffect.ApplyUseTrainerMock -> {
                trainerConfigRepository.useTrainerMock = effect.on
            }

            is DebugPanelEffect.ApplyGenerateMidiSound -> {
                trainerConfigRepository.generateMidiSound = effect.on
            }

            is DebugPanelEffect.ApplyLoopImprovements -> {
                trainerConfigRepository.loopImprovementsOverride = effect.on
            }

            is DebugPanelEffect.ApplyAlwaysRecordTrainer -> {
                trainerConfigRepository.alwaysTrainerRecordData = effect.on
            }

            is DebugPanelEffect.ApplyStressTest -> {
                appConfigRepository.setStressTestMode(effect.on)
            }

            is DebugPanelEffect.ApplyShowContentId -> {
                appConfigRepository.setShowContentId(effect.on)
            }

            is DebugPanelEffect.ApplyPremium -> {
                // Turning premium on pins the override to true; turning it off clears the override
                // to null rather than forcing false, and the plain premium flag is then set to
                // match the switch either way.
                userInfoRepository.setIsPremiumDebugOverride(if (effect.on) true else null)
                userInfoRepository.setIsPremium(effect.on)
            }

            is DebugPanelEffect.ApplyFakeSubscriptionStore -> {
                subscriptionStoreDebugOverride.set(effect.on)
                // Refreshes after the override is stored so the status sync runs against the newly
                // chosen store.
                subscriptionStatusSync.refresh()
            }

            is DebugPanelEffect.ApplyDebugMode -> {
                setDebugModeUseCase(effect.on)
            }

            is DebugPanelEffect.ApplyNavOverlay -> {
                appConfigRepository.setNavDebugOverlayVisible(effect.on)
            }

            is DebugPanelEffect.SimulateJsFatal -> {
                hostInterface.simulateJsFatal()
            }

            is DebugPanelEffect.SkipHardwareSetup -> {
                // Unlike the three requests below, this one leaves the panel open.
                debugOutputs.emit(DebugOutput.SkipHardwareSetupRequested)
            }
            is DebugPanelEffect.SkipToWifiSetup -> {
                // The request is emitted before the panel is closed; both calls are made for each
                // of these three preview effects.
                debugOutputs.emit(DebugOutput.WifiSetupRequested)
                debugOverlayViewModel.dispatch(DebugOverlayAction.PanelClosed)
            }
            is DebugPanelEffect.ShowQuestionnaire -> {
                debugOutputs.emit(DebugOutput.QuestionnairePreviewRequested)
                debugOverlayViewModel.dispatch(DebugOverlayAction.PanelClosed)
            }
            is DebugPanelEffect.ShowUpdatedBenefitSlider -> {
                debugOutputs.emit(DebugOutput.BenefitSliderPreviewRequested)
                debugOverlayViewModel.dispatch(DebugOverlayAction.PanelClosed)
            }

            is DebugPanelEffect.LoadAchievementCatalog -> {
                // The catalog arrives asynchronously through dispatch; nothing is returned here.
                loadAchievementCatalog(dispatch)
            }

            is DebugPanelEffect.ShowAchievementPopup -> {
                // An empty id list produces no popup; see showAchievementPopup.
                showAchievementPopup(effect.achievementIds)
            }

            is DebugPanelEffect.ClearAchievements -> {
                clearAchievements(dispatch)
            }

            is DebugPanelEffect.ExpirePaywallTimer -> {
                // Move the last-shown time past the 24h cooldown plus a margin.
                onboardingStateRepository.setPaywallLastShownAt(
                    dateTimeProvider.now().toEpochMilliseconds() -
                        (24L * 60 * 60 * 1000 + EXPIRE_PAYWALL_TIMER_MARGIN_MS),
                )
            }
            is DebugPanelEffect.ResetPushPermissionPrompt -> {
                // Clear the shown-once flag so the push prompt can appear again.
                onboardingStateRepository.setPushPromptShown(false)
            }
            is DebugPanelEffect.TriggerAppRatingDialog -> {
                appRatingUseCase.debugTrigger()
            }
            is DebugPanelEffect.ShowToast -> {
                // The message and optional headline are localized debug strings; the headline is
                // passed as null when the effect asks for none.
                toastEmitter.show(
                    message = sharedRes.localize(StringKey.DebugToastMessage),
                    severity = effect.severity,
                    headline = if (effect.withHeadline) {
                        sharedRes.localize(StringKey.DebugToastHeadline)
                    } else {
                        null
                    },
                )
            }

            is DebugPanelEffect.LoadReleases -> {
                // The returned list is discarded here; the panel only sees the dispatched
                // ReleasesLoaded action, which is sent only on success.
                loadReleases(dispatch)
            }

            is DebugPanelEffect.PersistFreddieReleaseTag -> {
                appConfigRepository.setFreddieReleaseTag(effect.value)
            }

            is DebugPanelEffect.PersistBaseUrl -> {
                appConfigRepository.setBaseUrl(effect.value)
            }

            is DebugPanelEffect.PersistReleaseTagUpdatePeriod -> {
                appConfigRepository.setReleaseTagUpdatePeriod(effect.value)
            }

            is DebugPanelEffect.PersistReleaseTagUpdaterEnabled -> {
                appConfigRepository.setReleaseTagUpdaterEnabled(effect.enabled)
            }

            is DebugPanelEffect.ApplyCurrentRelease -> {
                // Applies both tags of one release entry in a single step.
                applyCurrentRelease(effect.release)
            }

            is DebugPanelEffect.PersistProductFlavor -> {
                appConfigRepository.setProductFlavor(effect.productFlavor)
            }

            is DebugPanelEffect.ApplyEnvironment -> {
                // Also refetches releases and may change the stored release tag.
                applyEnvironment(effect.environment, dispatch)
            }

            is DebugPanelEffect.ApplySandboxMode -> {
                // Re-runs the whole environment switch, so the base URL and release tag are
                // recomputed.
                applySandboxMode(effect.isSandbox, dispatch)
            }

            is DebugPanelEffect.PersistInputDeviceType -> {
                trainerConfigRepository.inputDeviceType = effect.inputDeviceType
            }

            is DebugPanelEffect.ClearLearnerProgress -> {
                clearLearnerProgress(dispatch)
            }

            is DebugPanelEffect.LoadInitialProfilePreferences -> {
                loadInitialProfilePreferences(dispatch)
            }

            is DebugPanelEffect.LoadAvailableLearnerStyles -> {
                loadAvailableLearnerStyles(dispatch)
            }

            is DebugPanelEffect.DeleteProfilePreferences -> {
                deleteProfilePreferences(dispatch)
            }

            is DebugPanelEffect.PutProfilePreferences -> {
                putProfilePreferences(effect.preferences, dispatch)
            }

            is DebugPanelEffect.SmpLogout -> {
                logout()
            }

            is DebugPanelEffect.Streak -> {
                // The streak handler is given lambdas rather than values, so today's date for a
                // time zone and the current streak summary are read when it needs them, and its
                // actions are wrapped in DebugPanelAction.Streak before reaching dispatch.
                handleStreakDebugEffect(
                    effect = effect.effect,
                    setFakeStreakUseCase = setFakeStreakUseCase,
                    clearStreakUseCase = clearStreakUseCase,
                    referenceToday = { timeZone ->
                        referenceTodayIso(dateTimeProvider, timeZone)
                    },
                    currentStreak = { learnerJourneyRepository.currentJourney.streakSummary },
                    dispatch = { action -> dispatch(DebugPanelAction.Streak(action)) },
                )
            }

            is DebugPanelEffect.SmpDevice -> {
                // smpDebug is null when no SmpDebug binding exists.
                smpDebug?.handleDevice(effect.effect) { action ->
                    dispatch(DebugPanelAction.SmpDevice(action))
                }
            }

            is DebugPanelEffect.TelemetryStats -> {
                // When smpDebug is null, telemetry effects are silently ignored.
                smpDebug?.handleTelemetry(effect.effect)
            }

            is DebugPanelEffect.SimulateLogin -> {
                // applyDebugAuthSessionUseCase is null when it has no binding.
                handleSimulateLoginDebugEffect(
                    effect = effect.effect,
                    applySession = applyDebugAuthSessionUseCase,
                    onSessionApplied = {
                        debugOutputs.emit(DebugOutput.SessionApplied)
                    },
                    dispatch = { action -> dispatch(DebugPanelAction.SimulateLogin(action)) },
                )
            }
        }
    }

    /**
     * Fetches the release list as JSON from the current base URL plus the platform's content
     * string, decodes it and reverses its history, so the first returned element is the last
     * history entry. Callers that want the latest release take the first element. Any exception
     * from the request or decoding is logged and yields an empty list without dispatching, so the
     * panel keeps whatever list it showed before.
     */
    private suspend fun loadReleases(dispatch: (DebugPanelAction) -> Unit): List<ContentModel.ReleaseTags> {
        return try {
            // The base URL is read at call time, so callers must store a new base URL before
            // calling this.
            val releases =
                httpClient.get("${appConfigRepository.baseUrl.value}/${platform.contentString}.json")
                    .body<ContentModel.ReleaseTagList>()
                    .history
                    .reversed()
            dispatch(DebugPanelAction.ReleasesLoaded(releases))
            releases
        } catch (e: Exception) {
            Log.e(e)
            emptyList()
        }
    }

    /**
     * The release tag goes to the app config while the quincy tag goes to the trainer config; both
     * come from the same entry so they stay paired.
     */
    private fun applyCurrentRelease(release: ContentModel.ReleaseTags) {
        appConfigRepository.setFreddieReleaseTag(release.releaseTag)
        trainerConfigRepository.quincyReleaseTag = release.quincyReleaseTag
    }

    /**
     * Switches the content environment and then tries to adopt a release from it; the order of
     * steps matters because each later step reads what the earlier ones stored.
     */
    private suspend fun applyEnvironment(
        environment: AppConfigRepository.Environment,
        dispatch: (DebugPanelAction) -> Unit,
    ) {
        // The environment is stored first so later reads of environment.value, such as in
        // applySandboxMode, see the new choice.
        appConfigRepository.setEnvironment(environment)
        // Clear stale tag
        appConfigRepository.setFreddieReleaseTag("")
        // The URL depends on the sandbox flag as currently stored, which is why applySandboxMode
        // saves that flag before calling here.
        appConfigRepository.setBaseUrl(contentBaseUrl(environment, appConfigRepository.isSandbox.value))
        // Must follow setBaseUrl because loadReleases builds its request from the stored base URL;
        // an empty or failed fetch leaves the release tag cleared.
        val latestRelease = loadReleases(dispatch).firstOrNull()
        if (latestRelease != null) {
            appConfigRepository.setFreddieReleaseTag(latestRelease.releaseTag)
        }
    }

    /**
     * Maps each of the three environments and the sandbox flag to one of six fixed hosts; for
     * example STAGING with isSandbox true takes the first branch of the STAGING case, and with
     * false the second.
     */
    private fun contentBaseUrl(
        environment: AppConfigRepository.Environment,
        isSandbox: Boolean,
    ): String =
        when (environment) {
            AppConfigRepository.Environment.DEVELOPMENT ->
                if (isSandbox) {
                    "https://freddie-dev.app.example/api/test"
                } else {
                    "https://freddie.app.example/api/test"
                }
            AppConfigRepository.Environment.STAGING ->
                if (isSandbox) {
                    "https://lesson-content-dev.staging.cdn.app.example"
                } else {
                    "https://lesson-content.staging.cdn.app.example"
                }
            AppConfigRepository.Environment.PRODUCTION ->
                if (isSandbox) {
                    "https://lesson-content-dev.cdn.app.example"
                } else {
                    "https://lesson-content.cdn.app.example"
                }
        }

    /**
     * Saves the flag before re-applying the current environment, because contentBaseUrl takes its
     * sandbox value from the repository rather than from this parameter.
     */
    private suspend fun applySandboxMode(
        isSandbox: Boolean,
        dispatch: (DebugPanelAction) -> Unit,
    ) {
        appConfigRepository.setSandboxMode(isSandbox)
        applyEnvironment(appConfigRepository.environment.value, dispatch)
    }

    /**
     * Reduces each catalog achievement to its id and title for the panel's picker; on failure the
     * error is only logged and no action is dispatched.
     */
    private suspend fun loadAchievementCatalog(dispatch: (DebugPanelAction) -> Unit) {
        achievementCatalogRepository.getCatalog()
            .onSuccess { catalog ->
                dispatch(
                    DebugPanelAction.AchievementCatalogLoaded(
                        catalog.map { achievement ->
                            DebugAchievementOption(
                                id = achievement.id,
                                title = achievement.title,
                            )
                        },
                    ),
                )
            }
            .onFailure { exception ->
                Log.e(exception)
            }
    }

    /**
     * Dispatches AchievementsClearFinished on both outcomes, with success set and a label chosen
     * from DebugPanelStrings, so the panel always learns the result.
     */
    private suspend fun clearAchievements(dispatch: (DebugPanelAction) -> Unit) {
        clearAchievementsUseCase()
            .onSuccess {
                dispatch(
                    DebugPanelAction.AchievementsClearFinished(
                        success = true,
                        label = DebugPanelStrings.achievementsCleared,
                    ),
                )
            }
            .onFailure { exception ->
                dispatch(
                    DebugPanelAction.AchievementsClearFinished(
                        success = false,
                        label = DebugPanelStrings.achievementsClearFailed(exception),
                    ),
                )
            }
    }

    /**
     * Wraps the ids in one pending popup from the debug panel origin, shown on the
     * TrainerOrStepNavExit trigger; the id joins the numbers with dashes, so ids 3 and 7 give
     * debug-achievement-3-7.
     */
    private fun showAchievementPopup(achievementIds: List<Int>) {
        // An empty list would make an id with nothing after the prefix and an achievement popup
        // with no content, so it is skipped.
        if (achievementIds.isEmpty()) return

        popupOutputs.emit(
            PopupOutput.Surface(
                popup = PendingPopup(
                    id = "debug-achievement-${achievementIds.joinToString(separator = "-")}",
                    content = PopupContent.Achievement(achievementIds),
                    trigger = PopupTrigger.TrainerOrStepNavExit,
                ),
                origin = PopupOrigin.DebugPanel,
            ),
        )
    }

    /**
     * Shows a temporary confirmation in the button label; on failure the error is only logged and
     * the label is left as it was.
     */
    private suspend fun clearLearnerProgress(dispatch: (DebugPanelAction) -> Unit) {
        deleteLearnerProgressUseCase()
            .onSuccess {
                dispatch(DebugPanelAction.ClearLearnerButtonLabelChanged("Cleared"))
                // Suspends this effect for 2.5 seconds before restoring the default label, so the
                // invoke call does not return until then.
                delay(2500L)
                dispatch(
                    DebugPanelAction.ClearLearnerButtonLabelChanged("Clear Current Learner Progress"),
                )
            }.onFailure { exception ->
                Log.e(exception)
            }
    }

    /**
     * Not suspending: it reads the repository's current state once, mapping a null value to
     * Initial and any loaded preferences to Success.
     */
    private fun loadInitialProfilePreferences(dispatch: (DebugPanelAction) -> Unit) {
        dispatch(
            DebugPanelAction.ProfilePreferencesDownloadedChanged(
                profilePreferencesRepository.state.value?.let {
                    ProfilePreferencesState.DownloadedPreferences.Success(it)
                } ?: ProfilePreferencesState.DownloadedPreferences.Initial,
            ),
        )
    }

    /**
     * Loads the learner styles offered by the current content config for the preference editor;
     * every failure path still dispatches an empty list so the panel stops waiting.
     */
    private suspend fun loadAvailableLearnerStyles(dispatch: (DebugPanelAction) -> Unit) {
        // While no release tag is stored, for example after applyEnvironment cleared it and found
        // no release, nothing is loaded and nothing is dispatched.
        if (appConfigRepository.freddieReleaseTag.value.isEmpty()) return
        // The try block catches exceptions thrown by the call itself, while onFailure handles
        // failures returned inside the Result.
        try {
            freddieContentConfigRepository.loadContentConfig()
                .onSuccess { content ->
                    dispatch(DebugPanelAction.AvailableLearnerStylesLoaded(content.learnerStyles ?: emptyList()))
                }
                .onFailure { e ->
                    Log.e(e)
                    // A null learnerStyles on success is likewise turned into an empty list.
                    dispatch(DebugPanelAction.AvailableLearnerStylesLoaded(emptyList()))
                }
        } catch (e: Exception) {
            Log.e(e)
            dispatch(DebugPanelAction.AvailableLearnerStylesLoaded(emptyList()))
        }
    }

    /**
     * Reports the use case's result as the downloaded preferences: the returned preferences on
     * success, or an Error holding the exception message, with a fixed fallback text when the
     * message is null.
     */
    private suspend fun deleteProfilePreferences(dispatch: (DebugPanelAction) -> Unit) {
        deleteAndSaveProfilePreferencesUseCase()
            .onSuccess { preferences ->
                dispatch(
                    DebugPanelAction.ProfilePreferencesDownloadedChanged(
                        ProfilePreferencesState.DownloadedPreferences.Success(preferences),
                    ),
                )
            }
            .onFailure { exception ->
                dispatch(
                    DebugPanelAction.ProfilePreferencesDownloadedChanged(
                        ProfilePreferencesState.DownloadedPreferences.Error(
                            exception.message ?: "Unknown error",
                        ),
                    ),
                )
            }
    }

    /**
     * Same reporting as deleteProfilePreferences, but the Success state carries the preferences
     * returned by the use case rather than the ones passed in.
     */
    private suspend fun putProfilePreferences(
        preferences: ProfilePreferences,
        dispatch: (DebugPanelAction) -> Unit,
    ) {
        putAndSaveProfilePreferencesUseCase(preferences)
            .onSuccess { updated ->
                dispatch(
                    DebugPanelAction.ProfilePreferencesDownloadedChanged(
                        ProfilePreferencesState.DownloadedPreferences.Success(updated),
                    ),
                )
            }
            .onFailure { exception ->
                dispatch(
                    DebugPanelAction.ProfilePreferencesDownloadedChanged(
                        ProfilePreferencesState.DownloadedPreferences.Error(
                            exception.message ?: "Unknown error",
                        ),
                    ),
                )
            }
    }

    /**
     * Only one logout path runs: smpDebug when it is bound, else the auth repository; when neither
     * is bound the call does nothing.
     */
    private suspend fun logout() {
        // Use the SMP debug logout when available, otherwise the auth repository.
        val smpDebug = smpDebug
        if (smpDebug != null) {
            smpDebug.logout()
        } else {
            authRepository?.setLoggedOut()
        }
    }

    /**
     * Holds the timing constant used by the ExpirePaywallTimer effect.
     */
    companion object {
        // Extra time beyond the 24h paywall cooldown.
        private const val EXPIRE_PAYWALL_TIMER_MARGIN_MS = 60L * 60 * 1000 // 1 hour
    }
}
