/*
 * User choices on the update prompt: open the store now, or cancel.
 */
package com.dralanex.home.shared.features.updateForcer

sealed class UpdateForcerAction {
    data object UpdateNowPressed : UpdateForcerAction()
    data object CancelPressed : UpdateForcerAction()
}
