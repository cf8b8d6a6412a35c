/*
 * Moments that release queued popups. removeNext filters by this value, and only one value exists.
 */
package com.dralanex.home.shared.features.popup

enum class PopupTrigger {
    TrainerOrStepNavExit,
}
