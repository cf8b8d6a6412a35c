/*
 * Builds test tag strings for hero header parts from a root tag.
 */
package com.dralanex.designsystem.components

internal object DSHeroHeaderTestIds {
  /**
   * For example, root "hero" gives "hero-back".
   */
  fun back(root: String): String = "$root-back"
}
