/*
 * Playlist entry for a resource video with optional Int-keyed captions, tempo and duration cap;
 * octaveRange defaults from AppConfig.
 */
package com.dralanex.solsania.model.playlist.item

import com.dralanex.solsania.app.AppConfig

data class HandVideoPlayItem(
    val resourceName: String,
    val captions: Map<Int, String>?,
    val showOverlays: Boolean,
    val offset: Double,
    val tempo: Double?,
    val maxDuration: Double?,
    val handVideoStayOnFirstFrame: Boolean,
    val octaveRange: Int = AppConfig.HandVideo.defaultOctavesCount
) : PlayItem
