package com.dralanex.designsystem.components

/**
 * Container form of a modal.
 *
 * - [Modal] — the dialog presentation.
 * - [Sheet] — the sheet presentation.
 */
sealed interface DSModalType {
  /** Dialog realization. */
  data object Modal : DSModalType

  /** Sheet realization. */
  data object Sheet : DSModalType
}
