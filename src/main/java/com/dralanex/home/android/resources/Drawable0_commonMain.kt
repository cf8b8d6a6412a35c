/*
 * Declares eleven drawable resources as lazily created extension properties on
 * HomeAndroidRes.drawable. Each is a DrawableResource with a "drawable:"-prefixed id and one
 * ResourceItem that points to an XML file under the package's composeResources directory. The
 * collector function at the end puts each of them into a caller-supplied map keyed by bare name.
 * ActualResourceCollectors uses that map to build its drawable lookup map. A resource object is
 * created only when its property is first read, either directly or through the collector.
 */
@file:OptIn(InternalResourceApi::class)

package com.dralanex.home.android.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix matches the one HomeAndroidRes adds in readBytes and getUri. So
 * "${MD}drawable/chevron_forward.xml" names the same file as
 * readBytes("drawable/chevron_forward.xml").
 */
private const val MD: String = "composeResources/com.dralanex.home.android.resources/"

public val HomeAndroidRes.drawable.assessment_excellent: DrawableResource by lazy {
    // The empty qualifier set makes this single item the variant used whatever the locale, theme
    // or density.
    DrawableResource("drawable:assessment_excellent", setOf(
        ResourceItem(setOf(), "${MD}drawable/assessment_excellent.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.assessment_not_great: DrawableResource by lazy {
    DrawableResource("drawable:assessment_not_great", setOf(
        ResourceItem(setOf(), "${MD}drawable/assessment_not_great.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.assessment_okay: DrawableResource by lazy {
    DrawableResource("drawable:assessment_okay", setOf(
        ResourceItem(setOf(), "${MD}drawable/assessment_okay.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.chevron_forward: DrawableResource by lazy {
    DrawableResource("drawable:chevron_forward", setOf(
        ResourceItem(setOf(), "${MD}drawable/chevron_forward.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.icon_visibility: DrawableResource by lazy {
    DrawableResource("drawable:icon_visibility", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_visibility.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.icon_visibility_off: DrawableResource by lazy {
    DrawableResource("drawable:icon_visibility_off", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_visibility_off.xml", -1, -1),
    ))
}

/**
 * The name keeps the spelling "assesment" in the property, id, file name and collector key, so a
 * rename has to change all four together.
 */
public val HomeAndroidRes.drawable.level_assesment_background_plain: DrawableResource by lazy {
    DrawableResource("drawable:level_assesment_background_plain", setOf(
        ResourceItem(setOf(), "${MD}drawable/level_assesment_background_plain.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.premium_no_sparkles: DrawableResource by lazy {
    DrawableResource("drawable:premium_no_sparkles", setOf(
        ResourceItem(setOf(), "${MD}drawable/premium_no_sparkles.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.song_filter_advanced: DrawableResource by lazy {
    DrawableResource("drawable:song_filter_advanced", setOf(
        ResourceItem(setOf(), "${MD}drawable/song_filter_advanced.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.song_filter_beginner: DrawableResource by lazy {
    DrawableResource("drawable:song_filter_beginner", setOf(
        ResourceItem(setOf(), "${MD}drawable/song_filter_beginner.xml", -1, -1),
    ))
}

public val HomeAndroidRes.drawable.song_filter_intermediate: DrawableResource by lazy {
    DrawableResource("drawable:song_filter_intermediate", setOf(
        ResourceItem(setOf(), "${MD}drawable/song_filter_intermediate.xml", -1, -1),
    ))
}

@InternalResourceApi
public fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
    map.put("assessment_excellent", HomeAndroidRes.drawable.assessment_excellent)
    map.put("assessment_not_great", HomeAndroidRes.drawable.assessment_not_great)
    map.put("assessment_okay", HomeAndroidRes.drawable.assessment_okay)
    map.put("chevron_forward", HomeAndroidRes.drawable.chevron_forward)
    map.put("icon_visibility", HomeAndroidRes.drawable.icon_visibility)
    map.put("icon_visibility_off", HomeAndroidRes.drawable.icon_visibility_off)
    map.put("level_assesment_background_plain", HomeAndroidRes.drawable.level_assesment_background_plain)
    map.put("premium_no_sparkles", HomeAndroidRes.drawable.premium_no_sparkles)
    map.put("song_filter_advanced", HomeAndroidRes.drawable.song_filter_advanced)
    map.put("song_filter_beginner", HomeAndroidRes.drawable.song_filter_beginner)
    map.put("song_filter_intermediate", HomeAndroidRes.drawable.song_filter_intermediate)
}
