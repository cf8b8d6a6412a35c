package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

class HomeDeepLinkParser(
    scheme: String,
    hasHybridLearning: Boolean = true
) : DeepLinkParser {

    /**
     * listOfNotNull drops the hybrid parser when disabled. Prefixes are distinct and compared
     * exactly, so at most one parser matches.
     */
    private val parserChain: DeepLinkParser = ChainDeeplinkParser(
        parsers = listOfNotNull(
            HomeTabParser(scheme),
            CourseListParser(scheme),
            LessonListParser(scheme),
            SongListParser(scheme),
            StepNavParser(scheme),
            HybridLearningParser(scheme).takeIf { hasHybridLearning },
        )
    )

    override fun parse(deepLink: String): UserInteraction.Deeplink? =
        parserChain.parse(deepLink)
}
