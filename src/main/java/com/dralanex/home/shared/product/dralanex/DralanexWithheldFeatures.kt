package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.domain.useCase.ShouldShowActivityStatsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.CompositeSyncEffectsListener
import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncEffectsListener
import com.dralanex.home.shared.navigation.commonApp.deeplink.AppDeepLinkParser
import com.dralanex.home.shared.services.deeplink.HomeDeepLinkParser
import com.dralanex.home.shared.ui.viewmodel.home.ObserveHomeStreakEntry
import kotlinx.coroutines.flow.flowOf
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registrations that replace features this build holds back with inert
 * versions.
 */
fun dralanexWithheldFeaturesModule(scheme: String): Module = module {
    /** The home streak entry never emits anything but null. */
    factory<ObserveHomeStreakEntry> { ObserveHomeStreakEntry { flowOf(null) } }

    /** Activity stats are not shown. */
    factory<ShouldShowActivityStatsUseCase> { DralanexHasNoActivityStats() }

    /** A sync effects listener with no listeners in it. */
    single<SyncEffectsListener> { CompositeSyncEffectsListener(emptyList()) }

    /** The deep link parser for the given scheme, with no extra prefixes. */
    single<AppDeepLinkParser> {
        // Koin resolves HomeDeepLinkParser when this single is first requested. Another loaded
        // module must register it, or resolution fails at that point. Being single, the parser and
        // its scheme are built once per container.
        AppDeepLinkParser(scheme, get<HomeDeepLinkParser>(), emptyMap())
    }
}
