/*
 * Holds the level choices grouped by a string key, defaulting to ContentLevel.contentLevels, and
 * the learner's current sub-level, which is null until loaded.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.levelSelector

import com.dralanex.home.shared.entity.ContentLevel

data class SongLevelSelectorViewState(
    val contentLevels: Map<String, List<ContentLevel>> = ContentLevel.contentLevels,
    val  currentSubLevel: ContentLevel? = null
) {
    companion object {
        fun initial() = SongLevelSelectorViewState()
    }
}
