/*
 * Adds two listeners to a started Koin application. One collects release-tag values on a
 * background coroutine and clears the content, content-config and search-engine caches for each
 * value. The other registers an observer on the trainer config repository that passes input device
 * type strings to the input setup tracker. Each dependency is resolved inside the callback, so
 * lookup happens when the event arrives. Failures are logged as HomeDIListenerException and are
 * not rethrown.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.domain.useCase.content.songs.search.SearchEngineProvider
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.inputSetup.InputSetupTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinApplication
import kotlin.coroutines.CoroutineContext

/**
 * ExtraDISetup - file for stuff can't be declared in DI
 */

/**
 * To setup necessary Home-specific DI listeners
 */
fun KoinApplication.performExtraDISetup() {
    // Top-down on clearing the caches changed when freddieReleaseTag changed
    setUpReleaseTagListeners()
    // Bottom-up feedback in which the InputSetupTracker can track the synthetized InputDeviceType
    setUpInputSetupTracking()
}

/**
 * Tracking is optional here: getOrNull allows a missing repository, and in that case the function
 * logs and returns.
 */
fun KoinApplication.setUpInputSetupTracking() {
    val trainerConfigRepository = koin.getOrNull<TrainerConfigRepository>()

    if (trainerConfigRepository == null) {
        Log.i(
            title = "ExtraDISetup",
            message = "no TrainerConfigRepository, input mode not tracked"
        )
        return
    }

    trainerConfigRepository.setInputDeviceTypeObserver { healthyTrainerInputDeviceTypeString ->
        try {
            // The tracker is resolved on every callback, so a failed lookup or call loses only
            // that one value, which the catch below logs.
            val inputSetupTracker = koin.get<InputSetupTracker>()
            inputSetupTracker.onInputDeviceTypeSet(healthyTrainerInputDeviceTypeString)

        } catch (e : Exception) {
            Log.e(
                HomeDIListenerException(
                    "setUpInputSetupTracking: $healthyTrainerInputDeviceTypeString not tracked",
                    e
                )
            )
        }
    }
}

fun KoinApplication.setUpReleaseTagListeners() {
    // The Job from launch is not kept, so nothing here stops the collection once it starts.
    CoroutineScope(koin.get<CoroutineContext>(BACKGROUND_CONTEXT)).launch {
        val appConfigRepository = koin.get<AppConfigRepository>()

        // The try is inside the collect lambda, so a failed clear is logged and later tags are
        // still handled. An exception thrown outside it would end the collection.
        appConfigRepository.freddieReleaseTag.collect { newFreddieTag ->
            try {
                val contentRepository = koin.get<ContentRepository>()
                val contentConfigRepository = koin.get<ContentConfigRepository>()
                val searchEngineProvider = koin.get<SearchEngineProvider>()

                // Caches are cleared in this order. If one clear throws, the remaining clears are
                // skipped for that tag.
                with(contentRepository) { clearCache() }
                with(contentConfigRepository) { clearCache() }
                with(searchEngineProvider) { clearCache() }
            } catch (e: Exception) {
                Log.e(
                    HomeDIListenerException(
                        "setUpReleaseTagListeners: " +
                                "Failed to clear caches, new freddieReleaseTag: $newFreddieTag",
                        e
                    )
                )
            }
        }
    }
}
