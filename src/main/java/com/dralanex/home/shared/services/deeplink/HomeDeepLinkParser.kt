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
    private val parsers: List<PrefixDeepLinkParser> = listOfNotNull(
        HomeTabParser(scheme),
        CourseListParser(scheme),
        LessonListParser(scheme),
        SongListParser(scheme),
        StepNavParser(scheme),
        HybridLearningParser(scheme).takeIf { hasHybridLearning },
    )

    private val parserChain: DeepLinkParser = ChainDeeplinkParser(parsers = parsers)

    /**
     * Whether the link has this scheme and names a page one of the parsers knows. Its parameters
     * are not checked, so [parse] can still return null for a link this accepts.
     */
    fun canParse(deepLink: String): Boolean = parsers.any { it.canParse(deepLink) }

    override fun parse(deepLink: String): UserInteraction.Deeplink? =
        parserChain.parse(deepLink)
}
