/*
 * Playlist entry naming a video resource and whether it is remote.
 */
package com.dralanex.solsania.model.playlist.item

data class FullscreenVideoPlayItem(
    val resourceName: String,
    val isRemote: Boolean
) : PlayItem
