/*
 * Builds a Koin module for the achievements chain. It holds a shared HTTP catalog API, a remote
 * catalog repository built on that API, and a use case that combines the repository with a learner
 * journey API. Each get() resolves its type from the Koin graph when the object is created.
 */
package com.dralanex.home.shared.domain.useCase.achievements

import com.dralanex.home.shared.data.api.achievements.AchievementCatalogApi
import com.dralanex.home.shared.data.api.achievements.HttpAchievementCatalogApi
import com.dralanex.home.shared.data.repository.achievements.AchievementCatalogRepository
import com.dralanex.home.shared.data.repository.achievements.RemoteAchievementCatalogRepository
import org.koin.core.module.Module
import org.koin.dsl.module

fun createAchievementsModule(): Module = module {
    single<AchievementCatalogApi> {
        HttpAchievementCatalogApi(
            httpClient = get(),
            appConfigRepository = get(),
            platform = get(),
            deviceInfoService = get(),
            l10n = get(),
        )
    }

    single<AchievementCatalogRepository> {
        RemoteAchievementCatalogRepository(api = get())
    }

    // Because this is a factory, each injection gets a new use case instance, while the API and
    // repository above are single shared instances.
    factory<GetLearnerAchievementsUseCase> {
        GetLearnerAchievementsFromCatalogUseCase(
            achievementCatalogRepository = get(),
            learnerJourneyAPI = get(),
        )
    }
}
