/*
 * Keeps exactly one FlyerViewFactory per ImageType and routes each scheduled flyer item to the
 * factory for its image type. Call createScenesIn first so that factories have scenes to receive
 * flying objects from create. detach then leaves the delegate with no factories.
 */
package com.dralanex.solsania.view.flyer

import android.widget.FrameLayout
import com.dralanex.solsania.errors.GenericException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.util.logger.SLog

class FlyerViewFactoriesDelegate(
    factories: List<FlyerViewFactory>
) {
    private var factoriesMap: MutableMap<ImageType, FlyerViewFactory> = mutableMapOf()

    init {
        factories.forEach {
            // The let block runs whether or not the key exists; a second factory for the same
            // image type throws and aborts construction.
            factoriesMap[it.supportedImageType].let { existingFactory ->
                if (existingFactory != null) {
                    throw Throwable("View factory already registered")
                } else {
                    factoriesMap[it.supportedImageType] = it
                }
            }
        }
    }

    /**
     * Scenes follow ImageType sort order, and null scenes are dropped.
     */
    fun createScenesIn(parent: FrameLayout): List<FlyerScene> = factoriesMap.keys.sorted().mapNotNull {
        factoriesMap[it]?.createFlyerScene(parent)
    }

    fun create(scheduledItem: ScheduledItem<FlyerPlayItem>): FlyerAnimator? {
        val imageType = ImageType.toImageType(scheduledItem.item.imageName)
        val factory = factoriesMap[imageType]
        val flyerAnimator = factory?.create(scheduledItem)
        // A missing factory or a null animator is logged and gives null.
        if (factory != null && flyerAnimator != null) {
            val scene = factory.scene
            scene?.addFlyingObject(flyerAnimator.flyingObject)
            return flyerAnimator
        } else {
            SLog.e(
                TAG,
                GenericException("No supported flyer factory found for flyer item: $scheduledItem")
            )
            return null
        }
    }

    fun detach() {
        factoriesMap.forEach {
            it.value.detach()
        }
        factoriesMap.clear()
    }
}
