/*
 * Builds the telemetry stats screen from an empty initial state, the shared reducer, and an effect
 * handler assembled from the injected use cases, date provider, resources and output callback. The
 * achievements section gets its own effect handler, built from the achievements use case and
 * passed into the main one. A tracking interceptor built on the host interface is also attached to
 * the dispatch pipeline.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.feature.telemetrystats.achievementsSection.AchievementsSectionAction
import com.dralanex.home.feature.telemetrystats.achievementsSection.createAchievementsSectionEffectHandler
import com.dralanex.home.feature.telemetrystats.tracking.ActivityStatsTrackingInterceptor
import com.dralanex.home.shared.domain.useCase.achievements.GetLearnerAchievementsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.HasStartedNonVideoStepUseCase
import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCase
import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.GetTelemetryOptOutStatusUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.resource.SharedRes

/**
 * Wires the telemetry stats updater and effect handler together.
 */
class TelemetryStatsViewModel(
    getTelemetryStatsUseCase: GetTelemetryStatsUseCase,
    getTelemetryOptOutStatusUseCase: GetTelemetryOptOutStatusUseCase,
    getSMPDeviceWiFiStatusUseCase: GetSMPDeviceWiFiStatusUseCase,
    hasStartedNonVideoStepUseCase: HasStartedNonVideoStepUseCase,
    getInitialLessonUseCase: GetInitialLessonUseCase,
    getAchievementsUseCase: GetLearnerAchievementsUseCase,
    dateTimeProvider: DateTimeProvider,
    hostInterface: HostInterface,
    sharedRes: SharedRes,
    onOutput: (TelemetryStatsOutput) -> Unit,
) : StateDispatchEffectViewModel<TelemetryStatsState, TelemetryStatsAction, TelemetryStatsEffect>(
    initialState = TelemetryStatsState(),
    updater = telemetryStatsUpdater,
    effectHandler = createTelemetryStatsEffectHandler(
        getTelemetryStatsUseCase = getTelemetryStatsUseCase,
        getTelemetryOptOutStatusUseCase = getTelemetryOptOutStatusUseCase,
        getSMPDeviceWiFiStatusUseCase = getSMPDeviceWiFiStatusUseCase,
        hasStartedNonVideoStepUseCase = hasStartedNonVideoStepUseCase,
        getInitialLessonUseCase = getInitialLessonUseCase,
        dateTimeProvider = dateTimeProvider,
        sharedRes = sharedRes,
        achievementsSectionEffectHandler = createAchievementsSectionEffectHandler(getAchievementsUseCase),
        onOutput = onOutput
    ),
    interceptors = listOf(ActivityStatsTrackingInterceptor(hostInterface)),
) {
    /**
     * Runs the base hook first, then starts two separate loads. ViewAppeared begins the Wi‑Fi,
     * opt-out, empty-state and stats chain. The achievements Load goes through the nested
     * achievements updater and does not wait for that chain.
     */
    override fun onViewAppeared() {
        super.onViewAppeared()
        dispatch(TelemetryStatsAction.ViewAppeared)
        dispatch(TelemetryStatsAction.AchievementsSection(AchievementsSectionAction.Load))
    }
}
