package com.dralanex.home.shared.ui.viewmodel.debug

/**
 * Output channel that emits [DebugOutput] values.
 */
fun interface DebugOutputs {
    /**
     * Takes one output per call; the sealed type keeps receivers' branching exhaustive.
     */
    fun emit(debug: DebugOutput)
}
