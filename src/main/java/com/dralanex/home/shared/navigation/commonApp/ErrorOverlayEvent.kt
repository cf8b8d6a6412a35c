/*
 * Error-overlay interactions, each mapped to one error-tracking call by the effect handler.
 */
package com.dralanex.home.shared.navigation.commonApp

enum class ErrorOverlayEvent {
    Viewed,
    RetryTapped,
    RetryFailed,
    SignOutTapped,
}
