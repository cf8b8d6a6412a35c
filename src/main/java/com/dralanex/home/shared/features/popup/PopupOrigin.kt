/*
 * Where a popup request comes from. All three origins use the same trigger and differ only in
 * whether a trainer raised them.
 */
package com.dralanex.home.shared.features.popup

enum class PopupOrigin(
    val trigger: PopupTrigger,
    val isTrainerOriginated: Boolean,
) {
    TrainerExit(PopupTrigger.TrainerOrStepNavExit, isTrainerOriginated = true),
    StepNavigatorExit(PopupTrigger.TrainerOrStepNavExit, isTrainerOriginated = false),
    DebugPanel(PopupTrigger.TrainerOrStepNavExit, isTrainerOriginated = false),
}
