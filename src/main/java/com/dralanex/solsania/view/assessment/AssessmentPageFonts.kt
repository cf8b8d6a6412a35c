/*
 * Builds one Lato font family from two bundled fonts, so text picks the regular or bold file by
 * weight.
 */
package com.dralanex.solsania.view.assessment

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.dralanex.solsania.R

object AssessmentPageFonts {
  val latoFamily = FontFamily(
    Font(R.font.lato_regular, FontWeight.Normal),
    Font(R.font.lato_bold, FontWeight.Bold),
  )
}
