/*
 * Test tags for the error screen and its buttons; each button tag is the screen tag plus a suffix,
 * e.g. errorScreen-button-retry.
 */
package com.dralanex.home.shared.ui.error

object ErrorTestIds {
    private const val SCREEN = "errorScreen"

    val screen: String = SCREEN

    val buttonRetry: String = "$SCREEN-button-retry"
    val buttonSignOut: String = "$SCREEN-button-signOut"
    val buttonSupport: String = "$SCREEN-button-support"
}
