/*
 * Exposes simulateLegacyNonFatal as a no-argument function object that can be passed wherever a ()
 * -> Unit action is expected.
 */
package com.dralanex.home.view.debug

internal object SimulateLegacyNonFatalAction : () -> Unit {
    override fun invoke() {
        simulateLegacyNonFatal()
    }
}
