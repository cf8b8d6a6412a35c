/*
 * Function object that calls simulateStackOverflow when invoked.
 */
package com.dralanex.home.view.debug

internal object SimulateStackOverflow : () -> Unit {
    override fun invoke() {
        simulateStackOverflow()
    }
}
