package com.dralanex.home.shared.features.popup

interface PopupOutputs {
    fun emit(output: PopupOutput)
}
