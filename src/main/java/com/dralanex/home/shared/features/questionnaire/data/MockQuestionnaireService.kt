/*
 * Stands in for the questionnaire backend: the spec comes from a bundled JSON resource, which is
 * decoded as text and parsed into QuestionnaireSpecs, while submission and preloading do nothing.
 */
package com.dralanex.home.shared.features.questionnaire.data

import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecParser
import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecs
import com.dralanex.home.shared.resources.HomeRes

class MockQuestionnaireService : QuestionnaireService {
    override suspend fun fetchSpec(): QuestionnaireSpecs {
        // The path is fixed, so every call returns the English spec, whatever the locale.
        val bytes = HomeRes.readBytes("files/questionnaire-en.v2.json")
        return QuestionnaireSpecParser.parse(bytes.decodeToString())
    }

    override suspend fun submitAnswers(submission: SubmissionRequest) {
        // No-op in the mock.
    }

    override fun preload() { /* Mock — nothing to warm */
    }
}
