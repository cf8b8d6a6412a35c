package com.dralanex.home.shared.services

import android.content.Context

open class BreakpointsDeviceInfoService(private val context: Context) {
    open fun getDeviceDivision(): DeviceDivision {
        val metrics = context.resources.displayMetrics
        // Pixels divided by density give dp, e.g. 1080px at density 2.625 is about 411dp.
        val smallestWidthDp = metrics.widthPixels / metrics.density
        val smallestHeightDp = metrics.heightPixels / metrics.density
        return when {
            // The shorter side decides, so rotating the device does not change the division.
            minOf(smallestWidthDp, smallestHeightDp) > 800 -> DeviceDivision.TABLET_L
            minOf(smallestWidthDp, smallestHeightDp) > 560 -> DeviceDivision.TABLET
            minOf(smallestWidthDp, smallestHeightDp) in 340f..560f -> DeviceDivision.MOBILE_L
            minOf(smallestWidthDp, smallestHeightDp) < 340 -> DeviceDivision.MOBILE
            else -> DeviceDivision.MOBILE_L
        }
    }

    /** Property form of [getDeviceDivision], which about as many callers use. */
    @get:JvmName("deviceDivisionValue")
    val deviceDivision: DeviceDivision get() = getDeviceDivision()

    /**
     * True for both TABLET and TABLET_L.
     */
    open fun isTablet() = getDeviceDivision() == DeviceDivision.TABLET || getDeviceDivision() == DeviceDivision.TABLET_L
}
