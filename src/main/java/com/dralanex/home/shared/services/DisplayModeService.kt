/*
 * Declares the error display mode and a title formatter with optional progress.
 */
package com.dralanex.home.shared.services

interface DisplayModeService {
    val errorDisplayMode: ErrorDisplayMode

    fun getFormattedTitle(contentId: String, title: String, progress: Float? = null): String
}
