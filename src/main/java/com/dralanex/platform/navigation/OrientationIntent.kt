package com.dralanex.platform.navigation

/** Orientation a screen or modal requires while it is active. */
public sealed class OrientationIntent {
    public data object Portrait : OrientationIntent()
    public data object Landscape : OrientationIntent()
    public data object Unspecified : OrientationIntent()

    /** Locks orientation differently on phone vs tablet form-factors. */
    public data class DeviceTypeAware(
        val phone: OrientationIntent,
        val tablet: OrientationIntent,
    ) : OrientationIntent()

    /** Portrait on phone, landscape on tablet. */
    public companion object {
        /**
         * Built on first access. As a data class it compares by value with an equal
         * DeviceTypeAware.
         */
        public val PortraitOnPhoneLandscapeOnTablet: OrientationIntent by lazy {
            DeviceTypeAware(phone = Portrait, tablet = Landscape)
        }
    }
}
