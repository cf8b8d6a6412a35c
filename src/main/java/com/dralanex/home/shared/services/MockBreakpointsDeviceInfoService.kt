/*
 * Returns the division passed to the constructor from getDeviceDivision, and all other members are
 * inherited unchanged.
 */
package com.dralanex.home.shared.services

import android.content.Context

class MockBreakpointsDeviceInfoService(
    private val mockDeviceDivision: DeviceDivision,
    context: Context
) : BreakpointsDeviceInfoService(context) {

    override fun getDeviceDivision(): DeviceDivision = mockDeviceDivision

}
