/*
 * Builder for one image type: createMultilineScoreScene makes and attaches a scene to a parent,
 * scene returns that scene, and create turns a scheduled item into a score object or null.
 */
package com.dralanex.solsania.view.multiline.score

import android.content.Context
import android.view.ViewGroup
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.model.playlist.item.MultilineScorePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem

interface MultilineScoreViewFactory {

  val supportedImageType: ImageType

  val scene: MultilineScoreScene

  fun createMultilineScoreScene(parent: ViewGroup): MultilineScoreScene?

  fun create(scheduledItem: ScheduledItem<MultilineScorePlayItem>, context: Context): MultilineScoreObject?
}
