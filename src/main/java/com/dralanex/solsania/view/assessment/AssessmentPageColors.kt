/*
 * Groups two fixed, fully opaque Compose colors as shared constants.
 */
package com.dralanex.solsania.view.assessment

import androidx.compose.ui.graphics.Color

object AssessmentPageColors {
  val darkBlueGrey = Color(0xFF103133)
  val dustyOrange = Color(0xFFE27B4B)
}
