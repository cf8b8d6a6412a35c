/*
 * Classifies the current screen into a DeviceDivision from the shorter side of the display in dp,
 * computed fresh from the Context display metrics on every call.
 */
package com.dralanex.home.shared.services

import android.content.Context
import com.dralanex.home.shared.ui.viewconfig.ds.MOBILE_MAX_HEIGHT
import com.dralanex.home.shared.ui.viewconfig.ds.MOBILE_SMALL_MAX_HEIGHT
import com.dralanex.home.shared.ui.viewconfig.ds.TABLET_MAX_HEIGHT

open class BreakpointsDeviceInfoService(private val context: Context) {
    open fun getDeviceDivision(): DeviceDivision {
        val metrics = context.resources.displayMetrics
        // Despite the names, these are the full width and height in dp; minOf below picks the
        // shorter one, so the result does not depend on orientation.
        val smallestWidthDp = metrics.widthPixels / metrics.density
        val smallestHeightDp = metrics.heightPixels / metrics.density
        return when {
            minOf(smallestWidthDp, smallestHeightDp) > TABLET_MAX_HEIGHT -> DeviceDivision.TABLET_L
            minOf(smallestWidthDp, smallestHeightDp) > MOBILE_MAX_HEIGHT -> DeviceDivision.TABLET
            minOf(smallestWidthDp, smallestHeightDp) in MOBILE_SMALL_MAX_HEIGHT..MOBILE_MAX_HEIGHT -> DeviceDivision.MOBILE_L
            // The else branch catches any value that passes none of the checks, such as a NaN
            // size.
            minOf(smallestWidthDp, smallestHeightDp) < MOBILE_SMALL_MAX_HEIGHT -> DeviceDivision.MOBILE
            else -> DeviceDivision.MOBILE_L
        }
    }

    /** Property form of [getDeviceDivision], which about as many callers use. */
    @get:JvmName("deviceDivisionValue")
    val deviceDivision: DeviceDivision get() = getDeviceDivision()

    /**
     * Calls getDeviceDivision up to twice, reading display metrics each time; returns true only
     * for TABLET and TABLET_L.
     */
    open fun isTablet() = getDeviceDivision() == DeviceDivision.TABLET || getDeviceDivision() == DeviceDivision.TABLET_L
}
