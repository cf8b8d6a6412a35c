/*
 * Assembles the Koin dependency graph for the shared home code and starts it for one of two
 * products. Each product entry point wraps the common module together with its product module,
 * registers that into a KoinApplication and then runs the extra setup step, either inside a new
 * global startKoin or on an application the caller supplies. The common module binds interfaces to
 * implementations: singletons hold state shared app-wide, such as the learner journey repository,
 * the event buffer and several view models, while factories give each caller a fresh use case.
 * Definitions resolve lazily, so every init must finish before anything is requested.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.product.dralanex.dralanexModule
import com.dralanex.home.shared.product.smp.smpModule
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import com.dralanex.home.shared.data.api.content.ContentAPI
import com.dralanex.home.shared.data.api.content.HttpContentAPI
import com.dralanex.home.shared.data.api.resourse.HttpResourcesAPI
import com.dralanex.home.shared.data.api.resourse.ResourcesAPI
import com.dralanex.home.shared.data.api.learnerJourney.HttpLearnerJourneyAPI
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.data.repository.achievements.AchievementCatalogRepository
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider
import com.dralanex.home.shared.data.repository.auth.AuthFlowSession
import com.dralanex.home.shared.data.repository.auth.InMemoryAuthFlowSession
import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.content.memory.MemoryContentRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.data.repository.contentConfig.caching.CachingContentConfigRepository
import com.dralanex.home.shared.data.repository.freddie.FreddieContentConfigRepository
import com.dralanex.home.shared.data.repository.freddie.FreddieContentRepository
import com.dralanex.home.shared.data.repository.freddie.caching.CachingFreddieContentConfigRepository
import com.dralanex.home.shared.data.repository.freddie.caching.CachingFreddieContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.CachedLearnerJourneyQueries
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyQueries
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyStateRepository
import com.dralanex.home.shared.data.repository.learnerJourney.local.DefaultLearnerJourneyEventMapper
import com.dralanex.home.shared.data.repository.learnerJourney.local.FileIOLearnerJourneyEventBuffer
import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventBuffer
import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventMapper
import com.dralanex.home.shared.data.repository.learnerJourney.remote.JourneyApiRemoteLearnerStateRepository
import com.dralanex.home.shared.data.repository.learnerJourney.remote.RemoteLearnerStateRepository
import com.dralanex.home.shared.data.repository.profile.InMemoryProfilePreferencesRepository
import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.data.repository.song.InMemorySongFilterStateRepository
import com.dralanex.home.shared.data.repository.subscriptions.createSubscriptionsModule
import com.dralanex.home.shared.data.repository.survey.FileInAppSurveyCompletionRepository
import com.dralanex.home.shared.data.repository.survey.InAppSurveyCompletionRepository
import com.dralanex.home.shared.data.repository.userState.UserStateRepositoryV1
import com.dralanex.home.shared.data.repository.userState.file.FileUserStateRepositoryV1
import com.dralanex.home.shared.domain.useCase.GetNextCourseForUserLevel
import com.dralanex.home.shared.domain.useCase.GetNextCourseForUserLevelFromRepo
import com.dralanex.home.shared.domain.useCase.IsHybridLearningAvailableByLocaleUseCase
import com.dralanex.home.shared.domain.useCase.IsHybridLearningAvailableUseCase
import com.dralanex.home.shared.domain.useCase.IsLoopImprovementsEnabledRepositoryUseCase
import com.dralanex.home.shared.domain.useCase.IsLoopImprovementsEnabledUseCase
import com.dralanex.home.shared.domain.useCase.achievements.createAchievementsModule
import com.dralanex.home.shared.domain.useCase.appRating.AppRatingUseCase
import com.dralanex.home.shared.domain.useCase.appRating.AppRatingUseCaseImpl
import com.dralanex.home.shared.domain.useCase.content.ClearCacheUseCase
import com.dralanex.home.shared.domain.useCase.content.ClearContentCacheUseCase
import com.dralanex.home.shared.domain.useCase.content.FindNextCourseIdFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.FindNextCourseIdUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllCoursesFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllCoursesUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllLessonsFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllLessonsUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllMutedAudiosUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllStepsFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllStepsUseCase
import com.dralanex.home.shared.domain.useCase.content.GetCurrentContentMetadataFromRepositoriesUseCase
import com.dralanex.home.shared.domain.useCase.content.GetCurrentContentMetadataUseCase
import com.dralanex.home.shared.domain.useCase.content.GetHomeDataFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetHomeDataUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedLessonFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedLessonUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedStepFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedStepUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLessonListViewDataFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLessonListViewDataUseCase
import com.dralanex.home.shared.domain.useCase.content.GetMutedAudiosUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextCourseFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextLessonFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextLessonUseCase
import com.dralanex.home.shared.domain.useCase.content.GetRecentlyPlayedSongFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetRecentlyPlayedSongsUseCase
import com.dralanex.home.shared.domain.useCase.content.GetSongsFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.GetSongsUseCase
import com.dralanex.home.shared.domain.useCase.content.IsInContentConfigUseCase
import com.dralanex.home.shared.domain.useCase.content.IsInContentUseCase
import com.dralanex.home.shared.domain.useCase.content.IsLessonRequiresAssessmentLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.content.IsLessonRequiresAssessmentUseCase
import com.dralanex.home.shared.domain.useCase.content.IsSongContentConfigUseCase
import com.dralanex.home.shared.domain.useCase.content.IsSongUseCase
import com.dralanex.home.shared.domain.useCase.content.PreloadLessonFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.PreloadLessonUseCase
import com.dralanex.home.shared.domain.useCase.content.SubmitLessonAssessmentLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.content.SubmitLessonAssessmentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetAllCategoriesFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetAllCategoriesUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCategoryFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCategorySongsFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCategorySongsUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCategoryUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCollectionFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCollectionSongsFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCollectionSongsUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCollectionUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetEmptySearchCategoryFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetEmptySearchCategoryUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetHighlightedCategoriesFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetHighlightedCategoriesUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetHighlightedCollectionsFromContentUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetHighlightedCollectionsUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetSelectableCategoriesFromAllUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetSelectableCategoriesUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.search.SearchEngineProvider
import com.dralanex.home.shared.domain.useCase.content.songs.search.SearchSongsByQueryUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.search.SearchSongsUseCase
import com.dralanex.home.shared.domain.useCase.error.ResetAppSessionStateUseCase
import com.dralanex.home.shared.domain.useCase.error.ResetAppSessionUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.BufferedLearnerJourneyEventReceiver
import com.dralanex.home.shared.domain.useCase.learnerJourney.ClearAchievementsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ClearAchievementsWithAPIUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ClearStreakUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ClearStreakWithAPIUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.DeleteLearnerProgressUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.DeleteLearnerProgressWithAPIUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetFavoritesFromJourneyViewDataUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetFavoritesViewDataUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataFromLearnerJourney
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.InitializeLearnerEventBufferUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.InitializeLearnerEventBufferWithMigrationUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.InitializeLearnerJourneyUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.InitializeLearnerJourneyWithEventsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.IsFavoriteFromJourneyViewDataUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.IsFavoriteUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.LearnerJourneyEventReceiver
import com.dralanex.home.shared.domain.useCase.learnerJourney.RefreshStreakSummaryUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.RefreshStreakSummaryWithAPIUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SetFakeStreakUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SetFakeStreakWithAPIUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncLearnerJourneyEventsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncLearnerJourneyEventsWithAPIUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ToggleSongLessonFavoriteJourneyUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ToggleSongLessonFavoriteUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetCurrentLessonUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetCurrentLessonUseCaseFromLearnerState
import com.dralanex.home.shared.domain.useCase.learnerState.GetCurrentStepUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetCurrentStepUseCaseFromLearnerState
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdFromAuthProviderUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetNextStepUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetNextStepUseCaseFromContent
import com.dralanex.home.shared.domain.useCase.learnerState.ObserveInMemorySongFilterUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ObserveSongFilterUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.SetStepFinishedLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.SetStepFinishedUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.SetStepStartedLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.SetStepStartedUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ShouldTrackFinishedCourseLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ShouldTrackFinishedCourseUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ShouldTrackFinishedLessonLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ShouldTrackFinishedLessonUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ShouldTrackStartedCourseLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ShouldTrackStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ShouldTrackStartedLessonLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ShouldTrackStartedLessonUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.SongFilterStateRepository
import com.dralanex.home.shared.domain.useCase.learnerState.UpdateInMemorySongFilterUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.UpdateSongFilterUseCase
import com.dralanex.home.shared.domain.useCase.midi.IsMidiSetupRequiredRepositoryUseCase
import com.dralanex.home.shared.domain.useCase.midi.IsMidiSetupRequiredUseCase
import com.dralanex.home.shared.domain.useCase.midi.SelectMidiSetupOptionRepositoryUseCase
import com.dralanex.home.shared.domain.useCase.midi.SelectMidiSetupOptionUseCase
import com.dralanex.home.shared.domain.useCase.profile.DeleteAndSaveProfilePreferencesUseCase
import com.dralanex.home.shared.domain.useCase.profile.DeleteAndSaveProfilePreferencesUseCaseImpl
import com.dralanex.home.shared.domain.useCase.profile.GetAndSaveProfilePreferencesUseCase
import com.dralanex.home.shared.domain.useCase.profile.GetAndSaveProfilePreferencesUseCaseImpl
import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCase
import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCaseImpl
import com.dralanex.home.shared.domain.useCase.profile.PutAndSaveProfilePreferencesUseCase
import com.dralanex.home.shared.domain.useCase.profile.PutAndSaveProfilePreferencesUseCaseImpl
import com.dralanex.home.shared.domain.useCase.progress.GetCourseProgressFromLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.progress.GetCourseProgressUseCase
import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressFromLearnerStateUseCase
import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressUseCase
import com.dralanex.home.shared.domain.useCase.userInfo.IsSearchBarEnabledForCurrentUserUseCase
import com.dralanex.home.shared.domain.useCase.userInfo.IsSearchBarEnabledForCurrentUserUseCaseImpl
import com.dralanex.home.shared.feature.benefitSlider.createBenefitSliderModule
import com.dralanex.home.shared.feature.paywall.createPaywallModule
import com.dralanex.home.shared.features.achievement.createAchievementPopupModule
import com.dralanex.home.shared.features.achievement.tracking.AchievementUnlockTrackingSyncEffectsListener
import com.dralanex.home.shared.features.popup.createPopupsModule
import com.dralanex.home.shared.features.profileMenu.createProfileMenuModule
import com.dralanex.home.shared.features.questionnaire.createQuestionnaireModule
import com.dralanex.home.shared.features.smp.account.createAccountModule
import com.dralanex.home.shared.features.smp.lessonSatisfaction.createLessonSatisfactionModule
import com.dralanex.home.shared.features.streaks.createStreaksModule
import com.dralanex.home.shared.features.updateForcer.createUpdateForcerModule
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.platform.AppLifecycleObserver
import com.dralanex.home.shared.platform.PlatformLifecycleCallbacks
import com.dralanex.home.shared.services.AppConfigErrorDisplayModeService
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.services.FreddieAndQuincyReleaseTagUpdateService
import com.dralanex.home.shared.services.MidiConnectionResolver
import com.dralanex.home.shared.services.ReleaseTagUpdateService
import com.dralanex.home.shared.services.SMPSmartButtonService
import com.dralanex.home.shared.services.SMPSmartButtonServiceImpl
import com.dralanex.home.shared.services.SmartButtonNavigationCoordinator
import com.dralanex.home.shared.services.SmartButtonRegistry
import com.dralanex.home.shared.services.SplashScreenViewModel
import com.dralanex.home.shared.services.deeplink.AppDeepLinkService
import com.dralanex.home.shared.services.deeplink.DeepLinkService
import com.dralanex.home.shared.services.recording.RecordingManager
import com.dralanex.home.shared.services.recording.TrainerRecordingManager
import com.dralanex.home.shared.services.tracking.inputSetup.InputSetupTracker
import com.dralanex.home.shared.services.tracking.smartButton.SmartButtonPressTracker
import com.dralanex.home.shared.services.tracking.trainer.HostTrainerTrackerFactory
import com.dralanex.home.shared.services.tracking.trainer.TrainerTrackerFactory
import com.dralanex.home.shared.services.tracking.visitedPage.HomeTrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.warmup.HomeWarmupService
import com.dralanex.home.shared.services.warmup.WarmupService
import com.dralanex.home.shared.ui.error.createErrorHandlingModule
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.createHomeRouterModule
import com.dralanex.home.shared.ui.router.strategy.LessonAccessibleDecorator
import com.dralanex.home.shared.ui.router.strategy.StrategyUtils
import com.dralanex.home.shared.ui.viewmodel.alert.AlertViewModel
import com.dralanex.home.shared.ui.viewmodel.courses.CourseListViewModel
import com.dralanex.home.shared.ui.viewmodel.data.UserInfoViewModel
import com.dralanex.home.shared.ui.viewmodel.debug.createDebugOverlayModule
import com.dralanex.home.shared.ui.viewmodel.home.HomeViewModel
import com.dralanex.home.shared.ui.viewmodel.homeTab.createHomeTabModule
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.createInAppSurveyModule
import com.dralanex.home.shared.ui.viewmodel.lessonAssessment.LessonAssessmentViewModel
import com.dralanex.home.shared.ui.viewmodel.lessonAssessment.LessonAssessmentViewState
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.LessonStepsViewModel
import com.dralanex.home.shared.ui.viewmodel.lessons.CourseOverviewViewModel
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewModel
import com.dralanex.home.shared.ui.viewmodel.songs.categorySelector.SongCategorySelectorViewModel
import com.dralanex.home.shared.ui.viewmodel.songs.levelSelector.SongLevelSelectorViewModel
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.createToastOverlayModule
import com.dralanex.home.shared.ui.viewmodel.welcome.createWelcomeModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.binds

/**
 * Product module for SMP: the common definitions plus smpModule, merged through includes so that
 * one Module can be handed to Koin in a single call.
 */
fun homeSharedModuleSmp(
    config: ModuleConfig,
) = module {
    includes(
        Modules.common(
            config = config,
        ),
        smpModule()
    )
}

/**
 * Same composition as the SMP variant, with dralanexModule as the product layer; the common part
 * is built from the same config, so both products share every definition made in Modules.common.
 */
fun homeSharedModuleDralanex(
    config: ModuleConfig,
) = module {
    includes(
        Modules.common(
            config = config,
        ),
        dralanexModule()
    )
}

/**
 * Shared registration path for both products. The order is fixed: performExtraDISetup runs only
 * after the product module has been added to the application.
 */
private fun initHomeSharedDIWith(
    productModule: Module,
    koinApplication: KoinApplication,
) {
    // Registers the definitions. No definition in this file asks for eager creation, so no bean
    // declared here is built at this point; each one is created on first request.
    koinApplication.modules(productModule)
    koinApplication.performExtraDISetup()
}

/**
 * Variant for callers that already own a KoinApplication, for example one opened by their own
 * startKoin block; it only registers modules and does not start a global context itself.
 */
fun initHomeSharedDISMP(
    config: ModuleConfig,
    koinApplication: KoinApplication,
) {
    initHomeSharedDIWith(
        productModule = homeSharedModuleSmp(config = config),
        koinApplication = koinApplication
    )
}

/**
 * Dralanex counterpart of the overload above that takes an existing application; the config is
 * turned into the product module before it is registered.
 */
fun initHomeSharedDIDralanex(
    config: ModuleConfig,
    koinApplication: KoinApplication,
) {
    initHomeSharedDIWith(
        productModule = homeSharedModuleDralanex(config = config),
        koinApplication = koinApplication
    )
}

/**
 * Starts the global Koin context and fills it through the overload that takes an application, then
 * returns the started application. Koin keeps one global context at a time, so calling this, or
 * the Dralanex variant, a second time without stopKoin in between fails with Koin's
 * already-started error.
 */
fun initHomeSharedDISMP(config: ModuleConfig): KoinApplication = startKoin {
    initHomeSharedDISMP(config, this)
}

/**
 * Same flow as the SMP starter; both use the single global slot, so a process can run only one
 * product graph at a time.
 */
fun initHomeSharedDIDralanex(config: ModuleConfig): KoinApplication = startKoin {
    initHomeSharedDIDralanex(config, this)
}

/**
 * Public wrapper that lets callers of this package stop the global context without importing Koin
 * themselves.
 */
fun stopKoin() {
    // Fully qualified on purpose: this function has the same name, and an unqualified call would
    // resolve to this package's stopKoin and recurse without end.
    org.koin.core.context.stopKoin()
}

/**
 * Core configuration object for Koin dependency injection module setup.
 *
 * Koin bean classification:
 *  - Singleton  = Shared across the entire app lifecycle (single bean instance)
 *  - Factory    = New instance on every request (factory bean instance)
 */
object Modules {
    /**
     * Creates the common application module within the shared code.
     *
     * @param config Configuration object containing all necessary dependencies
     * @return Configured Koin module with all app dependencies
     */
    fun common(
        config: ModuleConfig
    ) = module {

        // <----- Remotes ----->
        single<ContentAPI> { HttpContentAPI(get()) }
        // Like the content API above it, one HTTP-backed instance is shared by every consumer,
        // with its single dependency resolved from the constructor's parameter type.
        single<ResourcesAPI> { HttpResourcesAPI(get()) }
        // Three constructor dependencies, each resolved from its parameter type; as a singleton,
        // every learner journey consumer talks to this one instance.
        single<LearnerJourneyAPI> { HttpLearnerJourneyAPI(get(), get(), get()) }


        // <----- Repositories ----->
        single<ContentRepository> { MemoryContentRepository(get(), get()) }
        // The caching repositories are singletons so that their cache outlives a single request;
        // declared as factories, each consumer would start with its own empty cache.
        single<FreddieContentRepository> { CachingFreddieContentRepository(get(), get())  }
        single<FreddieContentConfigRepository> { CachingFreddieContentConfigRepository(get(), get()) }
        // Takes one dependency, unlike the two Freddie caching repositories beside it, and is
        // likewise kept as one shared instance so its cache is shared.
        single<ContentConfigRepository> { CachingContentConfigRepository(get()) }
        // File-backed user state; as a singleton, one instance handles every read and write made
        // through UserStateRepositoryV1.
        single<UserStateRepositoryV1> { FileUserStateRepositoryV1(get(), get()) }
        // Survey completion is also file-backed and shared, so a completion recorded by one screen
        // is seen by every other consumer of this repository.
        single<InAppSurveyCompletionRepository> {
            FileInAppSurveyCompletionRepository(get(), get())
        }

        // Mapper with three dependencies resolved by type; one shared instance serves every caller
        // that maps learner journey events.
        single<LearnerJourneyEventMapper> { DefaultLearnerJourneyEventMapper(get(), get(), get()) }
        // One buffer for the whole graph: the receiver below and any other consumer of
        // LearnerJourneyEventBuffer get this same instance, so events queued through one are
        // visible through the other.
        single<LearnerJourneyEventBuffer> { FileIOLearnerJourneyEventBuffer(get(), get()) }
        // The receiver is built from the shared buffer, the journey repository, the sync use case
        // and its own scope. Being a single, it keeps the SyncLearnerJourneyEventsUseCase instance
        // it was given for its whole life, even though that use case is declared as a factory.
        single<LearnerJourneyEventReceiver> {
            // Typed locals fix what each get() resolves to and keep the positional constructor
            // call below readable.
            val buffer: LearnerJourneyEventBuffer = get()
            val repository: LearnerJourneyRepository = get()
            val syncEvents: SyncLearnerJourneyEventsUseCase = get()
            // Each CoroutineScope(...) call in this module builds a separate scope object over the
            // context registered under BACKGROUND_CONTEXT; this one belongs to the receiver alone.
            val scope = CoroutineScope(get(BACKGROUND_CONTEXT))

            BufferedLearnerJourneyEventReceiver(buffer, repository, syncEvents, scope)
        }

        // No constructor arguments, so its state lives only in memory; as a singleton, every use
        // case injected with LearnerJourneyRepository reads and writes the same state.
        single<LearnerJourneyRepository> {
            LearnerJourneyStateRepository()
        }

        // One in-memory filter state shared by every consumer of SongFilterStateRepository, so an
        // update made through one use case is what the others observe.
        single<SongFilterStateRepository> {
            InMemorySongFilterStateRepository()
        }

        // One in-memory instance shared by all profile preference use cases that request
        // ProfilePreferencesRepository.
        single<ProfilePreferencesRepository> {
            InMemoryProfilePreferencesRepository()
        }

        // <----- Use Cases ----->
        factory<GetLatestStartedCourseUseCase> {
            // Factory: every request builds a new use case and resolves its four dependencies
            // again; singletons among them, such as ContentRepository, are still the shared
            // instances.
            val contentRepository: ContentRepository = get()
            val getCurrentLesson: GetCurrentLessonUseCase = get()
            val getNextCourseForUserLevel: GetNextCourseForUserLevel = get()
            val isSong: IsSongUseCase = get()

            // The argument order differs from the locals above, with getCurrentLesson passed last;
            // when editing, follow the constructor's parameter order, not the declaration order of
            // the locals.
            GetLatestStartedCourseFromContentUseCase(
                contentRepository,
                getNextCourseForUserLevel,
                isSong,
                getCurrentLesson
            )
        }
        // Two dependencies resolved by type; it is itself injected into
        // GetLatestStartedCourseUseCase and GetLessonProgressUseCase, and each of those gets its
        // own fresh instance.
        factory<GetCurrentLessonUseCase> { GetCurrentLessonUseCaseFromLearnerState(get(), get()) }
        factory<GetCurrentStepUseCase> { GetCurrentStepUseCaseFromLearnerState(get()) }
        // Three positional dependencies; each get() infers its type from the matching constructor
        // parameter, so it is the parameter types, not the order of these calls, that decide what
        // is injected.
        factory<GetNextStepUseCase> {
            GetNextStepUseCaseFromContent(
                get(),
                get(),
                get()
            )
        }
        factory<GetLatestStartedLessonUseCase> { GetLatestStartedLessonFromContentUseCase(get(), get()) }
        factory<GetLatestStartedStepUseCase> { GetLatestStartedStepFromContentUseCase(get()) }
        // Three dependencies resolved by type; a new instance per request, so it carries no state
        // between callers.
        factory<GetAllLessonsUseCase> { GetAllLessonsFromContentUseCase(get(), get(), get()) }
        factory<GetSongsUseCase> { GetSongsFromContentUseCase(get(), get(), get()) }

        // Singleton provider beside a factory search use case: every SearchSongsUseCase built
        // below shares this one provider.
        single<SearchEngineProvider> { SearchEngineProvider(get()) }
        // The third argument is the background CoroutineContext itself, not a scope, picked by the
        // BACKGROUND_CONTEXT qualifier; the first two resolve by parameter type.
        factory<SearchSongsUseCase> {
            SearchSongsByQueryUseCase(
                get(),
                get(),
                get(BACKGROUND_CONTEXT)
            )
        }

        factory<GetHighlightedCategoriesUseCase> { GetHighlightedCategoriesFromContentUseCase(get(), get(), get()) }
        // Nine dependencies, all inferred from the constructor's parameter types. Adding a
        // parameter to GetAllStepsFromContentUseCase needs one more get() here and a definition
        // for its type somewhere in the graph, or resolution fails when the use case is first
        // requested.
        factory<GetAllStepsUseCase> { GetAllStepsFromContentUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        factory<GetAllCoursesUseCase> { GetAllCoursesFromContentUseCase(get(), get(), get()) }
        // Named arguments tie each get() to one parameter, so this block keeps compiling if the
        // constructor's parameter order changes. It pulls in the shared event receiver and trainer
        // tracker factory alongside fresh use case instances.
        factory<SetStepStartedUseCase> {
            SetStepStartedLearnerStateUseCase(
                getLearnerIdUseCase = get(),
                learnerJourneyRepository = get(),
                eventReceiver = get(),
                dateTimeProvider = get(),
                uuidGenerator = get(),
                contentRepository = get(),
                trainerTrackerFactory = get(),
                isSongUseCase = get(),
                shouldTrackStartedLessonUseCase = get(),
                appConfigRepository = get(),
            )
        }
        // Takes the same core dependencies as the started variant plus all four should-track use
        // cases; each of those is a factory, so this instance gets its own copies.
        factory<SetStepFinishedUseCase> {
            SetStepFinishedLearnerStateUseCase(
                getLearnerIdUseCase = get(),
                learnerJourneyRepository = get(),
                learnerJourneyEventReceiver = get(),
                contentRepository = get(),
                trainerTrackerFactory = get(),
                dateTimeProvider = get(),
                uuidGenerator = get(),
                isSongUseCase = get(),
                shouldTrackStartedLessonUseCase = get(),
                shouldTrackFinishedLessonUseCase = get(),
                shouldTrackFinishedCourseUseCase = get(),
                shouldTrackStartedCourseUseCase = get(),
                appConfigRepository = get(),
            )
        }

        // One dependency resolved by type; the song category use cases that follow are all
        // factories built from shared content sources.
        factory<GetAllCategoriesUseCase> { GetAllCategoriesFromContentUseCase(get()) }
        factory<GetSelectableCategoriesUseCase> { GetSelectableCategoriesFromAllUseCase(get()) }
        factory<GetHighlightedCategoriesUseCase> { GetHighlightedCategoriesFromContentUseCase(get(), get(), get()) }
        factory<GetHighlightedCollectionsUseCase> { GetHighlightedCollectionsFromContentUseCase(get()) }
        // Three dependencies resolved by type; a fresh instance per request.
        factory<GetCategorySongsUseCase> { GetCategorySongsFromContentUseCase(get(), get(), get()) }
        factory<GetCollectionSongsUseCase> { GetCollectionSongsFromContentUseCase(get(), get()) }
        // Four dependencies resolved by type, one more than the other category lookups around it.
        factory<GetEmptySearchCategoryUseCase> { GetEmptySearchCategoryFromContentUseCase(get(), get(), get(), get()) }
        factory<GetCategoryUseCase> { GetCategoryFromContentUseCase(get()) }
        factory<GetCollectionUseCase> { GetCollectionFromContentUseCase(get()) }

        // Seven dependencies resolved by type; because it is a factory, each request also builds
        // fresh instances of any use cases among them.
        factory<GetHomeDataUseCase> { GetHomeDataFromContentUseCase(get(), get(), get(), get(), get(), get(), get()) }
        factory<FindNextCourseIdUseCase> { FindNextCourseIdFromContentUseCase(get(), get()) }
        factory<GetNextLessonUseCase> { GetNextLessonFromContentUseCase(get(), get(), get()) }
        factory<GetLessonListViewDataUseCase> { GetLessonListViewDataFromContentUseCase(get(), get(), get(), get()) }
        // Four dependencies; GetLessonProgressUseCase and GetCourseProgressUseCase each request
        // this use case and get separate instances.
        factory<GetNextCourseUseCase> { GetNextCourseFromContentUseCase(get(), get(), get(), get()) }

        factory<GetMutedAudiosUseCase> { GetAllMutedAudiosUseCase(get()) }
        factory<PreloadLessonUseCase> { PreloadLessonFromContentUseCase(get()) }
        // Two dependencies resolved by type; since the caching repositories are singletons,
        // clearing through any instance of this use case acts on the one shared cache.
        factory<ClearCacheUseCase> { ClearContentCacheUseCase(get(), get()) }
        // Requested by GetLatestStartedCourseUseCase above; two dependencies resolved by type.
        factory<GetNextCourseForUserLevel> { GetNextCourseForUserLevelFromRepo(get(), get()) }
        // Requested by several use cases, including GetLatestStartedCourseUseCase and both
        // set-step use cases; as a factory, each of them receives its own instance.
        factory<IsSongUseCase> { IsSongContentConfigUseCase(get(), get()) }
        factory<IsInContentUseCase> { IsInContentConfigUseCase(get()) }
        // Building this resolves a small tree of fresh use cases: GetLatestStartedCourseUseCase
        // itself requests GetCurrentLessonUseCase, so one request here creates two separate
        // GetCurrentLessonUseCase instances, one held directly and one inside the
        // latest-started-course use case.
        factory<GetLessonProgressUseCase> {
            val contentRepository: ContentRepository = get()
            val learnerJourneyRepository: LearnerJourneyRepository = get()
            val getCurrentLesson: GetCurrentLessonUseCase = get()
            val getNextLesson: GetNextLessonUseCase = get()
            val getNextCourse: GetNextCourseUseCase = get()
            val getLatestStartedCourse: GetLatestStartedCourseUseCase = get()

            // Named arguments, so the order of the locals above does not have to match the
            // constructor.
            GetLessonProgressFromLearnerStateUseCase(
                learnerJourneyRepository = learnerJourneyRepository,
                contentRepository = contentRepository,
                getCurrentLessonUseCase = getCurrentLesson,
                getNextLessonUseCase = getNextLesson,
                getLatestStartedCourseUseCase = getLatestStartedCourse,
                getNextCourseUseCase = getNextCourse
            )

        }
        // Course-level progress needs a subset of the lesson-progress dependencies, without the
        // current-lesson and next-lesson use cases.
        factory<GetCourseProgressUseCase> {
            val contentRepository: ContentRepository = get()
            val learnerJourneyRepository: LearnerJourneyRepository = get()
            val getLatestStartedCourse: GetLatestStartedCourseUseCase = get()
            val getNextCourse: GetNextCourseUseCase = get()

            GetCourseProgressFromLearnerStateUseCase(
                learnerJourneyRepository = learnerJourneyRepository,
                contentRepository = contentRepository,
                getLatestStartedCourseUseCase = getLatestStartedCourse,
                getNextCourseUseCase = getNextCourse
            )
        }
        // Two dependencies resolved by type; as a factory, the learner id lookup is rebuilt for
        // each consumer instead of being held in one instance.
        factory<GetLearnerIdUseCase> { GetLearnerIdFromAuthProviderUseCase(get(), get()) }
        factory<IsHybridLearningAvailableUseCase> { IsHybridLearningAvailableByLocaleUseCase(get(), get()) }
        // Four positional dependencies, each inferred from the matching constructor parameter
        // type.
        factory<GetRecentlyPlayedSongsUseCase> {
            GetRecentlyPlayedSongFromContentUseCase(
                get(),
                get(),
                get(),
                get()
            )
        }
        factory<IsLessonRequiresAssessmentUseCase> {
            IsLessonRequiresAssessmentLearnerStateUseCase(
                get(),
                get(),
            )
        }
        // Seven positional dependencies; as with the other positional blocks, a new constructor
        // parameter needs a matching get() and a definition for its type.
        factory<SubmitLessonAssessmentUseCase> {
            SubmitLessonAssessmentLearnerStateUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // Four dependencies resolved by type; a fresh instance per request.
        factory<AppRatingUseCase> {
            AppRatingUseCaseImpl(
                get(),
                get(),
                get(),
                get(),
            )
        }
        factory<SelectMidiSetupOptionUseCase> {
            SelectMidiSetupOptionRepositoryUseCase(
                get(),
                get(),
            )
        }
        // The four should-track use cases share one shape, two dependencies each, and are injected
        // into the set-step-started and set-step-finished use cases.
        factory<ShouldTrackStartedLessonUseCase> {
            ShouldTrackStartedLessonLearnerStateUseCase(
                get(),
                get(),
            )
        }

        factory<ShouldTrackFinishedLessonUseCase> {
            ShouldTrackFinishedLessonLearnerStateUseCase(
                get(),
                get(),
            )
        }
        factory<ShouldTrackFinishedCourseUseCase> {
            ShouldTrackFinishedCourseLearnerStateUseCase(
                get(),
                get(),
            )
        }

        factory<ShouldTrackStartedCourseUseCase> {
            ShouldTrackStartedCourseLearnerStateUseCase(
                get(),
                get(),
            )
        }
        // Two dependencies resolved by type, mirroring the MIDI setup option selector above it.
        factory<IsMidiSetupRequiredUseCase> {
            IsMidiSetupRequiredRepositoryUseCase(
                get(),
                get(),
            )
        }

        factory<IsLoopImprovementsEnabledUseCase> {
            IsLoopImprovementsEnabledRepositoryUseCase(
                get(),
            )
        }

        // Concrete class bound to its own type with no interface, so callers must request
        // LessonAccessibleDecorator itself.
        factory { LessonAccessibleDecorator(get(), get(), get()) }


        factory<ObserveSongFilterUseCase> {
            ObserveInMemorySongFilterUseCase(
                get(),
            )
        }

        factory<UpdateSongFilterUseCase> {
            UpdateInMemorySongFilterUseCase(
                get(),
            )
        }

        // <-- Learner Journey =========================================================================================
        factory<RemoteLearnerStateRepository> { JourneyApiRemoteLearnerStateRepository() }

        // Declared as a single, unlike most use cases here, so one instance and anything it keeps
        // between calls serves the whole app.
        single<InitializeLearnerJourneyUseCase> {
            InitializeLearnerJourneyWithEventsUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Also a single: every caller shares the one buffer-initialisation instance and whatever
        // it keeps between calls.
        single<InitializeLearnerEventBufferUseCase> {
            InitializeLearnerEventBufferWithMigrationUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Two dependencies resolved by type; rebuilt for every request.
        factory<RefreshStreakSummaryUseCase> {
            RefreshStreakSummaryWithAPIUseCase(
                get(),
                get()
            )
        }

        // The second argument is a lambda, so AchievementCatalogRepository is resolved only when
        // the listener invokes it, not when the listener is built; its definition comes from
        // elsewhere in the graph.
        factory<AchievementUnlockTrackingSyncEffectsListener> {
            AchievementUnlockTrackingSyncEffectsListener(
                get(),
                { get<AchievementCatalogRepository>() }
            )
        }

        // Five dependencies; the buffered event receiver singleton keeps the one instance it
        // receives, while other consumers get fresh ones.
        factory<SyncLearnerJourneyEventsUseCase> {
            SyncLearnerJourneyEventsWithAPIUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Four dependencies resolved by type; a fresh instance per request.
        factory<DeleteLearnerProgressUseCase> {
            DeleteLearnerProgressWithAPIUseCase(
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Three dependencies resolved by type; a fresh instance per request.
        factory<SetFakeStreakUseCase> {
            SetFakeStreakWithAPIUseCase(
                get(),
                get(),
                get(),
            )
        }

        factory<ClearStreakUseCase> {
            ClearStreakWithAPIUseCase(
                get(),
                get(),
            )
        }

        factory<ClearAchievementsUseCase> {
            ClearAchievementsWithAPIUseCase(
                get(),
            )
        }
        // Learner Journey ---------------------------------------------------------------------------->

        // <-- Favorites ===============================================================================================
        factory<GetFavoritesViewDataUseCase> {
            // Three dependencies resolved by type; favourites view data is rebuilt for every
            // request.
            GetFavoritesFromJourneyViewDataUseCase(
                get(),
                get(),
                get(),
            )
        }

        factory<IsFavoriteUseCase> {
            IsFavoriteFromJourneyViewDataUseCase(
                get(),
            )
        }

        // Five dependencies resolved by type; a new instance for each toggle request.
        factory<ToggleSongLessonFavoriteUseCase> {
            ToggleSongLessonFavoriteJourneyUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // Favorites --------------------------------------------------------------------------------->

        factory<GetSongLessonListViewDataUseCase> {
            // Three dependencies resolved by type; a fresh instance per request.
            GetSongLessonListViewDataFromLearnerJourney(
                get(),
                get(),
                get(),
            )
        }
        // <-- Onboarding ===============================================================================================
        factory<GetInitialLessonUseCase> {
            GetInitialLessonUseCaseImpl(
                get(),
            )
        }

        // Four dependencies resolved by type; the three profile preference use cases are factories
        // and share only their singleton dependencies.
        factory<GetAndSaveProfilePreferencesUseCase> {
            GetAndSaveProfilePreferencesUseCaseImpl(
                get(),
                get(),
                get(),
                get(),
            )
        }

        factory<DeleteAndSaveProfilePreferencesUseCase> {
            DeleteAndSaveProfilePreferencesUseCaseImpl(
                get(),
                get(),
            )
        }

        factory<PutAndSaveProfilePreferencesUseCase> {
            PutAndSaveProfilePreferencesUseCaseImpl(
                get(),
                get(),
                get(),
            )
        }
        // Onboarding ---------------------------------------------------------------------------------->

        factory<ResetAppSessionUseCase> {
            // Six dependencies resolved by type; as a factory, each reset request gets a new
            // instance while acting on whichever singletons it is given.
            ResetAppSessionStateUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Four dependencies resolved by type.
        factory<GetCurrentContentMetadataUseCase> {
            GetCurrentContentMetadataFromRepositoriesUseCase(
                get(),
                get(),
                get(),
                get()
            )
        }

        factory<IsSearchBarEnabledForCurrentUserUseCase> {
            IsSearchBarEnabledForCurrentUserUseCaseImpl(
                get(),
            )
        }


        // <----- View Models ----->
        single<HomeViewModel> { HomeViewModel() }
        // A single, and SmartButtonNavigationCoordinator takes its state, so the coordinator holds
        // the state object of this same shared instance.
        single<AlertViewModel> { AlertViewModel() }
        single<UserInfoViewModel> { UserInfoViewModel() }
        single<SongsViewModel> { SongsViewModel() }
        // These view models are app-wide singletons, so their state persists across every screen
        // that requests them.
        single<CourseListViewModel> { CourseListViewModel() }


        // The selector view models are factories: each request gets a new view model with its own
        // state.
        factory<SongCategorySelectorViewModel> {
            SongCategorySelectorViewModel()
        }

        factory<SongLevelSelectorViewModel> {
            SongLevelSelectorViewModel()
        }

        // Parameters come from the caller through Koin's parametersOf and are destructured by
        // position: pass courseId then tabs, as in parametersOf(12, tabs); swapping them fails the
        // cast when the view model is resolved.
        factory<CourseOverviewViewModel> { (courseId: Int, tabs: HomeTabs) ->
            CourseOverviewViewModel(
                courseId,
                tabs,
            )
        }

        // One caller-supplied parameter, a TargetView.StepsList, passed with parametersOf;
        // requesting without it fails.
        factory<LessonStepsViewModel> { (stepsList: TargetView.StepsList) ->
            LessonStepsViewModel(
                stepsList,
            )
        }

        // The caller supplies the initial view state; each request builds a new view model from
        // it.
        factory<LessonAssessmentViewModel> { (initialState: LessonAssessmentViewState) ->
            LessonAssessmentViewModel(
                initialState,
            )
        }

        // The second dependency is optional: getOrNull passes null when the graph has no
        // definition of that type, so the resolver is still built in hosts that do not provide
        // one.
        single<MidiConnectionResolver> {
            MidiConnectionResolver(
                get(),
                getOrNull(),
            )
        }

        // The tracker type is its own binding; it gets two dependencies by type and its own scope
        // over the background context.
        single { InputSetupTracker(get(), get(), CoroutineScope(get(BACKGROUND_CONTEXT))) }
        // The first dependency is optional in the same way as for the MIDI resolver, null when
        // nothing of that type is registered.
        single<SMPSmartButtonService> { SMPSmartButtonServiceImpl(getOrNull(), CoroutineScope(get(BACKGROUND_CONTEXT))) }
        single<SmartButtonNavigationCoordinator> {
            // navigation and state are read once when the coordinator is built, so it keeps those
            // objects for its whole life; requesting it also creates the AppNavigationViewModel
            // and AlertViewModel if they do not exist yet. Star projections are used because Koin
            // looks the view model up by class.
            SmartButtonNavigationCoordinator(
                get(),
                get(),
                get<AppNavigationViewModel<*, *, *, *>>().navigation,
                get<AlertViewModel>().state,
                CoroutineScope(get(BACKGROUND_CONTEXT)),
            )
        }
        // Alias: resolving SmartButtonRegistry returns the coordinator singleton itself, so both
        // types reach one object.
        single<SmartButtonRegistry> { get<SmartButtonNavigationCoordinator>() }
        // Its one dependency is resolved by type; shared by every consumer.
        single<SmartButtonPressTracker> { SmartButtonPressTracker(get()) }
        single<StrategyUtils> {
            StrategyUtils()
        }
        single<DeepLinkService> { AppDeepLinkService(get(), get()) }
        single<SplashScreenViewModel> { SplashScreenViewModel() }
        single<DisplayModeService> { AppConfigErrorDisplayModeService(get()) }
        // Six dependencies by type plus its own background scope.
        single<TrackingViewLifecycleEvents> {
            HomeTrackingViewLifecycleEvents(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                CoroutineScope(get(BACKGROUND_CONTEXT)),
            )
        }
        // One dependency and its own background scope; the set-step use cases request this
        // factory, and all of them share this one instance.
        single<TrainerTrackerFactory> {
            HostTrainerTrackerFactory(
                get(),
                CoroutineScope(get(BACKGROUND_CONTEXT)),
            )
        }

        single<WarmupService> { HomeWarmupService() }
        single<ReleaseTagUpdateService> { FreddieAndQuincyReleaseTagUpdateService() }

        // One dependency resolved by type; a single recording manager for the app.
        single<RecordingManager> {
            TrainerRecordingManager(
                get(),
            )
        }


        // binds adds AppLifecycleObserver as a second type for this one instance, so lookups by
        // either type return the same object.
        single<PlatformLifecycleCallbacks> { PlatformLifecycleCallbacks() }
            .binds(arrayOf(AppLifecycleObserver::class))

        // Three dependencies by type plus its own background scope; as a single, any cache it
        // holds is shared by every caller.
        single<LearnerJourneyQueries> {
            CachedLearnerJourneyQueries(
                get(),
                get(),
                get(),
                CoroutineScope(get(BACKGROUND_CONTEXT)),
            )
        }

        // Alias like the smart button registry: DebugModeProvider resolves to the
        // AppConfigRepository singleton, whose definition comes from elsewhere in the graph.
        single<DebugModeProvider> { get<AppConfigRepository>() }

        // One in-memory session object shared by every consumer of AuthFlowSession.
        single<AuthFlowSession> { InMemoryAuthFlowSession() }


        // Merges host injections, any extra modules from the config, the platform module and every
        // feature module into this one. The platform module receives the device locale and tag
        // from the config and falls back to Dispatchers.IO when config.backgroundContext is null.
        // The tag is passed explicitly, so LocaleConfig's own default of reusing the locale is not
        // used here.
        includes(
            createHostAppInjectionsModule(config.injections),
            *config.injectedModules.toTypedArray(),
            createPlatformModule(
                PlatformModuleConfig(
                    PlatformModuleConfig.LocaleConfig(
                        config.deviceLocale,
                        config.deviceLocaleTag
                    ),
                    config.backgroundContext ?: Dispatchers.IO
                )
            ),
            createLegacyViewConfigsModule(),
            createHomeRouterModule(),
            createErrorHandlingModule(),
            createHomeTabModule(),
            createInAppSurveyModule(),
            createQuestionnaireModule(),
            createWelcomeModule(),
            createBenefitSliderModule(),
            createSubscriptionsModule(),
            createPaywallModule(),
            createStreaksModule(),
            createAchievementPopupModule(),
            createPopupsModule(),
            createProfileMenuModule(),
            createAccountModule(),
            createLessonSatisfactionModule(),
            createDebugOverlayModule(),
            createToastOverlayModule(),
            createUpdateForcerModule(),
            createAchievementsModule()
        )
    }
}
