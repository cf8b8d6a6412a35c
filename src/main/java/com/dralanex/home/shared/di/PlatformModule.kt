/*
 * Builds a Koin module of shared platform singletons from a PlatformModuleConfig. Each single is
 * created once per Koin container, on first request. Json and HttpClient look up DebugModeProvider
 * and HttpClientEngine, which must be registered elsewhere in the same container before either is
 * first requested.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider
import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.data.repository.auth.KotlinxJwtDecoder
import com.dralanex.home.shared.data.util.l10n.L10n
import com.dralanex.home.shared.data.util.l10n.simple.SimpleL10n
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.time.kotlinX.KotlinXDateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.domain.util.uuid.kotlinUuid.UuidV7Generator
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.memory.MemoryResources
import com.dralanex.platform.network.createHttpClient
import com.dralanex.platform.network.createJson
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlin.coroutines.CoroutineContext

/**
 * Consumers must request the background CoroutineContext with this qualifier, which keeps it apart
 * from any unqualified CoroutineContext.
 */
val BACKGROUND_CONTEXT: StringQualifier = named("backgroundContext")

fun createPlatformModule(config: PlatformModuleConfig): Module = module {

    // base
    single<CoroutineScope> { MainScope() }

    single<CoroutineContext>(BACKGROUND_CONTEXT) { config.backgroundContext }

    single<DateTimeProvider> { KotlinXDateTimeProvider() }
    single<UuidGenerator> { UuidV7Generator() }

    // SimpleL10n and MemoryResources get the same locale and tag from config, so text and
    // resources follow one device locale.
    single<L10n> { SimpleL10n(config.localeConfig.deviceLocale, config.localeConfig.deviceLocaleTag) }
    single<SharedRes> { MemoryResources(config.localeConfig.deviceLocale, config.localeConfig.deviceLocaleTag) }

    //auth
    single<JwtDecoder> { KotlinxJwtDecoder() }

    //network
    single<Json> { createJson(get<DebugModeProvider>().isDebug.value) }
    // Reuses the Json single above, whose debug flag was read once when it was built, so later
    // changes to isDebug do not reach this client.
    single<HttpClient> { createHttpClient(httpClientEngine = get<HttpClientEngine>(), json = get<Json>()) }
}
