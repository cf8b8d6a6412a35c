/*
 * Pins down design-system rules with plain JUnit. It checks how screen sizes map to width
 * breakpoints, how a breakpoint picks among per-device values, and which text field colour each
 * mix of error, enabled and filled state gets. Only values are compared, so nothing is rendered.
 */
package com.dralanex.designsystem

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSTextFieldStyles
import com.dralanex.designsystem.components.resolveColors
import com.dralanex.designsystem.theme.DralanexTheme
import com.dralanex.designsystem.tokens.semantic.DSWidthBreakpoint
import org.junit.Assert.assertEquals
import org.junit.Test

class DSRulesTest {
    @Test fun widthBreakpointFollowsOrientationAndInclusiveThresholds() {
        // 743 and 744 fall on either side of the portrait tablet threshold, so 744 itself already
        // counts as tablet.
        assertEquals(DSWidthBreakpoint.MobilePortrait, DSWidthBreakpoint.classify(743.dp, 1000.dp))
        assertEquals(DSWidthBreakpoint.TabletPortrait, DSWidthBreakpoint.classify(744.dp, 1000.dp))
        // A square screen counts as portrait, so it never reaches the landscape tiers.
        assertEquals(DSWidthBreakpoint.TabletPortrait, DSWidthBreakpoint.classify(1400.dp, 1400.dp))
        // With the width above the height, 1023 stays mobile landscape and 1024 is the first
        // tablet landscape width.
        assertEquals(DSWidthBreakpoint.MobileLandscape, DSWidthBreakpoint.classify(1023.dp, 700.dp))
        assertEquals(DSWidthBreakpoint.TabletLandscape, DSWidthBreakpoint.classify(1024.dp, 700.dp))
        // 1366 by 1024 reaches the large landscape tier.
        assertEquals(DSWidthBreakpoint.TabletLargeLandscape, DSWidthBreakpoint.classify(1366.dp, 1024.dp))
    }

    @Test fun breakpointSelectionFallsBackAlongItsChains() {
        // In the two-way select, mobile landscape takes the mobile value and large tablet
        // landscape takes the tablet value.
        assertEquals("m", DSWidthBreakpoint.MobileLandscape.select(mobile = "m", tablet = "t"))
        assertEquals("t", DSWidthBreakpoint.TabletLargeLandscape.select(mobile = "m", tablet = "t"))
        // The five-way select: tablet landscape falls back to mobile landscape, not to tablet portrait.
        assertEquals(1, DSWidthBreakpoint.TabletLandscape.select(mobileLandscape = 1, tabletPortrait = 3))
        assertEquals(3, DSWidthBreakpoint.TabletPortrait.select(mobileLandscape = 1, tabletPortrait = 3))
    }

    @Test fun textFieldColorsFollowErrorThenEnabledThenFilled() {
        val style = DSTextFieldStyles.medium(DralanexTheme)
        val colors = style.colors
        // An error wins over the disabled state for the border and the hint.
        val disabledError = style.resolveColors(enabled = false, isError = true, isFilled = false)
        assertEquals(colors.error, disabledError.border)
        assertEquals(colors.error, disabledError.hint)
        assertEquals(colors.textDisabled, disabledError.text)
        // With no error and the field enabled, the filled state picks the filled border and the
        // active icon.
        val filled = style.resolveColors(enabled = true, isError = false, isFilled = true)
        assertEquals(colors.borderFilled, filled.border)
        assertEquals(colors.iconActive, filled.icon)
        // Disabled wins over filled: the border is the disabled one even though the field has
        // content.
        assertEquals(colors.borderDisabled, style.resolveColors(enabled = false, isError = false, isFilled = true).border)
    }
}
