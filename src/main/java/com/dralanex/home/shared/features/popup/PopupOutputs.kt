/*
 * Sink for PopupOutput events. Because it is a fun interface, a lambda can implement it.
 */
package com.dralanex.home.shared.features.popup

fun interface PopupOutputs {
    fun emit(output: PopupOutput)
}
