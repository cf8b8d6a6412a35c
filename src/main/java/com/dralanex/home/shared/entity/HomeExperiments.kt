package com.dralanex.home.shared.entity

/**
 * Active experiments on the home screen.
 */
object HomeExperiments {
    /**
     * Whether to show a short in-app stats survey.
     */
    val activityStatsSurvey2025 =
        ExperimentDef(
            key = ACTIVITY_STATS_SURVEY_2025_ID,
            defaultValue = false,
        )

    /**
     * PIN for opening the debug panel.
     */
    val debugPanelPin =
        ExperimentDef(
            key = "debugPanelPin",
            defaultValue = "",
        )

    /**
     * T is inferred as String from the default; a null value maps to the empty default.
     */
    val questionnaireExperiment =
        ExperimentDef(
            key = "questionnaireExperiment",
            defaultValue = "",
        )

    /**
     * Boolean flag that stays false whenever no value is supplied.
     */
    val onboardingBenefitSliderAnimations2026 =
        ExperimentDef(
            key = "onboardingBenefitSliderAnimations2026",
            defaultValue = false,
        )
}
