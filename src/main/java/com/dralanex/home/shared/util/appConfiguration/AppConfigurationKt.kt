@file:JvmName("AppConfigurationKt")

package com.dralanex.home.shared.util.appConfiguration

import com.dralanex.home.shared.services.DeviceDivision

// Picks the phone or the tablet value depending on the device division.
fun <T> DeviceDivision.whenDevice(phone: T, tablet: T) : T {
    return when(this) {
        // The large variants follow their base size: MOBILE_L counts as phone and TABLET_L as
        // tablet.
        DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> phone
        DeviceDivision.TABLET, DeviceDivision.TABLET_L -> tablet
    }
}
