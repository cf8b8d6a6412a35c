package com.dralanex.home.shared.platform

import android.content.Context
import com.liftric.kvault.KVault
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.BrowserOpenerAndroid
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.FileIO
import com.dralanex.home.shared.services.KVaultSecureStorage
import com.dralanex.home.shared.services.OAuthActivityResultAttacher
import com.dralanex.home.shared.services.OAuthSessionHandler
import com.dralanex.home.shared.services.OAuthSessionHandlerAndroid
import com.dralanex.home.shared.services.SecureStorage
import com.dralanex.home.shared.services.permission.BluetoothPermissionService
import com.dralanex.home.shared.services.permission.BluetoothPermissionServiceAndroid
import com.dralanex.home.shared.services.permission.CameraPermissionService
import com.dralanex.home.shared.services.permission.CameraPermissionServiceAndroid
import com.dralanex.home.shared.services.permission.PushPermissionService
import com.dralanex.home.shared.services.permission.PushPermissionServiceAndroid
import com.dralanex.home.shared.services.permission.SettingsOpener
import com.dralanex.home.shared.services.permission.SettingsOpenerAndroid
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Creates the Android-specific platform module.
 * 
 * This module provides all Android-specific dependencies including:
 * - HTTP client engine (Ktor Android engine)
 * - Platform information (ANDROID)
 * - Device information service (with Context)
 * - File I/O service (with Context)
 * - Secure storage (KVault implementation)
 * - Permission services (Bluetooth, Camera, Push)
 * 
 * Note: This module requires Context to be available in Koin.
 * Make sure to call `androidContext()` when starting Koin.
 */
fun createAndroidPlatformModule(): Module = module {

    // Created once and shared by every client built from this module's engine.
    single<HttpClientEngine> { Android.create() }

    single<Platform> { Platform.ANDROID }

    // DeviceInfoService requires Context
    single { DeviceInfoService(get<Context>()) }

    // These services need Android Context to be resolved - uses androidContext() when starting Koin on Android
    single { BreakpointsDeviceInfoService(get<Context>()) }
    // get<Context>() and androidContext() both resolve the Context registered when Koin starts.
    single { FileIO(get<Context>()) }
    // Json is resolved from another module; without a Json definition, creating SecureStorage
    // fails when it is first requested.
    single<SecureStorage> { KVaultSecureStorage(KVault(androidContext()), get<Json>()) }
    // Also bound to the concrete Android class so Android-only callers can resolve it without
    // casting; both keys return the same instance.
    single<BluetoothPermissionService> { BluetoothPermissionServiceAndroid(androidContext()) }
        .binds(arrayOf(BluetoothPermissionServiceAndroid::class))
    single<CameraPermissionService> { CameraPermissionServiceAndroid(androidContext()) }
    single<PushPermissionService> { PushPermissionServiceAndroid(androidContext()) }
    single<SettingsOpener> { SettingsOpenerAndroid(androidContext()) }
    single<BrowserOpener> { BrowserOpenerAndroid(androidContext()) }

    // One instance serves both interfaces, so a result attached through
    // OAuthActivityResultAttacher reaches the same OAuthSessionHandler.
    single { OAuthSessionHandlerAndroid() }
        .binds(arrayOf(OAuthSessionHandler::class, OAuthActivityResultAttacher::class))
}
