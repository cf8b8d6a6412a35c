/*
 * Constant string used as the key of HomeExperiments.activityStatsSurvey2025.
 */
package com.dralanex.home.shared.entity

const val ACTIVITY_STATS_SURVEY_2025_ID = "activityStatsSurvey2025"
