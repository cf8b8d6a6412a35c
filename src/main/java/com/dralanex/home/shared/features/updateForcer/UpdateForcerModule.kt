/*
 * Registers the update-forcer graph in Koin. It provides one shared API client built from the
 * HTTP, config, platform and device services, and a fresh use case per request that wraps that
 * client. It also provides a view model built per request from two runtime parameters plus
 * injected services. createUpdateForcerViewModel is the typed entry point that supplies those
 * parameters.
 */
package com.dralanex.home.shared.features.updateForcer

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.features.updateForcer.data.HttpUpdateForcerApi
import com.dralanex.home.shared.features.updateForcer.data.UpdateForcerApi
import com.dralanex.home.shared.features.updateForcer.domain.CheckUpdateForcerUseCase
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.host.HostInterface

import io.ktor.client.HttpClient

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createUpdateForcerModule(): Module = module {
    // single gives one HttpUpdateForcerApi per Koin container, reused by every use case it builds.
    single<UpdateForcerApi> {
        HttpUpdateForcerApi(
            get<HttpClient>(),
            get<AppConfigRepository>(),
            get<Platform>(),
            get<DeviceInfoService>(),
        )
    }

    factory {
        CheckUpdateForcerUseCase(
            get<UpdateForcerApi>(),
            get<DeviceInfoService>(),
            get<AppConfigRepository>(),
        )
    }

    // Parameters are read by position, so callers must pass isForced and then onOutput. A null
    // onOutput becomes a no-op lambda. The product flavor is read once at creation, so a later
    // flavor change does not reach an existing view model.
    factory { (isForced: Boolean, onOutput: ((UpdateForcerViewOutput) -> Unit)?) ->
        UpdateForcerViewModel(
            isForced,
            get<AppConfigRepository>().productFlavor.value,
            get<Platform>(),
            get<BrowserOpener>(),
            onOutput ?: {},
            get<HostInterface>(),
        )
    }
}

/**
 * Resolves the factory above with the parameters in that order, and each call yields a new view
 * model.
 */
fun Scope.createUpdateForcerViewModel(
    isForced: Boolean,
    onOutput: ((UpdateForcerViewOutput) -> Unit),
): UpdateForcerViewModel = get(
    clazz = UpdateForcerViewModel::class,
    qualifier = null,
    parameters = { parametersOf(isForced, onOutput) },
)
