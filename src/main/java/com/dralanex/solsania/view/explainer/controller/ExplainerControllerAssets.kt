/*
 * Bundles the optional helpers shared by all communications of one sequence. Which of them are
 * non-null decides which animator kind the factory can build, and the lottie and image kinds need
 * the soundtrack.
 */
package com.dralanex.solsania.view.explainer.controller

import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.view.explainer.FocusObjectAnimationAndPositionProvider
import com.dralanex.solsania.view.explainer.ObjectPositionProvider

data class ExplainerControllerAssets(
    val flyerPositionAndFocusObjectProvider: FocusObjectAnimationAndPositionProvider?,
    val keyboardObjectPositionProvider: ObjectPositionProvider?,
    val soundtrackItem: ScheduledItem<AudioTrackPlayItem>?,
)
