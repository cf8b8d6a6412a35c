package com.dralanex.home.view.questionnaire

import com.dralanex.home.shared.features.questionnaire.model.Slide

/**
 * A slide paired with whether back navigation was possible while it was shown.
 */
internal data class SlideTransition(val slide: Slide, val canGoBack: Boolean)
