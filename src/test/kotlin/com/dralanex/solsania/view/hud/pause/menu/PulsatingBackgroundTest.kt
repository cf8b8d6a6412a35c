/*
 * Builds PulsatingBackground from an attribute set whose pulseColor is opaque white. It then
 * checks that this color reaches the paint of the ShapeDrawable used as its image's background.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import com.dralanex.solsania.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PulsatingBackgroundTest {
    @Test
    fun whitePulseColorIsUsed() {
        // #ffffffff is ARGB with full alpha, which equals Color.WHITE.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pulseColor, "#ffffffff").build()
        val view = PulsatingBackground(RuntimeEnvironment.getApplication(), attrs)
        assertEquals(Color.WHITE, (view.image.background as ShapeDrawable).paint.color)
    }
}
