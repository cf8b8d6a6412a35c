/*
 * Screen composable that leaves all questionnaire UI to QuestionnaireScreenContainer and passes
 * the caller's view model through without holding state of its own.
 */
package com.dralanex.home.view.appnavigation.screens

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.features.questionnaire.QuestionnaireViewModel
import com.dralanex.home.view.questionnaire.QuestionnaireScreenContainer

@Composable
fun QuestionnaireScreen(viewModel: QuestionnaireViewModel) {
    QuestionnaireScreenContainer(viewModel = viewModel)
}
