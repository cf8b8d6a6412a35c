/*
 * Lists three answer ratings, each pairing a label string resource, an icon drawable and a fixed
 * tracking key string.
 */
package com.dralanex.solsania.view.assessment

import com.dralanex.solsania.R

enum class AssessmentPageAnswerType(val nameId: Int, val imageId: Int, val trackingKey: String) {
  NOT_GREAT(R.string.assessment_page_not_great, R.drawable.ic_assessment_not_great, "notGreat"),
  GOOD(R.string.assessment_page_good, R.drawable.ic_assessment_good, "good"),
  EXCELLENT(R.string.assessment_page_excellent, R.drawable.ic_assessment_excelent, "excellent"),
}
