/*
 * Two shared composable lambdas that each invoke DSCompletedIconPreviewContent; they are created
 * once with the object and reused, so callers pass a stable instance instead of a fresh lambda.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas that render the DSCompletedIcon preview content.
object `ComposableSingletons$DSCompletedIconKt` {
  /**
   * Same body as the next lambda; only the key tells them apart.
   */
  internal val `lambda$810165217`: @Composable () -> Unit = composableLambdaInstance(
      key = 810165217,
      tracked = false
  ) @Composable {
    DSCompletedIconPreviewContent()
  } as @Composable () -> Unit

  internal val `lambda$-420773660`: @Composable () -> Unit = composableLambdaInstance(
      key = -420773660,
      tracked = false
  ) @Composable {
    DSCompletedIconPreviewContent()
  } as @Composable () -> Unit
}
