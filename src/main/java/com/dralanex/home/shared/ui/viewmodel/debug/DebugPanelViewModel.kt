/*
 * Builds the state of a debug panel from app config, trainer config, auth, premium, subscription
 * override and optional device telemetry sources. At construction it fills DebugPanelState once
 * from current repository values, then starts one collector per flow in viewModelScope. Each
 * collector turns every emission into a DebugPanelAction and passes it to dispatch, which the base
 * class handles with DebugPanelUpdater and the effect handler. Two optional dependencies are
 * looked up directly in the Koin root scope, which is why internal Koin API is opted into.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionStoreDebugOverride
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.debug.ExportDebugAuthSessionUseCase
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DebugPanelViewModel private constructor(
    private val debugEffectHandler: DebugPanelEffectHandler,
) : StateDispatchEffectViewModel<DebugPanelState, DebugPanelAction, DebugPanelEffect>(
        DebugPanelState(),
        DebugPanelUpdater(),
        debugEffectHandler,
    ),
    KoinComponent {
    /**
     * The public no-argument constructor creates its own DebugPanelEffectHandler and hands it to
     * the private constructor, which passes it on to the base class.
     */
    constructor() : this(DebugPanelEffectHandler())

    private val appConfigRepository: AppConfigRepository by inject()
    private val trainerConfigRepository: TrainerConfigRepository by inject()
    private val loginStatus: LoginStatus by inject()
    private val debugAuth: DebugAuth by inject()
    private val jwtDecoder: JwtDecoder by inject()
    /**
     * Resolved eagerly with getOrNull, so this is null when no SmpDebug definition is registered
     * instead of failing the way a by inject lookup would on first access.
     */
    private val smpDebug: SmpDebug? = getKoin().scopeRegistry.rootScope.getOrNull<SmpDebug>()
    private val userInfoRepository: UserInfoRepository by inject()
    private val subscriptionStoreDebugOverride: SubscriptionStoreDebugOverride by inject()
    /**
     * Resolved the same way as smpDebug, so the session export below is skipped when no such use
     * case is registered.
     */
    private val exportDebugAuthSessionUseCase: ExportDebugAuthSessionUseCase? =
        getKoin().scopeRegistry.rootScope
            .getOrNull<ExportDebugAuthSessionUseCase>()
    private val profilePreferencesRepository: ProfilePreferencesRepository by inject()

    /**
     * Property initializers above run before this block, so smpDebug is already resolved when
     * startSmpSubscriptions reads it, while the by inject delegates resolve on first use inside
     * these calls.
     */
    init {
        seedInitialState()
        startSmpSubscriptions()
        startRepositorySubscriptions()
    }

    override fun onViewAppeared() {
        dispatch(DebugPanelAction.ViewAppeared)
    }

    private fun seedInitialState() {
        // Reads each value synchronously through .value or plain getters, so loading is cleared at
        // once; a null inputDeviceType is shown as ACOUSTIC.
        mutableState.update { st ->
            st.copy(
                isLoading = false,
                baseUrl = appConfigRepository.baseUrl.value,
                freddieReleaseTag = appConfigRepository.freddieReleaseTag.value,
                releaseTagUpdatePeriod = appConfigRepository.releaseTagUpdatePeriod.value,
                environment = appConfigRepository.environment.value,
                useTrainerMock = trainerConfigRepository.useTrainerMock,
                inputDeviceType = trainerConfigRepository.inputDeviceType ?: TrainerInputDeviceType.ACOUSTIC,
                generateMidiSound = trainerConfigRepository.generateMidiSound,
                loopImprovementsOverride = trainerConfigRepository.loopImprovementsOverride,
                alwaysRecordTrainer = trainerConfigRepository.alwaysTrainerRecordData,
                isStressTestEnabled = appConfigRepository.isStressTestEnabled.value,
                experiments = appConfigRepository.experiments.value,
            )
        }
    }

    /**
     * Each flow gets its own coroutine because collect suspends until its flow completes, so
     * collecting several in one coroutine would stall at the first.
     */
    private fun startRepositorySubscriptions() {
        viewModelScope.launch {
            appConfigRepository.showContentId.collect { dispatch(DebugPanelAction.ShowContentIdChanged(it)) }
        }
        viewModelScope.launch {
            appConfigRepository.isNavDebugOverlayVisible.collect {
                dispatch(
                    DebugPanelAction.NavOverlayChanged(
                        it,
                    ),
                )
            }
        }
        viewModelScope.launch {
            userInfoRepository.isPremium.collect { dispatch(DebugPanelAction.PremiumChanged(it)) }
        }
        viewModelScope.launch {
            subscriptionStoreDebugOverride.isEnabled.collect { dispatch(DebugPanelAction.FakeSubscriptionStoreChanged(it)) }
        }
        viewModelScope.launch {
            appConfigRepository.isDebug.collect { dispatch(DebugPanelAction.DebugModeChanged(it)) }
        }
        viewModelScope.launch {
            appConfigRepository.baseUrl.collect { dispatch(DebugPanelAction.BaseUrlChanged(it)) }
        }
        viewModelScope.launch {
            appConfigRepository.freddieReleaseTag.collect { dispatch(DebugPanelAction.FreddieReleaseTagChanged(it)) }
        }
        viewModelScope.launch {
            appConfigRepository.isReleaseTagUpdaterEnabled.collect {
                dispatch(DebugPanelAction.ReleaseTagUpdaterEnabledChanged(it))
            }
        }
        viewModelScope.launch {
            appConfigRepository.releaseTagUpdatePeriod.collect {
                dispatch(DebugPanelAction.ReleaseTagUpdatePeriodChanged(it))
            }
        }
        viewModelScope.launch {
            appConfigRepository.environment.collect { dispatch(DebugPanelAction.EnvironmentChanged(it)) }
        }
        viewModelScope.launch {
            appConfigRepository.isSandbox.collect { dispatch(DebugPanelAction.SandboxChanged(it)) }
        }
        viewModelScope.launch {
            // combine emits only after both flows have emitted, then again whenever either
            // changes, so a new token set with an unchanged login state still updates the panel.
            combine(loginStatus.isLoggedIn, debugAuth.tokens) { isLoggedIn, tokens -> isLoggedIn to tokens }
                .collect { (isLoggedIn, tokens) ->
                    runCatching {
                        val tokenDebugViewState = tokens.toViewState(isLoggedIn, jwtDecoder)
                        // AuthChanged is dispatched before the export runs, so the decoded token
                        // view still reaches the state if the export then throws.
                        dispatch(DebugPanelAction.AuthChanged(tokenDebugViewState))
                        // session is null when the use case is absent or returns a failed result,
                        // and SessionChanged is still dispatched with that null.
                        val session = exportDebugAuthSessionUseCase?.invoke()?.getOrNull()
                        dispatch(
                            DebugPanelAction.SimulateLogin(
                                SimulateLoginDebugAction.SessionChanged(session),
                            ),
                        )
                    }.onFailure { Log.e(it) }
                }
        }
        viewModelScope.launch {
            appConfigRepository.experiments.collect {
                dispatch(DebugPanelAction.ExperimentsChanged(it))
            }
        }
        viewModelScope.launch {
            appConfigRepository.productFlavor.collect {
                dispatch(DebugPanelAction.ProductFlavorChanged(it))
            }
        }
    }

    private fun startSmpSubscriptions() {
        // Without SmpDebug the smp part of the state keeps its default and no device or telemetry
        // collectors start.
        val smp = smpDebug ?: return
        // A fresh SmpDebugState is stored before collecting, so the device and telemetry actions
        // below update a state that is already present.
        mutableState.update { st ->
            st.copy(
                smp = SmpDebugState(),
            )
        }
        viewModelScope.launch {
            smp.deviceActions.collect { dispatch(DebugPanelAction.SmpDevice(it)) }
        }
        viewModelScope.launch {
            smp.telemetryActions.collect { dispatch(DebugPanelAction.TelemetryStats(it)) }
        }
    }
}
