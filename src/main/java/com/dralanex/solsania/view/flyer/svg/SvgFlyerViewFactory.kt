/*
 * Builds SVG flyer scenes and animators. createFlyerScene attaches a full-size scene to a parent
 * and remembers it, and create then turns a scheduled flyer item into a FlyerAnimator for that
 * scene. create takes the already prepared SVG from the cache and sizes it against the scene's
 * measured dimensions through FlyerScaleModel. It then scales the item's start offset and
 * signature freeze range by the resulting image scale. The remembered scene is shared state, so
 * create returns null until createFlyerScene has run and again after detach clears it.
 */
package com.dralanex.solsania.view.flyer.svg

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.dralanex.solsania.R
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.errors.SVGCacheException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.playlist.item.SignatureConfig
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.MirgaTrackingServiceType
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.flyer.FlyerAnimator
import com.dralanex.solsania.view.flyer.FlyerOverlayView
import com.dralanex.solsania.view.flyer.FlyerScaleModel
import com.dralanex.solsania.view.flyer.FlyerScene
import com.dralanex.solsania.view.flyer.FlyerViewFactory
import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache

import kotlinx.coroutines.CoroutineScope

class SvgFlyerViewFactory(
    private val svgImageCache: SVGImageCache,
    private val musicalTimeSource: MusicalTimeSource,
    private val interactionsReader: InteractionsReader,
    private val interactionsWriter: InteractionsWriter,
    private val mirgaTrackingServiceType: MirgaTrackingServiceType,
    private val taskAppStateService: TaskAppStateServiceType,
    private val systemTiming: SystemTiming,
    private val context: Context,
    private val scope: CoroutineScope,
    private val configuration: Configuration
) : FlyerViewFactory {

    /**
     * Set by createFlyerScene and cleared by detach. Both create and getScene read it, so they see
     * null outside that window.
     */
    private var svgFlyerScene: SvgFlyerScene? = null

    override var supportedImageType = ImageType.SVG

    override val scene: FlyerScene?
        get() = svgFlyerScene

    override fun createFlyerScene(parent: FrameLayout): SvgFlyerScene {
        val scene = SvgFlyerScene(parent.context)
        parent.addView(scene, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        svgFlyerScene = scene
        return scene
    }

    override fun create(scheduledItem: ScheduledItem<FlyerPlayItem>): FlyerAnimator? {
        // Only images already loaded by SVGImageCache.prepare are found here. A miss is logged and
        // yields no animator; the file is not loaded at this point.
        val image = svgImageCache.getImage(scheduledItem.item.imageName) ?: run {
            SLog.e(TAG, SVGCacheException(scheduledItem.item.imageName))
            return null
        }
        val scene = svgFlyerScene ?: run {
            SLog.e(TAG, "Scene not available to create animator")
            return null
        }

        // Uses the measured size, so a scene that has not been measured yet gives 0 for both width
        // and height.
        val sceneSize = Size(scene.measuredWidth.toDouble(), scene.measuredHeight.toDouble())

        // calculate scale for phone and tablet
        val scaleModel =
            FlyerScaleModel(
                scheduledItem = scheduledItem,
                imageSize =
                    Size(
                        image.documentWidth.toDouble(),
                        image.documentHeight.toDouble()
                    ),
                availableSize = sceneSize,
                musicalTimeSource = musicalTimeSource,
                isTablet = context.resources.getBoolean(R.bool.isTablet)
            )

        // Each flyer gets its own new overlay view, created on the scene's context.
        val overlay = FlyerOverlayView(scene.context)
        // Freeze positions are multiplied by the same image scale as the artwork so they line up
        // with the scaled drawing. For example, freezeFrom 100 at scale 1.5 becomes 150. An item
        // without a signature config keeps null.
        val signatureConfig = scheduledItem.item.signatureConfig?.let {
            SignatureConfig(
                freezeFrom = it.freezeFrom * scaleModel.imageScale,
                freezeUntil = it.freezeUntil * scaleModel.imageScale
            )
        }
        // The item's startX is scaled and then negated, so a startX of 200 at scale 0.5 becomes
        // -100.
        val startX = -scheduledItem.item.startX * scaleModel.imageScale
        // A missing CSS override becomes an empty string, so SvgFlyerObject always receives a
        // non-null value.
        val cssOverride = configuration.svgCssOverride ?: ""
        val flyer = SvgFlyerObject(
            size = sceneSize,
            svg = image,
            overlay = overlay,
            scale = scaleModel.imageScale,
            context = scene.context,
            startX = startX,
            signatureConfig = signatureConfig,
            cssOverride = cssOverride
        )

        // The dependencies are handed through unchanged, and the factory keeps no reference to the
        // animator it returns.
        return FlyerAnimator(
            flyer,
            scaleModel,
            interactionsReader,
            interactionsWriter,
            mirgaTrackingServiceType,
            taskAppStateService,
            systemTiming,
            scope
        )
    }

    /**
     * Only drops the reference; the scene view itself stays attached to its parent.
     */
    override fun detach() {
        svgFlyerScene = null
    }

}
