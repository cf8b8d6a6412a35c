/*
 * Fixed DisplayModeService for previews that reports the error display mode given at construction
 * (DEV by default) and adds content id and progress to titles only when showContentId is true.
 */
package com.dralanex.home.view.service.compositionlocal

import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.services.ErrorDisplayMode

class PreviewDisplayModeService(
    overrideDisplayMode: ErrorDisplayMode = ErrorDisplayMode.DEV,
    showContentId: Boolean = false,
) : DisplayModeService {
    override val errorDisplayMode: ErrorDisplayMode = overrideDisplayMode
    val showContentid: Boolean = showContentId

    override fun getFormattedTitle(
        contentId: String,
        title: String,
        progress: Float?,
    ): String =
        if (showContentid) {
            // Progress is a fraction truncated to a whole percent, so id "a1", progress 0.456 and
            // title "Home" give "a1:(45%) Home".
            val intPercent = progress?.times(100)?.toInt()
            "$contentId:($intPercent%) $title"
        } else {
            title
        }
}
