/*
 * Builds the close-button test id by appending "-close" to a caller-given root.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

object SongFilterHeaderTestIds {
    fun close(root: String) = "$root-close"
}
