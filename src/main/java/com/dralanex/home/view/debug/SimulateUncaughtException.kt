/*
 * Function object that calls simulateUncaughtException when invoked.
 */
package com.dralanex.home.view.debug

internal object SimulateUncaughtException : () -> Unit {
    override fun invoke() {
        simulateUncaughtException()
    }
}
