package com.dralanex.home.shared.features.updateForcer.domain

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.features.updateForcer.data.UpdateForcerApi
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.log.Log
import kotlin.coroutines.cancellation.CancellationException

/**
 * Decides whether the running app must be updated before letting the user proceed, by comparing the
 * installed app version against the `minimalAppRequiredVersion` from the update-forcer config.
 * Threshold comparison is pure string/segment logic (see [needsUpdate]).
 *
 * Any failure to fetch the config resolves to [UpdateForcerDecision.NotRequired], so the forcer never
 * blocks the user because its own plumbing failed.
 */
class CheckUpdateForcerUseCase(
    private val api: UpdateForcerApi,
    private val deviceInfoService: DeviceInfoService,
    private val appConfigRepository: AppConfigRepository,
) {

    suspend operator fun invoke(): UpdateForcerDecision {
        // Only the flavors in ENABLED_FLAVORS use the forcer; any other flavor returns before the
        // app version is read or any request is made.
        if (appConfigRepository.productFlavor.value !in ENABLED_FLAVORS) {
            return UpdateForcerDecision.NotRequired
        }

        val appVersion = deviceInfoService.getAppVersion()
        // Without an installed version there is nothing to compare, so the config request is never
        // made.
        if (appVersion.isNullOrBlank()) return UpdateForcerDecision.NotRequired

        // Any exception from the request other than cancellation is logged and resolves to
        // NotRequired instead of propagating to the caller.
        val config = runCatching { api.getConfig() }
            .getOrElse { error ->
                if (error is CancellationException) throw error
                Log.i(TAG, "Could not load the update-forcer config: ${error.message}")
                return UpdateForcerDecision.NotRequired
            }
        // A config with no app minimum sets no threshold, so no update is required.
        val required = config.minimalAppRequiredVersion ?: return UpdateForcerDecision.NotRequired
        if (!needsUpdate(appVersion, required)) return UpdateForcerDecision.NotRequired
        // The OS version is read only once an update is known to be needed; with no system minimum
        // the update stays optional.
        val isForced = config.minimalSystemRequiredVersion
            ?.let { isUpdateForced(deviceInfoService.getOsVersion(), it) } ?: false
        return UpdateForcerDecision.Required(isForced = isForced)
    }

    private companion object {
        // Flavors with the update forcer enabled.
        val ENABLED_FLAVORS = setOf(AppConfigRepository.ProductFlavor.SMP)

        const val TAG = "CheckUpdateForcerUseCase"
    }
}
