/*
 * Two shared composable lambdas that each just call DSCardPreviewContent; as object properties
 * they are built once, on first access, and reused rather than reallocated.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas that render the DSCard preview content.
object `ComposableSingletons$DSCardKt` {
  /**
   * Distinct keys keep the two identical bodies apart.
   */
  internal val `lambda$-581199407`: @Composable () -> Unit = composableLambdaInstance(
      key = -581199407,
      tracked = false
  ) @Composable {
    DSCardPreviewContent()
  } as @Composable () -> Unit

  internal val `lambda$643288062`: @Composable () -> Unit = composableLambdaInstance(
      key = 643288062,
      tracked = false
  ) @Composable {
    DSCardPreviewContent()
  } as @Composable () -> Unit
}
