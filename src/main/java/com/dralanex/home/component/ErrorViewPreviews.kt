/*
 * Supplies three composable lambdas that render ErrorView with a preview error, a no-op onAction,
 * screen name "Home" and English MemoryResources, each changing one input so the error screen can
 * be compared across cases. The dev and production lambdas share the same message and differ only
 * in whether an AppConfigErrorDisplayModeService is passed, built on an in-memory config
 * repository set to PRODUCTION. The third sets isRepeatedSystemError to true instead.
 */
package com.dralanex.home.component

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.memory.MemoryAppConfigRepository
import com.dralanex.home.shared.services.AppConfigErrorDisplayModeService
import com.dralanex.home.shared.ui.resource.memory.MemoryResources

object ErrorViewPreviews {

    val devErrorLambda: @Composable () -> Unit = {
        ErrorView(
            appError = previewError(
                "Error Message to show only on dev ENV",
            ),
            onAction = {},
            screenName = "Home",
            memoryResources = MemoryResources(language = "en"),
        )
    }

    val productionErrorLambda: @Composable () -> Unit = {
        ErrorView(
            appError = previewError(
                "Error Message to show only on dev ENV",
            ),
            onAction = {},
            screenName = "Home",
            memoryResources = MemoryResources(language = "en"),
            appConfigErrorDisplayModeService = AppConfigErrorDisplayModeService(
                appConfigRepository = MemoryAppConfigRepository().apply {
                    // apply sets the environment on the repository before the repository is handed
                    // to the service constructor.
                    environment = AppConfigRepository.Environment.PRODUCTION
                },
            ),
        )
    }

    val repeatedRetryLambda: @Composable () -> Unit = {
        ErrorView(
            appError = previewError(errorMessage = "Repeated retry failure"),
            onAction = {},
            screenName = "Home",
            isRepeatedSystemError = true,
            memoryResources = MemoryResources(language = "en"),
        )
    }
}
