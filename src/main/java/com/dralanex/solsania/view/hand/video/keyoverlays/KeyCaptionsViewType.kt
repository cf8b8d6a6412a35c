/*
 * This interface declares a view that stores a caption rectangle and caption text for each note.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

import com.dralanex.solsania.model.Rect

interface KeyCaptionsViewType {
    fun addCaption(note: Int, rect: Rect)
    fun getCaptionRect(note: Int): Rect?
    fun set(_captions: Map<Int, String>?)
}
