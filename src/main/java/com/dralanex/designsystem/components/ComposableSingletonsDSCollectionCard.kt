/*
 * Shares three composable lambdas: one with a BoxScope receiver whose body is empty and so emits
 * no UI, and two that call DSCollectionCardPreviewContent. Each is created once on first use of
 * the object and reused after that.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas for DSCollectionCard: an empty box content and the preview content.
object `ComposableSingletons$DSCollectionCardKt` {
  /**
   * Used as Box content, this adds no children, so the Box lays out empty.
   */
  internal val `lambda$-927775030`: @Composable BoxScope.() -> Unit = composableLambdaInstance(
      key = -927775030,
      tracked = false,
      block = @Composable fun BoxScope.() {
      }
  ) as @Composable BoxScope.() -> Unit

  internal val `lambda$670706133`: @Composable () -> Unit = composableLambdaInstance(
      key = 670706133,
      tracked = false
  ) @Composable {
    DSCollectionCardPreviewContent()
  } as @Composable () -> Unit

  internal val `lambda$366372094`: @Composable () -> Unit = composableLambdaInstance(
      key = 366372094,
      tracked = false
  ) @Composable {
    DSCollectionCardPreviewContent()
  } as @Composable () -> Unit
}
