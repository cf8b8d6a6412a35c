/*
 * Turns a SongFilter into a reusable song predicate: the level and category checks are each built
 * once as closures, and a song passes only when both accept it. A missing criterion becomes a
 * predicate that accepts every song.
 */
package com.dralanex.home.shared.entity.song

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongFilter

fun matchesFilter(filter: SongFilter): (Song) -> Boolean {
    val subLevelPredicate = matchesLevel(filter.subLevel)
    val categoryPredicate = matchesCategory(filter.category)

    return { song -> subLevelPredicate(song) && categoryPredicate(song) }
}

/** Sub-level 0 matches the whole level; any other sub-level must match exactly. */
fun matchesLevel(contentLevel: ContentLevel?): (Song) -> Boolean {
    // A non-null level whose subLevel is null also matches every song, just as a null level does.
    if (contentLevel?.subLevel == null) return { _ -> true }
    if (contentLevel.subLevel == 0) {
        return { song -> song.subLevel.level == contentLevel.level }
    }
    return { song ->
        song.subLevel.level == contentLevel.level && song.subLevel.subLevel == contentLevel.subLevel
    }
}

fun matchesCategory(category: SongCategory?): (Song) -> Boolean {
    if (category == null) return { _ -> true }
    // The set is built once per predicate, so each song check is a hash lookup; an empty selection
    // matches no song.
    val songSet = category.selectedSongs.toSet()
    return { song -> song.lessonId in songSet }
}
