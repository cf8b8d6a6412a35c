package com.dralanex.solsania.view.flyer

import com.dralanex.solsania.errors.FlyerScaleException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.util.logger.SLog

/**
 * Groups logic associated with flyer positioning, scaling and velocity.
 *
 * The flyer's horizontal speed is determined by available space and the flyer item's tick delta.
 * Other factors like drag bar initial location are accounted for.
 */
class FlyerScaleModel(
    scheduledItem: ScheduledItem<FlyerPlayItem>,
    imageSize: Size,
    availableSize: Size,
    playItemScalingFactor: Double = 1.0,
    musicalTimeSource: MusicalTimeSource,
    private val isTablet: Boolean
) {
    /**
     * X position on the track (not on screen) that corresponds to tick zero.
     */
    var musicalTicksOriginX = 0.0
        private set
    var startXTicks = 0.0
        private set
    var tickDeltaX = 0.0
        private set
    var imageScale = 1.0
        private set

    /**
     * Calculated X scroll velocity based on image to available space size ratio
     */
    var velocity = 1.0
        private set

    /**
     * Positions of the play and listen bars.
     *
     * With a play bar, its position stays static and the listen bar is placed relative to it.
     */
    var playBarX = -200.0
        private set
    var listenBarX = 200.0
        private set

    /**
     * Lower limit is calculated as farthest initial drag limit (flyer's bottom limit).
     * We must account for different configurations of moving `static flyer` position.
     */
    var lowerDragLimit = 0.0
        private set

    /**
     * Represents the upper limit of drag, at the end of the flyer's play part.
     */
    var upperDragLimit = 0.0
        private set

    /**
     * From these values, the flyer subviews are calculated.
     */
    var flyerStartTicks = 0.0
        private set

    var startPlayTicks = 0.0
        private set

    /**
     * A time at which the upper drag limit scroll starts. It depends on the musical time offset set in time source.
     */
    var upperLimitScrollStartPosition = 0.0
        private set

    /**
     * Tick zero maps to musicalTicksOriginX, and x falls as ticks grow. With origin 1000 and
     * velocity 2, tick 100 gives x 800. xToTicks is the inverse.
     */
    fun ticksToX(ticks: Double) = (musicalTicksOriginX - velocity * ticks).toFloat()
    fun xToTicks(x: Float): Double = (musicalTicksOriginX - x) / velocity

    /**
     * This is relative to flyerStartTicks and uses tickDeltaX without imageScale. tickDeltaX is
     * only set in the static play bar path, so it stays 0 otherwise.
     */
    fun ticksToFlyerX(ticks: Double) = (tickDeltaX * (ticks - flyerStartTicks)).toFloat()

    /**
     * This converts a distance, not a position, so the origin is ignored.
     */
    fun absXToTicks(x: Float) = x / velocity

    /**
     * Ticks provided are flyer ticks, they need to be translated to absolute sequence positions.
     */
    init {
        val item = scheduledItem.item
        // Unsupported input is only logged, and setup continues either way.
        if (!item.hasListen && !item.hasPlay) {
            SLog.e(TAG, FlyerScaleException(FlyerScaleException.Identifier.UNSUPPORTED_CONFIGURATION))
        }

        // A zero height is only logged. The scale divisions below then rely on their NaN checks.
        if (imageSize.height == 0.toDouble()) {
            SLog.e(
                TAG,
                FlyerScaleException(FlyerScaleException.Identifier.UNSUPPORTED_IMAGE_SIZE, details = imageSize.toString())
            )
        }

        /**
         * Without a play bar the listen bar stays static, otherwise the play bar does.
         */
        if (!item.hasPlay) {
            initializeWithStaticListenBar(scheduledItem, imageSize, availableSize, playItemScalingFactor)
        } else {
            initializeWithStaticPlayBar(scheduledItem, imageSize, availableSize, playItemScalingFactor)
        }

        // With a listen part the drag starts at listen start. Otherwise it starts at
        // flyerStartTicks.
        lowerDragLimit = if (item.hasListen) {
            scheduledItem.startAt + item.startListen
        } else {
            scheduledItem.startAt + item.startPlay - startXTicks
        }

        upperDragLimit = scheduledItem.startAt + item.startPlay + item.duration
        // This depends on startXTicks, so it must run after the initialize call above.
        flyerStartTicks = scheduledItem.startAt + item.startPlay - startXTicks
        startPlayTicks = scheduledItem.startAt + item.startPlay
        // The fixed offset is converted to musical time using the time source's current position
        // and tempo.
        upperLimitScrollStartPosition =
            upperDragLimit - musicalTimeSource.positionAndTempo.musicalTimeFrom(upperLimitScrollStartOffset)
    }

    /**
     * Scale image depending on available space.
     */
    private fun initializeWithStaticListenBar(
        scheduledItem: ScheduledItem<FlyerPlayItem>,
        imageSize: Size,
        availableSize: Size,
        playItemScalingFactor: Double
    ) {
        // With a width of 1000 the listen bar sits at 425.
        this.listenBarX = availableSize.width * listenBarDistanceFromOriginFactor
        val scale = availableSize.height * idealHeightFactor(isTablet) / imageSize.height
        // On NaN or infinity the previous imageScale, initially 1.0, is kept.
        if (!scale.isFinite()) {
            SLog.e(
                TAG, FlyerScaleException(
                    FlyerScaleException.Identifier.UNSUPPORTED_SCALE_FACTOR,
                    details = scheduledItem.item.toString()
                )
            )
        } else {
            imageScale = scale
        }
        velocity = imageScale * scheduledItem.item.tickDeltaX * playItemScalingFactor
        // This shifts the play bar left by the scaled image width. Width 300 at scale 2 moves -200
        // to -800.
        playBarX -= imageSize.width * imageScale
        musicalTicksOriginX =
            listenBarX + (velocity * (scheduledItem.startAt + scheduledItem.item.startListen)).toFloat()
        // imageScale cancels here, so this equals startX / (tickDeltaX * playItemScalingFactor).
        startXTicks = (scheduledItem.item.startX * imageScale) / velocity
    }

    private fun initializeWithStaticPlayBar(
        scheduledItem: ScheduledItem<FlyerPlayItem>,
        imageSize: Size,
        availableSize: Size,
        playItemScalingFactor: Double
    ) {
        // With a width of 1000 the play bar sits at -150.
        playBarX = -(availableSize.width * playBarDistanceFromOriginFactor)
        setImageScaleWithStaticPlayBar(
            availableSize.height * idealHeightFactor(isTablet) / imageSize.height,
            scheduledItem,
            playItemScalingFactor
        )
        // listenBarX was placed by the call above. If it lies beyond the allowed distance, the
        // scale is recomputed.
        if (scheduledItem.item.hasListen) {
            val listenDistance = (listenBarX - playBarX)
            // With a width of 1000 and a play bar at -150, the maximum is 440 + 150 = 590.
            val maxListenDistance = availableSize.width * listenBarMaxDistanceFromOriginFactor - playBarX
            if (listenDistance > maxListenDistance) {
                // With the new scale, the listen distance becomes maxListenDistance times
                // playItemScalingFactor.
                setImageScaleWithStaticPlayBar(
                    maxListenDistance /
                            ((scheduledItem.item.startPlay - scheduledItem.item.startListen) *
                                    scheduledItem.item.tickDeltaX).toFloat(),
                    scheduledItem,
                    playItemScalingFactor
                )
            }
        }
    }

    private fun setImageScaleWithStaticPlayBar(
        scale: Double,
        scheduledItem: ScheduledItem<FlyerPlayItem>,
        playItemScalingFactor: Double
    ) {
        val item = scheduledItem.item
        // On NaN or infinity the previous imageScale is kept, but all values below are still
        // recomputed from it.
        if (!scale.isFinite()) {
            SLog.e(
                TAG, FlyerScaleException(
                    FlyerScaleException.Identifier.UNSUPPORTED_SCALE_FACTOR,
                    details = scheduledItem.item.toString()
                )
            )
        } else {
            imageScale = scale
        }
        velocity = imageScale * item.tickDeltaX * playItemScalingFactor
        startXTicks = (scheduledItem.item.startX * imageScale) / velocity
        tickDeltaX = item.tickDeltaX * playItemScalingFactor
        if (scheduledItem.item.hasListen) {
            listenBarX = playBarX +
                    (((item.startPlay - item.startListen) * velocity).toFloat())
        }
        // The origin is chosen so that ticksToX(startAt + startPlay) equals playBarX.
        musicalTicksOriginX = playBarX + (velocity * (scheduledItem.startAt + item.startPlay))
    }

    companion object {
        /**
         * Tablets use 81% of the available height for the image, phones all of it.
         */
        fun idealHeightFactor(isTablet: Boolean) = if (isTablet) 0.81f else 1f

        /**
         * Account for flyer configurations with play bar falling left to the flyer's origin,
         * this defines buffer space between visible area origin and play bar
         */
        const val playBarDistanceFromOriginFactor = 0.15

        /**
         * Initial position of listen bar as distance from flyer / visible area origin
         */
        const val listenBarDistanceFromOriginFactor = 0.425

        /**
         * For `static play bar` setups, determines the maximum distance between play and listen bar
         * from origin
         */
        const val listenBarMaxDistanceFromOriginFactor = 0.44

        /**
         * The duration from last flyer tick to beat at which the drag limit should start scrolling to avoid ui stutter.
         * Expected unrealistic drag in such period.
         */
        const val upperLimitScrollStartOffset = 0.1
    }
}
