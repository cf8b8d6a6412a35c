/*
 * Shares six composable lambdas: four that each draw a gray Box filling all available space, and
 * two that call DSCourseCardPreviewContent. None takes parameters or captures values, so each is
 * built once when the object is first accessed and the same instance is handed to every caller.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Shared composable lambdas for DSCourseCard: gray placeholder boxes and the preview content.
object `ComposableSingletons$DSCourseCardKt` {
  internal val `lambda$-1981003770`: @Composable () -> Unit = composableLambdaInstance(
      key = -1981003770,
      tracked = false
  ) @Composable {
    // The Box has no content, so fillMaxSize alone sets its size: the parent's maximum width and
    // height, or its minimum on an unbounded axis. The gray fill therefore covers whatever slot
    // the Box is placed in.
    Box(
      modifier = Modifier
          .fillMaxSize()
          .background(Color.Gray)
      ,
    )
  } as @Composable () -> Unit

  /**
   * Same gray placeholder as the first; the four differ only in key.
   */
  internal val `lambda$-1571351313`: @Composable () -> Unit = composableLambdaInstance(
      key = -1571351313,
      tracked = false
  ) @Composable {
    Box(
      modifier = Modifier
          .fillMaxSize()
          .background(Color.Gray)
      ,
    )
  } as @Composable () -> Unit

  internal val `lambda$114548622`: @Composable () -> Unit = composableLambdaInstance(
      key = 114548622,
      tracked = false
  ) @Composable {
    Box(
      modifier = Modifier
          .fillMaxSize()
          .background(Color.Gray)
      ,
    )
  } as @Composable () -> Unit

  internal val `lambda$1800448557`: @Composable () -> Unit = composableLambdaInstance(
      key = 1800448557,
      tracked = false
  ) @Composable {
    Box(
      modifier = Modifier
          .fillMaxSize()
          .background(Color.Gray)
      ,
    )
  } as @Composable () -> Unit

  internal val `lambda$294192155`: @Composable () -> Unit = composableLambdaInstance(
      key = 294192155,
      tracked = false
  ) @Composable {
    DSCourseCardPreviewContent()
  } as @Composable () -> Unit

  internal val `lambda$848877022`: @Composable () -> Unit = composableLambdaInstance(
      key = 848877022,
      tracked = false
  ) @Composable {
    DSCourseCardPreviewContent()
  } as @Composable () -> Unit
}
