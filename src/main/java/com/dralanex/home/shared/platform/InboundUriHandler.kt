package com.dralanex.home.shared.platform

/**
 * Claims an inbound URI it understands; returning false leaves it to the next handler.
 */
interface InboundUriHandler {
  /**
   * Returning true ends the search; later handlers never see the URI.
   */
  fun tryHandle(uri: String): Boolean
}
