/*
 * Immutable screen state holding only the trainer target view it was opened with.
 */
package com.dralanex.home.shared.ui.viewmodel.trainer

import com.dralanex.home.shared.ui.router.TargetView

internal data class TrainerViewState(
    val targetView: TargetView.Trainer
)
