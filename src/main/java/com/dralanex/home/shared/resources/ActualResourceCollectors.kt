/*
 * Builds name-to-resource lookup maps for HomeRes and exposes them as experimental extension
 * properties. Each map is created by a Kotlin lazy block on the first read of its property, and
 * that same instance is returned to every later reader. Only the drawable map is handed to
 * _collectCommonMainDrawable0Resources; the string, string-array, plural and font maps stay empty.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.dralanex.home.shared.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

private val allDrawableResourcesDelegate: Lazy<Map<String, DrawableResource>> = lazy {
    val map = mutableMapOf<String, DrawableResource>()
    // The map is passed to the collector and returned after the call, so whatever the collector
    // puts into it is what readers of allDrawableResources see.
    _collectCommonMainDrawable0Resources(map)
    map
}

private val allStringResourcesDelegate: Lazy<Map<String, StringResource>> = lazy {
    mutableMapOf<String, StringResource>()
}

private val allStringArrayResourcesDelegate: Lazy<Map<String, StringArrayResource>> = lazy {
    mutableMapOf<String, StringArrayResource>()
}

private val allPluralStringResourcesDelegate: Lazy<Map<String, PluralStringResource>> = lazy {
    mutableMapOf<String, PluralStringResource>()
}

private val allFontResourcesDelegate: Lazy<Map<String, FontResource>> = lazy {
    mutableMapOf<String, FontResource>()
}

/**
 * Callers must opt in to ExperimentalResourceApi to read any of these five properties.
 */
@ExperimentalResourceApi
public val HomeRes.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesDelegate

@ExperimentalResourceApi
public val HomeRes.allStringResources: Map<String, StringResource> by allStringResourcesDelegate

@ExperimentalResourceApi
public val HomeRes.allStringArrayResources: Map<String, StringArrayResource> by allStringArrayResourcesDelegate

@ExperimentalResourceApi
public val HomeRes.allPluralStringResources: Map<String, PluralStringResource> by allPluralStringResourcesDelegate

@ExperimentalResourceApi
public val HomeRes.allFontResources: Map<String, FontResource> by allFontResourcesDelegate
