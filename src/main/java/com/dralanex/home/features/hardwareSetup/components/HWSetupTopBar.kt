/*
 * Draws the hardware-setup top bar with DSTopBar, choosing the mobile or tablet style and content
 * inset by width breakpoint. The skip text appears only when onSkipClick is given, and the close
 * callback does nothing. shiftEdges then narrows and shifts the bar so the back glyph and the
 * action text line up with the page's content inset instead of the bar's own padding.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.topBarL
import com.dralanex.designsystem.components.topBarM
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.compositionlocal.sharedRes

// Extra inset that compensates for the empty space around the back glyph.
private val BackGlyphInset = 6.dp

@Composable
internal fun HWSetupTopBar(
  showBackButton: Boolean,
  onBackClick: () -> Unit = {},
  onSkipClick: (() -> Unit)? = null,
  modifier: Modifier = Modifier,
) {
  val theme = LocalDSTheme.current
  val sharedResources = sharedRes
  val style = byWidthBreakpoint(
    mobile = theme.topBarM,
    tablet = theme.topBarL,
  )
  val contentInset = byWidthBreakpoint(
    mobile = theme.spacing.s24,
    tablet = theme.spacing.s80,
  )

  // Each edge subtracts the padding the bar already applies. For example, with a 24dp inset, 8dp
  // header padding and 4dp button padding, the leading edge shifts by 24-8-4-6 = 6dp. The trailing
  // edge subtracts the text button's horizontal padding instead.
  DSTopBar(
    config = DSTopBarConfig(
      showBackButton = showBackButton,
      testId = HardwareSetupTestIds.topBar,
      actionText = onSkipClick?.let { sharedResources.localize(HardwareSetupStringKey.SkipButton) },
    ),
    onBackClick = onBackClick,
    onCloseClick = {},
    modifier = modifier
      .fillMaxWidth()
      .shiftEdges(
        leading = contentInset - style.headerPadding - style.buttonPadding - BackGlyphInset,
        trailing = contentInset - style.headerPadding - theme.button.textMedium.horizontalPadding,
      ),
    style = style,
    onActionClick = { onSkipClick?.invoke() },
  )
}

// Narrows the content by the given edge insets and offsets it by the leading one, keeping the full width.
private fun Modifier.shiftEdges(leading: Dp, trailing: Dp): Modifier = layout { measurable, constraints ->
  val leadingPx = leading.roundToPx()
  // For example, a 400px max width with insets of 16px and 24px gives 360px. coerceAtLeast(0)
  // keeps the width from going negative when the insets are wider than the available space.
  val targetWidth = (constraints.maxWidth - leadingPx - trailing.roundToPx()).coerceAtLeast(0)
  // Setting the min and max width to the same value forces the child to exactly the narrowed
  // width.
  val placeable = measurable.measure(
    constraints.copy(
      minWidth = targetWidth,
      maxWidth = targetWidth,
    ),
  )

  // Reports the full max width, so the parent still sees a full-width bar. placeRelative mirrors x
  // in right-to-left layouts, so the leading offset stays at the start edge.
  layout(constraints.maxWidth, placeable.height) {
    placeable.placeRelative(x = leadingPx, y = 0)
  }
}
