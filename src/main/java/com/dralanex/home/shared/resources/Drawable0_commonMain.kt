/*
 * Declares Compose Multiplatform DrawableResource handles as lazily built extension properties on
 * HomeRes.drawable, one per image, plus a collector that copies them into a caller's map keyed by
 * bare name. Each property pairs an id of the form drawable:<name> with a set of ResourceItem
 * entries. Each entry gives a path under the MD prefix and the density qualifiers that path
 * serves, and the library picks among the entries at load time. No handle is built until its
 * property is first read. The collector reads every property, so calling it forces all handles
 * into existence. The file opts in to InternalResourceApi because both constructors it calls carry
 * that marker.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.dralanex.home.shared.resources

import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Common prefix for every path below. Each ResourceItem appends a folder such as drawable/ or
 * drawable-xhdpi/ and then the file name, so back_button resolves to MD followed by
 * drawable/back_button.xml. Changing this value moves every lookup at once, and it must match
 * where the resource files are packaged, or each path points at a file that is not there.
 */
private const val MD: String = "composeResources/com.dralanex.home.shared.resources/"

/**
 * The lazy delegate of a top-level extension property is stored once at file level. The first read
 * builds the DrawableResource, later reads return that same instance, and Kotlin's default lazy
 * mode synchronizes that first build across threads. An empty qualifier set marks the item as the
 * default for any density. Passing -1 for both offset and size asks the library for the whole file
 * at the path rather than a slice of it.
 */
public val HomeRes.drawable.activity_stats_icon: DrawableResource by lazy { DrawableResource("drawable:activity_stats_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/activity_stats_icon.xml", -1, -1),
)) }

public val HomeRes.drawable.back_button: DrawableResource by lazy { DrawableResource("drawable:back_button", setOf(
    ResourceItem(setOf(), "${MD}drawable/back_button.xml", -1, -1),
)) }

/**
 * The id repeats the property name after a drawable: prefix, and the collector at the bottom keys
 * its map by the name alone. Renaming a resource therefore means editing four things together: the
 * property, its id string, its path and its map line.
 */
public val HomeRes.drawable.background_pebble_2: DrawableResource by lazy { DrawableResource("drawable:background_pebble_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/background_pebble_2.xml", -1, -1),
)) }

public val HomeRes.drawable.background_pebble_5: DrawableResource by lazy { DrawableResource("drawable:background_pebble_5", setOf(
    ResourceItem(setOf(), "${MD}drawable/background_pebble_5.xml", -1, -1),
)) }

public val HomeRes.drawable.background_pebble_colour: DrawableResource by lazy { DrawableResource("drawable:background_pebble_colour", setOf(
    ResourceItem(setOf(), "${MD}drawable/background_pebble_colour.xml", -1, -1),
)) }

/**
 * A single XHDPI item with no default means this one bitmap is the only candidate on every screen,
 * so the library has nothing closer to pick. The drawable-xhdpi folder in the path must agree with
 * the XHDPI qualifier in the set, because nothing here checks the two against each other.
 */
public val HomeRes.drawable.benefit_slider_artists_landscape: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_artists_landscape", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_artists_landscape.png", -1, -1),
)) }

/**
 * _ja variants are separate resources with their own ids, not extra qualified items inside the
 * entry above. Choosing between the plain image and the _ja image is left to whatever code reads
 * them, and the library's qualifier matching never treats them as alternatives.
 */
public val HomeRes.drawable.benefit_slider_artists_landscape_ja: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_artists_landscape_ja", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_artists_landscape_ja.png", -1, -1),
)) }

public val HomeRes.drawable.benefit_slider_artists_portrait: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_artists_portrait", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_artists_portrait.png", -1, -1),
)) }

public val HomeRes.drawable.benefit_slider_artists_portrait_ja: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_artists_portrait_ja", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_artists_portrait_ja.png", -1, -1),
)) }

/**
 * Landscape, portrait and tablet copies each get their own id as well. The calling code, not the
 * density matcher, decides which of these images to load.
 */
public val HomeRes.drawable.benefit_slider_artists_tablet: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_artists_tablet", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_artists_tablet.png", -1, -1),
)) }

public val HomeRes.drawable.benefit_slider_artists_tablet_ja: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_artists_tablet_ja", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_artists_tablet_ja.png", -1, -1),
)) }

public val HomeRes.drawable.benefit_slider_pebble: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_pebble", setOf(
    ResourceItem(setOf(), "${MD}drawable/benefit_slider_pebble.xml", -1, -1),
)) }

/**
 * This is the only PNG with just an XXHDPI item, so it is the sole candidate on every screen
 * density, including lower ones.
 */
public val HomeRes.drawable.benefit_slider_trusted_by: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_trusted_by", setOf(
    ResourceItem(setOf(DensityQualifier.XXHDPI), "${MD}drawable-xxhdpi/benefit_slider_trusted_by.png", -1, -1),
)) }

/**
 * Two items give the library a real choice. On an XXHDPI screen the xxhdpi file matches exactly,
 * and on an XHDPI screen the xhdpi file does. Supporting another density means adding another
 * ResourceItem to this set, because a file placed on disk alone is never referenced by this
 * property.
 */
public val HomeRes.drawable.benefit_slider_updated_first_week_phone: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_first_week_phone", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_updated_first_week_phone.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "${MD}drawable-xxhdpi/benefit_slider_updated_first_week_phone.png", -1, -1),
)) }

public val HomeRes.drawable.benefit_slider_updated_first_week_tablet: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_first_week_tablet", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_updated_first_week_tablet.png", -1, -1),
)) }

/**
 * Same two-density layout as the first-week phone entry. The two ResourceItem values differ in
 * both qualifier and path, so the set keeps both.
 */
public val HomeRes.drawable.benefit_slider_updated_listens_phone: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_listens_phone", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_updated_listens_phone.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "${MD}drawable-xxhdpi/benefit_slider_updated_listens_phone.png", -1, -1),
)) }

public val HomeRes.drawable.benefit_slider_updated_listens_tablet: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_listens_tablet", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_updated_listens_tablet.png", -1, -1),
)) }

/**
 * JPEG files go through the same DrawableResource route as PNGs; only the extension in the path
 * differs. This phone intro image is XXHDPI-only, while its tablet counterpart below is
 * XHDPI-only.
 */
public val HomeRes.drawable.benefit_slider_updated_listens_video_intro_phone: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_listens_video_intro_phone", setOf(
    ResourceItem(setOf(DensityQualifier.XXHDPI), "${MD}drawable-xxhdpi/benefit_slider_updated_listens_video_intro_phone.jpg", -1, -1),
)) }

/**
 * Having no XXHDPI item, this tablet image is still the only candidate on an XXHDPI tablet, so
 * that screen gets the xhdpi file.
 */
public val HomeRes.drawable.benefit_slider_updated_listens_video_intro_tablet: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_listens_video_intro_tablet", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_updated_listens_video_intro_tablet.jpg", -1, -1),
)) }

public val HomeRes.drawable.benefit_slider_updated_listens_video_phone: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_listens_video_phone", setOf(
    ResourceItem(setOf(DensityQualifier.XXHDPI), "${MD}drawable-xxhdpi/benefit_slider_updated_listens_video_phone.jpg", -1, -1),
)) }

public val HomeRes.drawable.benefit_slider_updated_listens_video_tablet: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_listens_video_tablet", setOf(
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/benefit_slider_updated_listens_video_tablet.jpg", -1, -1),
)) }

/**
 * From here down to the last declaration, every entry has a single unqualified item, so density
 * matching plays no part. All of them are XML files except my_favorites_icon.
 */
public val HomeRes.drawable.benefit_slider_updated_pebble: DrawableResource by lazy { DrawableResource("drawable:benefit_slider_updated_pebble", setOf(
    ResourceItem(setOf(), "${MD}drawable/benefit_slider_updated_pebble.xml", -1, -1),
)) }

public val HomeRes.drawable.bg_pebble: DrawableResource by lazy { DrawableResource("drawable:bg_pebble", setOf(
    ResourceItem(setOf(), "${MD}drawable/bg_pebble.xml", -1, -1),
)) }

/**
 * The eighteen card_bg_courseoverview_visual entries are ordered as strings, so _10 through _18
 * sit between _1 and _2. Nothing in this file maps a number to an entry. A caller that wants
 * visual 12 must reach card_bg_courseoverview_visual_12 by name, either as a property or as that
 * key in the collector's map.
 */
public val HomeRes.drawable.card_bg_courseoverview_visual_1: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_1.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_10: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_10", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_10.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_11: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_11", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_11.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_12: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_12", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_12.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_13: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_13", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_13.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_14: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_14", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_14.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_15: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_15", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_15.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_16: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_16", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_16.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_17: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_17", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_17.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_18: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_18", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_18.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_2: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_2.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_3: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_3.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_4: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_4", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_4.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_5: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_5", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_5.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_6: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_6", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_6.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_7: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_7", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_7.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_8: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_8", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_8.xml", -1, -1),
)) }

public val HomeRes.drawable.card_bg_courseoverview_visual_9: DrawableResource by lazy { DrawableResource("drawable:card_bg_courseoverview_visual_9", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_bg_courseoverview_visual_9.xml", -1, -1),
)) }

public val HomeRes.drawable.category_selector_bottom_end_pebble: DrawableResource by lazy { DrawableResource("drawable:category_selector_bottom_end_pebble", setOf(
    ResourceItem(setOf(), "${MD}drawable/category_selector_bottom_end_pebble.xml", -1, -1),
)) }

public val HomeRes.drawable.category_selector_top_start_pebble: DrawableResource by lazy { DrawableResource("drawable:category_selector_top_start_pebble", setOf(
    ResourceItem(setOf(), "${MD}drawable/category_selector_top_start_pebble.xml", -1, -1),
)) }

public val HomeRes.drawable.chevron_down_icon: DrawableResource by lazy { DrawableResource("drawable:chevron_down_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/chevron_down_icon.xml", -1, -1),
)) }

public val HomeRes.drawable.circle_checked_status: DrawableResource by lazy { DrawableResource("drawable:circle_checked_status", setOf(
    ResourceItem(setOf(), "${MD}drawable/circle_checked_status.xml", -1, -1),
)) }

public val HomeRes.drawable.cross_icon: DrawableResource by lazy { DrawableResource("drawable:cross_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/cross_icon.xml", -1, -1),
)) }

public val HomeRes.drawable.favorites_empty_icon: DrawableResource by lazy { DrawableResource("drawable:favorites_empty_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/favorites_empty_icon.xml", -1, -1),
)) }

public val HomeRes.drawable.firmware_update_complete: DrawableResource by lazy { DrawableResource("drawable:firmware_update_complete", setOf(
    ResourceItem(setOf(), "${MD}drawable/firmware_update_complete.xml", -1, -1),
)) }

public val HomeRes.drawable.hand_left: DrawableResource by lazy { DrawableResource("drawable:hand_left", setOf(
    ResourceItem(setOf(), "${MD}drawable/hand_left.xml", -1, -1),
)) }

public val HomeRes.drawable.hand_right: DrawableResource by lazy { DrawableResource("drawable:hand_right", setOf(
    ResourceItem(setOf(), "${MD}drawable/hand_right.xml", -1, -1),
)) }

public val HomeRes.drawable.hero_mask: DrawableResource by lazy { DrawableResource("drawable:hero_mask", setOf(
    ResourceItem(setOf(), "${MD}drawable/hero_mask.xml", -1, -1),
)) }

public val HomeRes.drawable.icon_launch: DrawableResource by lazy { DrawableResource("drawable:icon_launch", setOf(
    ResourceItem(setOf(), "${MD}drawable/icon_launch.xml", -1, -1),
)) }

public val HomeRes.drawable.icon_lock: DrawableResource by lazy { DrawableResource("drawable:icon_lock", setOf(
    ResourceItem(setOf(), "${MD}drawable/icon_lock.xml", -1, -1),
)) }

public val HomeRes.drawable.icon_refresh: DrawableResource by lazy { DrawableResource("drawable:icon_refresh", setOf(
    ResourceItem(setOf(), "${MD}drawable/icon_refresh.xml", -1, -1),
)) }

/**
 * The illustration_cmp_streak group holds eight independent resources. Nothing in this file
 * relates them to each other, so which variant appears is decided wherever they are read.
 */
public val HomeRes.drawable.illustration_cmp_streak: DrawableResource by lazy { DrawableResource("drawable:illustration_cmp_streak", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_cmp_streak.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_cmp_streak_first_day: DrawableResource by lazy { DrawableResource("drawable:illustration_cmp_streak_first_day", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_cmp_streak_first_day.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_cmp_streak_first_day_smp: DrawableResource by lazy { DrawableResource("drawable:illustration_cmp_streak_first_day_smp", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_cmp_streak_first_day_smp.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_cmp_streak_played_today_mascot_dralanex: DrawableResource by lazy { DrawableResource("drawable:illustration_cmp_streak_played_today_mascot_dralanex", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_cmp_streak_played_today_mascot_dralanex.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_cmp_streak_played_today_mascot_smp: DrawableResource by lazy { DrawableResource("drawable:illustration_cmp_streak_played_today_mascot_smp", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_cmp_streak_played_today_mascot_smp.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_cmp_streak_played_today_dralanex: DrawableResource by lazy { DrawableResource("drawable:illustration_cmp_streak_played_today_dralanex", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_cmp_streak_played_today_dralanex.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_cmp_streak_played_today_smp: DrawableResource by lazy { DrawableResource("drawable:illustration_cmp_streak_played_today_smp", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_cmp_streak_played_today_smp.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_cmp_streak_smp: DrawableResource by lazy { DrawableResource("drawable:illustration_cmp_streak_smp", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_cmp_streak_smp.xml", -1, -1),
)) }

/**
 * The eight illustration_hardware_setup entries follow the same single-item pattern. The map key
 * for each one is the part of its id after drawable:. For example,
 * drawable:illustration_hardware_setup_weak_signal goes into the map as
 * illustration_hardware_setup_weak_signal.
 */
public val HomeRes.drawable.illustration_hardware_setup_bluetooth: DrawableResource by lazy { DrawableResource("drawable:illustration_hardware_setup_bluetooth", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_hardware_setup_bluetooth.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_hardware_setup_connect_to_wifi: DrawableResource by lazy { DrawableResource("drawable:illustration_hardware_setup_connect_to_wifi", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_hardware_setup_connect_to_wifi.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_hardware_setup_connect_with_cable: DrawableResource by lazy { DrawableResource("drawable:illustration_hardware_setup_connect_with_cable", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_hardware_setup_connect_with_cable.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_hardware_setup_connected_with_cable: DrawableResource by lazy { DrawableResource("drawable:illustration_hardware_setup_connected_with_cable", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_hardware_setup_connected_with_cable.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_hardware_setup_could_not_find_piano: DrawableResource by lazy { DrawableResource("drawable:illustration_hardware_setup_could_not_find_piano", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_hardware_setup_could_not_find_piano.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_hardware_setup_setup_complete: DrawableResource by lazy { DrawableResource("drawable:illustration_hardware_setup_setup_complete", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_hardware_setup_setup_complete.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_hardware_setup_weak_signal: DrawableResource by lazy { DrawableResource("drawable:illustration_hardware_setup_weak_signal", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_hardware_setup_weak_signal.xml", -1, -1),
)) }

public val HomeRes.drawable.illustration_hardware_setup_wifi_connection_failed: DrawableResource by lazy { DrawableResource("drawable:illustration_hardware_setup_wifi_connection_failed", setOf(
    ResourceItem(setOf(), "${MD}drawable/illustration_hardware_setup_wifi_connection_failed.xml", -1, -1),
)) }

public val HomeRes.drawable.image_error_icon: DrawableResource by lazy { DrawableResource("drawable:image_error_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/image_error_icon.xml", -1, -1),
)) }

/**
 * This PNG sits in the plain drawable folder with an empty qualifier set, which makes it the
 * default for every density. Higher-density copies would each need their own ResourceItem next to
 * this one; otherwise this file keeps being used on every screen.
 */
public val HomeRes.drawable.my_favorites_icon: DrawableResource by lazy { DrawableResource("drawable:my_favorites_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/my_favorites_icon.png", -1, -1),
)) }

public val HomeRes.drawable.pebble: DrawableResource by lazy { DrawableResource("drawable:pebble", setOf(
    ResourceItem(setOf(), "${MD}drawable/pebble.xml", -1, -1),
)) }

public val HomeRes.drawable.pebble_snippet: DrawableResource by lazy { DrawableResource("drawable:pebble_snippet", setOf(
    ResourceItem(setOf(), "${MD}drawable/pebble_snippet.xml", -1, -1),
)) }

public val HomeRes.drawable.roland_logo: DrawableResource by lazy { DrawableResource("drawable:roland_logo", setOf(
    ResourceItem(setOf(), "${MD}drawable/roland_logo.xml", -1, -1),
)) }

public val HomeRes.drawable.dralanex_logo: DrawableResource by lazy { DrawableResource("drawable:dralanex_logo", setOf(
    ResourceItem(setOf(), "${MD}drawable/dralanex_logo.xml", -1, -1),
)) }

/**
 * The eight step_type entries close the list. Like the others, each is built only when first read,
 * either directly or through the collector.
 */
public val HomeRes.drawable.step_type_didactic_topic: DrawableResource by lazy { DrawableResource("drawable:step_type_didactic_topic", setOf(
    ResourceItem(setOf(), "${MD}drawable/step_type_didactic_topic.xml", -1, -1),
)) }

public val HomeRes.drawable.step_type_finger_gym: DrawableResource by lazy { DrawableResource("drawable:step_type_finger_gym", setOf(
    ResourceItem(setOf(), "${MD}drawable/step_type_finger_gym.xml", -1, -1),
)) }

public val HomeRes.drawable.step_type_full_score_view: DrawableResource by lazy { DrawableResource("drawable:step_type_full_score_view", setOf(
    ResourceItem(setOf(), "${MD}drawable/step_type_full_score_view.xml", -1, -1),
)) }

public val HomeRes.drawable.step_type_get_to_know: DrawableResource by lazy { DrawableResource("drawable:step_type_get_to_know", setOf(
    ResourceItem(setOf(), "${MD}drawable/step_type_get_to_know.xml", -1, -1),
)) }

public val HomeRes.drawable.step_type_learn_the_keys: DrawableResource by lazy { DrawableResource("drawable:step_type_learn_the_keys", setOf(
    ResourceItem(setOf(), "${MD}drawable/step_type_learn_the_keys.xml", -1, -1),
)) }

public val HomeRes.drawable.step_type_play_in_time: DrawableResource by lazy { DrawableResource("drawable:step_type_play_in_time", setOf(
    ResourceItem(setOf(), "${MD}drawable/step_type_play_in_time.xml", -1, -1),
)) }

public val HomeRes.drawable.step_type_play_with_band: DrawableResource by lazy { DrawableResource("drawable:step_type_play_with_band", setOf(
    ResourceItem(setOf(), "${MD}drawable/step_type_play_with_band.xml", -1, -1),
)) }

/**
 * Last declaration. A new drawable added anywhere above also needs its own map.put line in the
 * collector, because that function names each property explicitly and does not discover them.
 */
public val HomeRes.drawable.step_type_video: DrawableResource by lazy { DrawableResource("drawable:step_type_video", setOf(
    ResourceItem(setOf(), "${MD}drawable/step_type_video.xml", -1, -1),
)) }

/**
 * Annotating the function with InternalResourceApi itself, rather than only opting in, passes the
 * requirement on, so every caller must opt in too. Being internal, it is reachable only from this
 * module.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each line reads one property and stores it under its bare name, and that read runs the
  // property's lazy initializer if it has not run yet. After the function returns, all 84 handles
  // exist. put replaces any value already held under the same key, so a second call, or a map
  // already holding these names, ends with one entry per name rather than an error.
  map.put("activity_stats_icon", HomeRes.drawable.activity_stats_icon)
  map.put("back_button", HomeRes.drawable.back_button)
  map.put("background_pebble_2", HomeRes.drawable.background_pebble_2)
  map.put("background_pebble_5", HomeRes.drawable.background_pebble_5)
  map.put("background_pebble_colour", HomeRes.drawable.background_pebble_colour)
  // Keys carry no prefix: the resource whose id is drawable:benefit_slider_artists_landscape goes
  // in under benefit_slider_artists_landscape. A lookup using the full id string would therefore
  // find nothing.
  map.put("benefit_slider_artists_landscape", HomeRes.drawable.benefit_slider_artists_landscape)
  map.put("benefit_slider_artists_landscape_ja", HomeRes.drawable.benefit_slider_artists_landscape_ja)
  map.put("benefit_slider_artists_portrait", HomeRes.drawable.benefit_slider_artists_portrait)
  map.put("benefit_slider_artists_portrait_ja", HomeRes.drawable.benefit_slider_artists_portrait_ja)
  map.put("benefit_slider_artists_tablet", HomeRes.drawable.benefit_slider_artists_tablet)
  map.put("benefit_slider_artists_tablet_ja", HomeRes.drawable.benefit_slider_artists_tablet_ja)
  map.put("benefit_slider_pebble", HomeRes.drawable.benefit_slider_pebble)
  map.put("benefit_slider_trusted_by", HomeRes.drawable.benefit_slider_trusted_by)
  // The map stores the whole DrawableResource, not a chosen file. Both density items of this entry
  // stay available, and density selection still happens at load time.
  map.put("benefit_slider_updated_first_week_phone", HomeRes.drawable.benefit_slider_updated_first_week_phone)
  map.put("benefit_slider_updated_first_week_tablet", HomeRes.drawable.benefit_slider_updated_first_week_tablet)
  map.put("benefit_slider_updated_listens_phone", HomeRes.drawable.benefit_slider_updated_listens_phone)
  map.put("benefit_slider_updated_listens_tablet", HomeRes.drawable.benefit_slider_updated_listens_tablet)
  map.put("benefit_slider_updated_listens_video_intro_phone", HomeRes.drawable.benefit_slider_updated_listens_video_intro_phone)
  map.put("benefit_slider_updated_listens_video_intro_tablet", HomeRes.drawable.benefit_slider_updated_listens_video_intro_tablet)
  map.put("benefit_slider_updated_listens_video_phone", HomeRes.drawable.benefit_slider_updated_listens_video_phone)
  map.put("benefit_slider_updated_listens_video_tablet", HomeRes.drawable.benefit_slider_updated_listens_video_tablet)
  map.put("benefit_slider_updated_pebble", HomeRes.drawable.benefit_slider_updated_pebble)
  map.put("bg_pebble", HomeRes.drawable.bg_pebble)
  map.put("card_bg_courseoverview_visual_1", HomeRes.drawable.card_bg_courseoverview_visual_1)
  // Insertion follows the declaration order, including the string order that puts _10 right after
  // _1. Because lookups go by key, that order only shows if the caller's map type keeps insertion
  // order.
  map.put("card_bg_courseoverview_visual_10", HomeRes.drawable.card_bg_courseoverview_visual_10)
  map.put("card_bg_courseoverview_visual_11", HomeRes.drawable.card_bg_courseoverview_visual_11)
  map.put("card_bg_courseoverview_visual_12", HomeRes.drawable.card_bg_courseoverview_visual_12)
  map.put("card_bg_courseoverview_visual_13", HomeRes.drawable.card_bg_courseoverview_visual_13)
  map.put("card_bg_courseoverview_visual_14", HomeRes.drawable.card_bg_courseoverview_visual_14)
  map.put("card_bg_courseoverview_visual_15", HomeRes.drawable.card_bg_courseoverview_visual_15)
  map.put("card_bg_courseoverview_visual_16", HomeRes.drawable.card_bg_courseoverview_visual_16)
  map.put("card_bg_courseoverview_visual_17", HomeRes.drawable.card_bg_courseoverview_visual_17)
  map.put("card_bg_courseoverview_visual_18", HomeRes.drawable.card_bg_courseoverview_visual_18)
  map.put("card_bg_courseoverview_visual_2", HomeRes.drawable.card_bg_courseoverview_visual_2)
  map.put("card_bg_courseoverview_visual_3", HomeRes.drawable.card_bg_courseoverview_visual_3)
  map.put("card_bg_courseoverview_visual_4", HomeRes.drawable.card_bg_courseoverview_visual_4)
  map.put("card_bg_courseoverview_visual_5", HomeRes.drawable.card_bg_courseoverview_visual_5)
  map.put("card_bg_courseoverview_visual_6", HomeRes.drawable.card_bg_courseoverview_visual_6)
  map.put("card_bg_courseoverview_visual_7", HomeRes.drawable.card_bg_courseoverview_visual_7)
  map.put("card_bg_courseoverview_visual_8", HomeRes.drawable.card_bg_courseoverview_visual_8)
  map.put("card_bg_courseoverview_visual_9", HomeRes.drawable.card_bg_courseoverview_visual_9)
  map.put("category_selector_bottom_end_pebble", HomeRes.drawable.category_selector_bottom_end_pebble)
  map.put("category_selector_top_start_pebble", HomeRes.drawable.category_selector_top_start_pebble)
  map.put("chevron_down_icon", HomeRes.drawable.chevron_down_icon)
  map.put("circle_checked_status", HomeRes.drawable.circle_checked_status)
  map.put("cross_icon", HomeRes.drawable.cross_icon)
  map.put("favorites_empty_icon", HomeRes.drawable.favorites_empty_icon)
  map.put("firmware_update_complete", HomeRes.drawable.firmware_update_complete)
  map.put("hand_left", HomeRes.drawable.hand_left)
  map.put("hand_right", HomeRes.drawable.hand_right)
  map.put("hero_mask", HomeRes.drawable.hero_mask)
  map.put("icon_launch", HomeRes.drawable.icon_launch)
  map.put("icon_lock", HomeRes.drawable.icon_lock)
  map.put("icon_refresh", HomeRes.drawable.icon_refresh)
  map.put("illustration_cmp_streak", HomeRes.drawable.illustration_cmp_streak)
  map.put("illustration_cmp_streak_first_day", HomeRes.drawable.illustration_cmp_streak_first_day)
  map.put("illustration_cmp_streak_first_day_smp", HomeRes.drawable.illustration_cmp_streak_first_day_smp)
  map.put("illustration_cmp_streak_played_today_mascot_dralanex", HomeRes.drawable.illustration_cmp_streak_played_today_mascot_dralanex)
  map.put("illustration_cmp_streak_played_today_mascot_smp", HomeRes.drawable.illustration_cmp_streak_played_today_mascot_smp)
  map.put("illustration_cmp_streak_played_today_dralanex", HomeRes.drawable.illustration_cmp_streak_played_today_dralanex)
  map.put("illustration_cmp_streak_played_today_smp", HomeRes.drawable.illustration_cmp_streak_played_today_smp)
  map.put("illustration_cmp_streak_smp", HomeRes.drawable.illustration_cmp_streak_smp)
  map.put("illustration_hardware_setup_bluetooth", HomeRes.drawable.illustration_hardware_setup_bluetooth)
  map.put("illustration_hardware_setup_connect_to_wifi", HomeRes.drawable.illustration_hardware_setup_connect_to_wifi)
  map.put("illustration_hardware_setup_connect_with_cable", HomeRes.drawable.illustration_hardware_setup_connect_with_cable)
  map.put("illustration_hardware_setup_connected_with_cable", HomeRes.drawable.illustration_hardware_setup_connected_with_cable)
  map.put("illustration_hardware_setup_could_not_find_piano", HomeRes.drawable.illustration_hardware_setup_could_not_find_piano)
  map.put("illustration_hardware_setup_setup_complete", HomeRes.drawable.illustration_hardware_setup_setup_complete)
  map.put("illustration_hardware_setup_weak_signal", HomeRes.drawable.illustration_hardware_setup_weak_signal)
  map.put("illustration_hardware_setup_wifi_connection_failed", HomeRes.drawable.illustration_hardware_setup_wifi_connection_failed)
  map.put("image_error_icon", HomeRes.drawable.image_error_icon)
  // The PNG entry goes in the same way as the XML ones. The map records neither file type nor
  // qualifiers; both stay inside the DrawableResource.
  map.put("my_favorites_icon", HomeRes.drawable.my_favorites_icon)
  map.put("pebble", HomeRes.drawable.pebble)
  map.put("pebble_snippet", HomeRes.drawable.pebble_snippet)
  map.put("roland_logo", HomeRes.drawable.roland_logo)
  map.put("dralanex_logo", HomeRes.drawable.dralanex_logo)
  map.put("step_type_didactic_topic", HomeRes.drawable.step_type_didactic_topic)
  map.put("step_type_finger_gym", HomeRes.drawable.step_type_finger_gym)
  map.put("step_type_full_score_view", HomeRes.drawable.step_type_full_score_view)
  map.put("step_type_get_to_know", HomeRes.drawable.step_type_get_to_know)
  map.put("step_type_learn_the_keys", HomeRes.drawable.step_type_learn_the_keys)
  map.put("step_type_play_in_time", HomeRes.drawable.step_type_play_in_time)
  map.put("step_type_play_with_band", HomeRes.drawable.step_type_play_with_band)
  // Final put. The function returns Unit and reports nothing, so if a line were left out, that
  // name would simply be absent from the caller's map, with no error raised.
  map.put("step_type_video", HomeRes.drawable.step_type_video)
}
