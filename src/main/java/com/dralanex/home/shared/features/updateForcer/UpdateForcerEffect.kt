/*
 * Side effects the update prompt requests: opening a store URL, or emitting an output value.
 */
package com.dralanex.home.shared.features.updateForcer

sealed class UpdateForcerEffect {
    data class OpenStore(val url: String) : UpdateForcerEffect()
    data class Output(val output: UpdateForcerViewOutput) : UpdateForcerEffect()
}
