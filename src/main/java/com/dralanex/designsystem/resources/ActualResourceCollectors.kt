/*
 * Builds lazily initialised name-to-resource lookup tables on DSRes, one per resource kind. Only
 * the drawable and font tables are filled, each by handing a fresh mutable map to a collector
 * function. The string, string-array and plural tables stay empty.
 */
package com.dralanex.designsystem.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
internal val DSRes.allDrawableResources: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    _collectCommonMainDrawable0Resources(map)
    map
}

internal val DSRes.allStringResources: Map<String, StringResource> by lazy {
    mutableMapOf<String, StringResource>()
}

internal val DSRes.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>()
}

internal val DSRes.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>()
}

@OptIn(InternalResourceApi::class)
internal val DSRes.allFontResources: Map<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()
    // Adds the lato_bold and lato_regular entries, keyed by their bare names rather than their
    // "font:" ids.
    _collectCommonMainFont0Resources(map)
    map
}
