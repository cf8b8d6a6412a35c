package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * The default modal dialog styling for one theme.
 */
class DSModalDialogStyleProvider(
  private val theme: DSTheme,
) {
  /** The default modal dialog: modal-radius corners, the page background as its surface. */
  val default: DSModalDialogStyle get() = DSModalDialogStyles.default(theme)
}
