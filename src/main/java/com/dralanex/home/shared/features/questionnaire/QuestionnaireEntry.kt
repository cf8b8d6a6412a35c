package com.dralanex.home.shared.features.questionnaire

/** Who opened the questionnaire. */
enum class QuestionnaireEntry {
    /**
     * Default entry when a route is built without one.
     */
    Onboarding,

    DebugPreview,
}
