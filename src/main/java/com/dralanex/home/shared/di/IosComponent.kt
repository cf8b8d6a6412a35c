/*
 * Exposes shared Kotlin repositories, services, use cases and view models to Swift through one
 * KoinComponent, so iOS code never constructs these objects itself. Each member is a thin lookup
 * into the Koin container. The container must already be started, with modules that bind every
 * requested type, before any member is read. The suspend functions also run the use case or sync
 * object they resolve, and turn its result into a plain value or a thrown error that Swift can
 * consume. The component keeps no state of its own between calls.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.data.repository.smp.SMPDeviceCloudRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.domain.useCase.IsLoopImprovementsEnabledUseCase
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.domain.useCase.auth.DralanexLoginUseCase
import com.dralanex.home.shared.domain.useCase.content.PreloadLessonUseCase
import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCase
import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.domain.useCase.smpAuth.SMPLogoutUseCase
import com.dralanex.home.shared.feature.subscriptions.RestorePurchasesUseCase
import com.dralanex.home.shared.feature.subscriptions.SubscriptionStatusSync
import com.dralanex.home.shared.platform.PlatformLifecycleCallbacks
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.services.ReleaseTagUpdateService
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.SMPSmartButtonService
import com.dralanex.home.shared.services.SMPWifiSetupBTService
import com.dralanex.home.shared.services.SmartButtonNavigationCoordinator
import com.dralanex.home.shared.services.deeplink.DeepLinkService
import com.dralanex.home.shared.services.deeplink.HomeDeepLinkParser
import com.dralanex.home.shared.services.recording.RecordingManager
import com.dralanex.home.shared.services.tracking.trainer.TrainerTrackerFactory
import com.dralanex.home.shared.services.warmup.WarmupService
import com.dralanex.home.shared.ui.error.ErrorViewModel
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.shared.ui.viewmodel.alert.AlertViewModel
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuthModalViewModel
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOverlayViewModel
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.InAppSurveyFactory
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastOverlayViewModel
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Allows kotlin code to be accessed in iOS swift code using koin.
 *
 * Every property resolves its dependency from koin on each access.
 */
class IosComponent : KoinComponent {
    // shared
    val appConfigRepository: AppConfigRepository get() = get()
    val deviceInfoService: DeviceInfoService get() = get()
    val breakpointsDeviceInfoService: BreakpointsDeviceInfoService get() = get()
    /**
     * Resolves the same AppConfigRepository binding as appConfigRepository, so whether the two
     * properties hand back one instance depends on how that type is registered in the modules.
     */
    val appConfigRepositoryService: AppConfigRepository get() = get()
    val sMPDeviceCloudRepository: SMPDeviceCloudRepository get() = get()
    /**
     * Looks up the nested LessonAssessmentView type directly, so the modules need a binding for
     * that exact type; a binding for AppConfiguration alone does not satisfy it.
     */
    val lessonAssessmentViewConfig: AppConfiguration.LessonAssessmentView get() = get()

    // viewmodel
    val homeRouter: HomeRouterViewModel get() = get()
    /**
     * View models here are also resolved on every read, so whether Swift gets the same object on
     * each access depends on their Koin definition; Swift code should hold the reference it works
     * with.
     */
    val errorViewModel: ErrorViewModel get() = get()
    val alertViewModel: AlertViewModel get() = get()
    val toastOverlayViewModel: ToastOverlayViewModel get() = get()
    val debugOverlayViewModel: DebugOverlayViewModel get() = get()

    // Lessons
    val trainerConfigRepository: TrainerConfigRepository get() = get()
    val isLoopImprovementsEnabledUseCase: IsLoopImprovementsEnabledUseCase get() = get()

    // Trainer Tracker
    val trainerTrackerFactory: TrainerTrackerFactory get() = get()

    val sharedRes: SharedRes get() = get()

    val displayModeService: DisplayModeService get() = get()

    val warmupService: WarmupService get() = get()

    val preloadLessonUseCase: PreloadLessonUseCase get() = get()

    val getInitialLessonUseCase: GetInitialLessonUseCase get() = get()

    val deepLinkService: DeepLinkService get() = get()
    val homeDeepLinkParser: HomeDeepLinkParser get() = get()

    val releaseTagUpdateService: ReleaseTagUpdateService get() = get()

    // Mic
    val recordingManager: RecordingManager get() = get()

    val jwtDecoder: JwtDecoder get() = get()

    val platformLifecycleCallbacks: PlatformLifecycleCallbacks get() = get()

    val dralanexLoginUseCase: DralanexLoginUseCase get() = get()

    val handleHostAppLogoutUseCase: HandleHostAppLogoutUseCase get() = get()

    /**
     * Resolves the use case and invokes it, which yields a Result. getOrThrow unwraps a success
     * into the Boolean and rethrows a failure's exception to the caller instead of folding it into
     * false.
     */
    suspend fun restorePurchases(): Boolean {
        val rpuc: RestorePurchasesUseCase = get()
        return rpuc().getOrThrow()
    }

    // Subscriptions

    suspend fun refreshSubscriptionStatus(): SubscriptionStatus? {
        // Looks up the sync object afresh on every call and returns whatever refresh reports, so a
        // null status passes straight through to Swift.
        val sub: SubscriptionStatusSync = get()
        return sub.refresh()
    }

    // Smp
    val sMPDeviceWiFiStatusUseCase: GetSMPDeviceWiFiStatusUseCase get() = get()

    /**
     * Goes through the property above, so the use case is resolved again on each call. A failed
     * Result becomes false, and Swift sees an offline device rather than an error.
     */
    suspend fun isSMPDeviceWiFiOnline() = sMPDeviceWiFiStatusUseCase().getOrDefault(false)

    val sMPDeviceStatusService: SMPDeviceStatusService get() = get()

    val sMPSmartButtonService: SMPSmartButtonService get() = get()

    val smartButtonNavigationCoordinator: SmartButtonNavigationCoordinator get() = get()

    val sMPWifiSetupBTService: SMPWifiSetupBTService get() = get()

    val inAppSurveyFactory: InAppSurveyFactory get() = get()

    // debug
    val debugAuthModalViewModel: DebugAuthModalViewModel get() = get { parametersOf(null) }

    val oAuthFlowModel: OAuthFlowModel get() = get()

    // Smp
    val sMPLogoutUseCase: SMPLogoutUseCase get() = get()
}
