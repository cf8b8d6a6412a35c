/*
 * Exposes name-keyed maps of drawable, string, string-array, plural and font resources as
 * extension properties on HomeAndroidRes, each backed by a private lazy that is built on first
 * read and then reused. Only the drawable map gets entries, by passing a fresh mutable map to the
 * drawable collector; the other four lazies return empty maps.
 */
package com.dralanex.home.android.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResourcesLazy: Lazy<Map<String, DrawableResource>> = lazy {
  val result = mutableMapOf<String, DrawableResource>()
  // The collector adds eleven entries keyed by bare name, such as "chevron_forward", not by the
  // "drawable:"-prefixed resource id.
  _collectCommonMainDrawable0Resources(result)
  result
}

public val HomeAndroidRes.allDrawableResources: Map<String, DrawableResource>
  get() = allDrawableResourcesLazy.value

private val allStringResourcesLazy: Lazy<Map<String, StringResource>> = lazy {
  // Nothing is added, so any lookup in this map returns null.
  mutableMapOf<String, StringResource>()
}

public val HomeAndroidRes.allStringResources: Map<String, StringResource>
  get() = allStringResourcesLazy.value

private val allStringArrayResourcesLazy: Lazy<Map<String, StringArrayResource>> = lazy {
  mutableMapOf<String, StringArrayResource>()
}

public val HomeAndroidRes.allStringArrayResources: Map<String, StringArrayResource>
  get() = allStringArrayResourcesLazy.value

private val allPluralStringResourcesLazy: Lazy<Map<String, PluralStringResource>> = lazy {
  mutableMapOf<String, PluralStringResource>()
}

public val HomeAndroidRes.allPluralStringResources: Map<String, PluralStringResource>
  get() = allPluralStringResourcesLazy.value

private val allFontResourcesLazy: Lazy<Map<String, FontResource>> = lazy {
  mutableMapOf<String, FontResource>()
}

public val HomeAndroidRes.allFontResources: Map<String, FontResource>
  get() = allFontResourcesLazy.value
