package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutput
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutputs

/**
 * The SMP host's [TrainerInputModeOutputs]: forwards calls into SMP's root as
 * [SmpAction.TrainerInputMode] actions. Holds the root by lazy delegate.
 */
internal class SmpTrainerInputModeOutputs(
    private val rootDelegate: Lazy<AppNavigationViewModel<SmpState, SmpDestination, SmpAction, SmpEffect>>,
) : TrainerInputModeOutputs {

    /**
     * The root is resolved on first call, not at construction, so this can be created before the
     * root.
     */
    override fun present() {
        rootDelegate.value.dispatch(SmpAction.TrainerInputMode(TrainerInputModeOutput.Present))
    }

    /**
     * Mirrors present; both reach the root only as dispatched actions.
     */
    override fun dismiss() {
        rootDelegate.value.dispatch(SmpAction.TrainerInputMode(TrainerInputModeOutput.Dismiss))
    }
}
