package com.dralanex.home.shared.platform

/**
 * Whether any registered [InboundUriHandler] took the URI.
 */
sealed class InboundUriResult {
  /**
   * A handler returned true; no later handler was tried.
   */
  data object Handled : InboundUriResult()

  data object Unhandled : InboundUriResult()
}
