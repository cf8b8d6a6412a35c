/*
 * Derives the error display mode and screen titles from AppConfigRepository's state holders,
 * reading their current values on every call.
 */
package com.dralanex.home.shared.services

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository

class AppConfigErrorDisplayModeService(private val appConfigRepository: AppConfigRepository) :
    DisplayModeService {
    override val errorDisplayMode: ErrorDisplayMode get() {
        val env: AppConfigRepository.Environment = appConfigRepository.environment.value
        val debug: Boolean = appConfigRepository.isDebug.value
        // DEV is chosen if either the environment is DEVELOPMENT or the debug flag is set; PROD
        // requires both to be off.
        return if (env == AppConfigRepository.Environment.DEVELOPMENT || debug) {
            ErrorDisplayMode.DEV
        } else {
            ErrorDisplayMode.PROD
        }
    }

    override fun getFormattedTitle(contentId: String, title: String, progress: Float?): String {
        val showId = appConfigRepository.showContentId.value
        return if (showId) {
            // Progress is a fraction: 0.456 gives (45.6).toInt() = 45, so contentId "c1" and title
            // "Home" yield "c1:(45%) Home".
            if (progress != null) {
                "$contentId:(${(progress * 100).toInt()}%) $title"
            } else {
                "$contentId:$title"
            }
        } else {
            title
        }
    }
}
