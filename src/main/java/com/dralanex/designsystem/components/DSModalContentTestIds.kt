package com.dralanex.designsystem.components

/**
 * Derived test IDs for the parts of a modal content harness, so a caller can address the close
 * affordance by the same root `testId` it passed to the harness.
 */
object DSModalContentTestIds {
  /** Test ID of the close affordance within a harness rooted at [root]. */
  fun close(root: String): String = "$root-close"
}
