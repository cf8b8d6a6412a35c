/*
 * Builds the Android-specific Koin modules for the home and SMP features. homeNativeModules
 * supplies the platform module and an image prefetcher. smpNativeModules registers the SMP
 * device-status, reconnect and Wi-Fi setup services and passes factories into the hardware-setup
 * module. Koin resolves the singles lazily, except the createdAtStart one, which pulls the SMP
 * services into existence when Koin starts.
 */
package com.dralanex.home.di

import com.dralanex.home.component.image.CoilImagePrefetcher
import com.dralanex.home.shared.di.BACKGROUND_CONTEXT
import com.dralanex.home.shared.features.hardwareSetup.createAndroidHardwareSetupModule
import com.dralanex.home.shared.platform.createAndroidPlatformModule
import com.dralanex.home.shared.services.ImagePrefetcher
import com.dralanex.home.shared.services.SMPSmartButtonService
import com.dralanex.home.shared.services.SMPWifiSetupMidiService
import com.dralanex.home.shared.services.SmartButtonNavigationCoordinator
import com.dralanex.home.util.AndroidBTMidiConnector
import com.dralanex.home.util.SMPDeviceStatusServiceProvider
import com.dralanex.home.util.SMPWifiSetupBTServiceProvider
import com.dralanex.home.util.SMPWifiSetupMidiServiceProvider
import com.dralanex.home.util.SmpMidiReconnectService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

internal fun homeNativeModules(): List<Module> =
    listOf(
        createAndroidPlatformModule(),
        imagePrefetcherModule(),
    )

private fun imagePrefetcherModule(): Module =
    module {
        // CoilImagePrefetcher takes the Android context from androidContext(), so the Koin
        // application must have a context set before this single is resolved.
        single<ImagePrefetcher> { CoilImagePrefetcher(androidContext()) }
    }

/**
 * The device-status factory returns the singleton from smpDeviceStatusServiceModule, so the
 * hardware-setup module shares that instance. The Wi-Fi BT factory constructs a new provider each
 * time it is invoked.
 */
internal fun smpNativeModules(): List<Module> =
    listOf(
        smpDeviceStatusServiceModule(),
        createAndroidHardwareSetupModule(
            smpDeviceStatusServiceFactory = { get<SMPDeviceStatusServiceProvider>() },
            smpWifiSetupBTServiceFactory = {
                SMPWifiSetupBTServiceProvider(
                    context = get(),
                    smpDeviceCloudRepository = get(),
                )
            },
        ),
    )

private fun smpDeviceStatusServiceModule(): Module =
    module {
        // One instance is registered under both its own type and AndroidBTMidiConnector, so the
        // reconnect service's connector is this same device-status provider.
        single {
            SMPDeviceStatusServiceProvider(
                context = androidContext(),
                backgroundContext = get(BACKGROUND_CONTEXT),
            )
        } bind AndroidBTMidiConnector::class
        single {
            // The scope is built from the same background context that the device-status provider
            // receives. btMidiConnector resolves through the AndroidBTMidiConnector binding above.
            SmpMidiReconnectService(
                context = androidContext(),
                appLifecycleObserver = get(),
                midiConnectionResolver = get(),
                btMidiConnector = get(),
                appConfigRepository = get(),
                smartButtonService = get(),
                scope = CoroutineScope(get<CoroutineContext>(BACKGROUND_CONTEXT)),
            )
        }
        // Created eagerly so the SMP services are started at app launch.
        single(createdAtStart = true) {
            // Each get only forces the singleton into existence. The results are discarded.
            get<SMPDeviceStatusServiceProvider>()
            get<SmpMidiReconnectService>()
            get<SMPSmartButtonService>()
            get<SmartButtonNavigationCoordinator>()
            // This initializer is the value held by the eager single. It is constructed only after
            // the four services above have been resolved.
            SmpAutoConnectInitializer()
        }
        single {
            // The cast registers this binding under SMPWifiSetupMidiService only, so lookups by
            // the provider type won't resolve.
            SMPWifiSetupMidiServiceProvider(
                context = androidContext(),
                coroutineContext = get(BACKGROUND_CONTEXT),
            ) as SMPWifiSetupMidiService
        }
    }
