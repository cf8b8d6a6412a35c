/*
 * Two shared composable lambdas that each render DSCheckboxPreviewContent; each is created once
 * when the object is first touched, so all callers receive the same instance.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas that render the DSCheckbox preview content.
object `ComposableSingletons$DSCheckboxKt` {
  /**
   * tracked = false fits a block that captures no values.
   */
  internal val `lambda$1734204523`: @Composable () -> Unit = composableLambdaInstance(
      key = 1734204523,
      tracked = false
  ) @Composable {
    DSCheckboxPreviewContent()
  } as @Composable () -> Unit

  internal val `lambda$-177826594`: @Composable () -> Unit = composableLambdaInstance(
      key = -177826594,
      tracked = false
  ) @Composable {
    DSCheckboxPreviewContent()
  } as @Composable () -> Unit
}
