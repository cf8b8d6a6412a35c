/*
 * Routes multiline score work to factories keyed by image type. createScenes asks each factory in
 * the map to build and attach its scene, and create picks the factory for an item's image type,
 * builds the score object and adds it to that factory's scene. create reads the factory's existing
 * scene, so createScenes is expected to have run first.
 */
package com.dralanex.solsania.view.multiline.score

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.model.playlist.item.MultilineScorePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem

class MultilineScoreViewFactoriesDelegate(
  private val factories: Map<ImageType, MultilineScoreViewFactory>
) {

  fun createScenes(parent: ViewGroup): List<MultilineScoreScene> = ArrayList<MultilineScoreScene>()
    .also { list ->
      factories.keys.forEach { imageType ->
        factories[imageType]?.createMultilineScoreScene(parent).also {
          // A null scene is logged with its image type and skipped, so the list can hold fewer
          // scenes than the map has factories.
          if (it == null) Log.e(
            TAG,
            "Unsupported image type for MultilineScore scenes detected: $imageType"
          )
        }?.let { list.add(it) }
      }
    }

  fun create(scheduledItem: ScheduledItem<MultilineScorePlayItem>, context: Context): MultilineScoreObject? {
    // The type comes from the resource name; a type with no registered factory gives a null
    // factory and falls to the error log.
    val imageType = ImageType.toImageType(scheduledItem.item.resourceName)
    val factory = factories[imageType]
    val scoreObject = factory?.create(scheduledItem, context)
    if (scoreObject != null) {
      factory.scene.addScore(scoreObject)
    } else {
      Log.e(TAG, "No supported flyer factory found for MultilineScore item: $scheduledItem")
    }
    return scoreObject
  }
}
