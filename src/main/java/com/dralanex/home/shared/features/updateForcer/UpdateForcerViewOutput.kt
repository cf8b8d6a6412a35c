/*
 * Signals sent to the update prompt's owner; dismissal is the only one.
 */
package com.dralanex.home.shared.features.updateForcer

sealed class UpdateForcerViewOutput {
    data object Dismissed : UpdateForcerViewOutput()
}
