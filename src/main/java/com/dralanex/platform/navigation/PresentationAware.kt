package com.dralanex.platform.navigation

/**
 * Carries a navigation item's presentation declaration.
 */
interface PresentationAware {
    /**
     * This is only a declaration. Resolve it before presenting, because DeviceTypeAware is not
     * concrete.
     */
    val presentation: Presentation
}
