/*
 * Builds scenes and animators for one image type; FlyerViewFactoriesDelegate keys factories by
 * supportedImageType and puts created flying objects into scene.
 */
package com.dralanex.solsania.view.flyer

import android.widget.FrameLayout
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem

interface FlyerViewFactory {
    var supportedImageType: ImageType
    val scene: FlyerScene?
    fun createFlyerScene(parent: FrameLayout): FlyerScene?
    fun create(scheduledItem: ScheduledItem<FlyerPlayItem>): FlyerAnimator?
    fun detach()
}
