/*
 * Calls show on a LoadingView while its hide(300) fade is still running, and checks that the view
 * stays clickable so it keeps intercepting touches.
 */
package com.dralanex.solsania.view.hud.loading

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoadingViewTest {
    @Test
    fun showDuringHideFadeStillBlocksTouches() {
        val view = LoadingView(RuntimeEnvironment.getApplication())
        view.hide(300)
        view.show()
        assertTrue(view.isClickable)
    }
}
