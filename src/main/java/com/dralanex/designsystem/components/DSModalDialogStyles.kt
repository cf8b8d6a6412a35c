package com.dralanex.designsystem.components

import androidx.compose.foundation.shape.RoundedCornerShape

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Namespace for the **defaults** of the modal dialog class. One variant — a rounded card on the
 * page background. Obtain a per-theme value via [DSModalDialogStyleProvider].
 */
object DSModalDialogStyles {
  /** Rounded card on the page background. */
  fun default(theme: DSTheme) = DSModalDialogStyle(
    shape = RoundedCornerShape(theme.radius.modal),
    backgroundColor = theme.colors.backgroundPagePrimary,
  )
}
