/*
 * Function object that calls simulateNullPointerException when invoked.
 */
package com.dralanex.home.view.debug

internal object SimulateNullPointerException : () -> Unit {
    override fun invoke() {
        simulateNullPointerException()
    }
}
