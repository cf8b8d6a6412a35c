/*
 * Declares every drawable of this resource module as a lazily built DrawableResource and gathers
 * them into a map keyed by name. Each declaration is an internal extension property on
 * DSRes.drawable. Its value is made on first read from a fixed id and one file path under the MD
 * root, then cached. The collector function at the end reads each property, so calling it builds
 * any resource not yet built and copies all of them into the map the caller passes. Nothing
 * depends on call order: properties can be read before, after or without the collector, and each
 * returns the same instance every time.
 */
package com.dralanex.designsystem.resources

import kotlin.collections.MutableMap
import kotlin.String
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root folder that every resource path below starts with. Each path is this prefix plus
 * "drawable/", the resource name and ".xml". For example, icon_check resolves to
 * "composeResources/com.dralanex.designsystem.resources/drawable/icon_check.xml". Changing this
 * value moves the lookup location for every drawable in this file at once.
 */
private const val MD: String = "composeResources/com.dralanex.designsystem.resources/"

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_1_on_1_class_active: DrawableResource by lazy {
      // The id is the literal drawable: followed by the resource name. The set holds exactly one
      // ResourceItem with an empty qualifier set, so there is a single variant and no
      // qualifier-based choice to make. The id, the file path and the collector's map key are
      // three separate literals. Renaming the property alone changes none of them, so all four
      // must be edited together to stay aligned.
      DrawableResource("drawable:icon_1_on_1_class_active", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_1_on_1_class_active.xml", -1, -1),
      ))
    }

/**
 * The active and inactive forms are two unrelated resources with their own ids and files. Nothing
 * here ties one to the other, so code that switches between them reads one property or the other.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_1_on_1_class_inactive: DrawableResource by lazy {
      // The two -1 arguments are the same in every entry here, so resources differ only by name
      // and path. The path template is evaluated inside the lazy block, so it is built once, on
      // first read.
      DrawableResource("drawable:icon_1_on_1_class_inactive", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_1_on_1_class_inactive.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_account_data: DrawableResource by lazy {
      DrawableResource("drawable:icon_account_data", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_account_data.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_arrow_back_ios: DrawableResource by lazy {
      // Names are copied verbatim into the id and path, including the _ios suffix, so this entry
      // points only at a file named exactly icon_arrow_back_ios.xml in the drawable folder.
      DrawableResource("drawable:icon_arrow_back_ios", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_arrow_back_ios.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_chat_bubble_outline: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_bubble_outline", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_bubble_outline.xml", -1, -1),
      ))
    }

/**
 * icon_check, icon_check_circle and icon_checkmark are three separate entries. Ids and map keys
 * are compared as whole strings, so one name being a prefix of another causes no clash.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_check: DrawableResource by lazy {
      DrawableResource("drawable:icon_check", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_check.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_check_circle: DrawableResource by lazy {
      DrawableResource("drawable:icon_check_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_check_circle.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_checkmark: DrawableResource by lazy {
      DrawableResource("drawable:icon_checkmark", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_checkmark.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_chevron_down: DrawableResource by lazy {
      DrawableResource("drawable:icon_chevron_down", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chevron_down.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_chevron_left: DrawableResource by lazy {
      DrawableResource("drawable:icon_chevron_left", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chevron_left.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_close: DrawableResource by lazy {
      DrawableResource("drawable:icon_close", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_close.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_completed: DrawableResource by lazy {
      DrawableResource("drawable:icon_completed", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_completed.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_courses_active: DrawableResource by lazy {
      DrawableResource("drawable:icon_courses_active", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_courses_active.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_courses_inactive: DrawableResource by lazy {
      DrawableResource("drawable:icon_courses_inactive", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_courses_inactive.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_east: DrawableResource by lazy {
      DrawableResource("drawable:icon_east", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_east.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_email: DrawableResource by lazy {
      DrawableResource("drawable:icon_email", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_email.xml", -1, -1),
      ))
    }

/**
 * icon_error, icon_error_outline and illustration_error further down are distinct ids and keys, so
 * registering all three in one map keeps all three.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_error: DrawableResource by lazy {
      DrawableResource("drawable:icon_error", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_error.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_error_outline: DrawableResource by lazy {
      DrawableResource("drawable:icon_error_outline", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_error_outline.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_expand_more: DrawableResource by lazy {
      DrawableResource("drawable:icon_expand_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_expand_more.xml", -1, -1),
      ))
    }

/**
 * The selected and unselected favorite icons are separate files; any toggle between them happens
 * in the code that reads these properties, not here.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_favorite_selected: DrawableResource by lazy {
      DrawableResource("drawable:icon_favorite_selected", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_favorite_selected.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_favorite_unselected: DrawableResource by lazy {
      DrawableResource("drawable:icon_favorite_unselected", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_favorite_unselected.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_firmware_update: DrawableResource by lazy {
      DrawableResource("drawable:icon_firmware_update", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_firmware_update.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_help_outline: DrawableResource by lazy {
      DrawableResource("drawable:icon_help_outline", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_help_outline.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_home_active: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_active", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_active.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_home_inactive: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_inactive", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_inactive.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_info: DrawableResource by lazy {
      DrawableResource("drawable:icon_info", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_info.xml", -1, -1),
      ))
    }

/**
 * The three level icons sit in alphabetical order here, not in level order. Their order has no
 * effect, because each is reached by its own property or map key.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_level_advanced: DrawableResource by lazy {
      DrawableResource("drawable:icon_level_advanced", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_level_advanced.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_level_beginner: DrawableResource by lazy {
      DrawableResource("drawable:icon_level_beginner", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_level_beginner.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_level_intermediate: DrawableResource by lazy {
      DrawableResource("drawable:icon_level_intermediate", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_level_intermediate.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_lock: DrawableResource by lazy {
      DrawableResource("drawable:icon_lock", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_lock.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_premium_diamond: DrawableResource by lazy {
      DrawableResource("drawable:icon_premium_diamond", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_premium_diamond.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_premium_inactive: DrawableResource by lazy {
      DrawableResource("drawable:icon_premium_inactive", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_premium_inactive.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_profile_active: DrawableResource by lazy {
      DrawableResource("drawable:icon_profile_active", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_profile_active.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_profile_inactive: DrawableResource by lazy {
      DrawableResource("drawable:icon_profile_inactive", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_profile_inactive.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_retry: DrawableResource by lazy {
      DrawableResource("drawable:icon_retry", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_retry.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_search: DrawableResource by lazy {
      DrawableResource("drawable:icon_search", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_search.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_songs_active: DrawableResource by lazy {
      DrawableResource("drawable:icon_songs_active", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_songs_active.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_songs_inactive: DrawableResource by lazy {
      DrawableResource("drawable:icon_songs_inactive", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_songs_inactive.xml", -1, -1),
      ))
    }

/**
 * Six streak entries start here, each with its own file, including the small and small-disabled
 * pair. None of them shares a ResourceItem or path with another.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_streak: DrawableResource by lazy {
      DrawableResource("drawable:icon_streak", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_streak.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_streak_day_frozen: DrawableResource by lazy {
      DrawableResource("drawable:icon_streak_day_frozen", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_streak_day_frozen.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_streak_day_lit: DrawableResource by lazy {
      DrawableResource("drawable:icon_streak_day_lit", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_streak_day_lit.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_streak_disabled: DrawableResource by lazy {
      DrawableResource("drawable:icon_streak_disabled", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_streak_disabled.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_streak_freeze_indicator: DrawableResource by lazy {
      DrawableResource("drawable:icon_streak_freeze_indicator", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_streak_freeze_indicator.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_streak_small: DrawableResource by lazy {
      DrawableResource("drawable:icon_streak_small", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_streak_small.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_streak_small_disabled: DrawableResource by lazy {
      DrawableResource("drawable:icon_streak_small_disabled", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_streak_small_disabled.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_warning: DrawableResource by lazy {
      DrawableResource("drawable:icon_warning", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_warning.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_wifi: DrawableResource by lazy {
      DrawableResource("drawable:icon_wifi", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_wifi.xml", -1, -1),
      ))
    }

/**
 * From here on most names carry the illustration prefix instead of icon. The prefix is only part
 * of the name: the path still uses the same drawable folder under MD. Icons and illustrations
 * therefore sit in one directory and must not share a file name.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_activity_stats_empty: DrawableResource by lazy {
      DrawableResource("drawable:illustration_activity_stats_empty", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_activity_stats_empty.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_badge_empty: DrawableResource by lazy {
      DrawableResource("drawable:illustration_badge_empty", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_badge_empty.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_badge_locked: DrawableResource by lazy {
      DrawableResource("drawable:illustration_badge_locked", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_badge_locked.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_error: DrawableResource by lazy {
      DrawableResource("drawable:illustration_error", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_error.xml", -1, -1),
      ))
    }

/**
 * The landscape and portrait backgrounds are two resources, each with a single item and an empty
 * qualifier set, so no orientation is chosen through qualifiers. A caller wanting the matching one
 * reads the property that fits.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_pebble_bg_landscape: DrawableResource by lazy {
      DrawableResource("drawable:illustration_pebble_bg_landscape", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_pebble_bg_landscape.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_pebble_bg_portrait: DrawableResource by lazy {
      DrawableResource("drawable:illustration_pebble_bg_portrait", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_pebble_bg_portrait.xml", -1, -1),
      ))
    }

/**
 * The four percentile illustrations follow. As with every entry, none is constructed until its
 * property is first read or the collector runs, so an unused one never builds its
 * DrawableResource.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_percentile_dedicated: DrawableResource by lazy {
      DrawableResource("drawable:illustration_percentile_dedicated", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_percentile_dedicated.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_percentile_occasional: DrawableResource by lazy {
      DrawableResource("drawable:illustration_percentile_occasional", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_percentile_occasional.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_percentile_regular: DrawableResource by lazy {
      DrawableResource("drawable:illustration_percentile_regular", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_percentile_regular.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_percentile_welcome: DrawableResource by lazy {
      DrawableResource("drawable:illustration_percentile_welcome", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_percentile_welcome.xml", -1, -1),
      ))
    }

/**
 * The three mascot illustrations keep the smp segment exactly as written in both the id and the
 * path.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_smp_mascot_excellent: DrawableResource by lazy {
      DrawableResource("drawable:illustration_smp_mascot_excellent", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_smp_mascot_excellent.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_smp_mascot_good: DrawableResource by lazy {
      DrawableResource("drawable:illustration_smp_mascot_good", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_smp_mascot_good.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.illustration_smp_mascot_not_great: DrawableResource by lazy {
      DrawableResource("drawable:illustration_smp_mascot_not_great", setOf(
        ResourceItem(setOf(), "${MD}drawable/illustration_smp_mascot_not_great.xml", -1, -1),
      ))
    }

/**
 * The last four declarations break from the alphabetical order above and are the first four the
 * collector registers. Declaration order has no runtime effect, since each property is initialized
 * on its own first read.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.activity_stats_small: DrawableResource by lazy {
      DrawableResource("drawable:activity_stats_small", setOf(
        ResourceItem(setOf(), "${MD}drawable/activity_stats_small.xml", -1, -1),
      ))
    }

/**
 * banner and activity_stats_small are the only names without an icon or illustration prefix; their
 * paths still follow the drawable/ plus name plus .xml pattern.
 */
@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.banner: DrawableResource by lazy {
      DrawableResource("drawable:banner", setOf(
        ResourceItem(setOf(), "${MD}drawable/banner.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_play: DrawableResource by lazy {
      DrawableResource("drawable:icon_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_play.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.drawable.icon_rocket_fly: DrawableResource by lazy {
      DrawableResource("drawable:icon_rocket_fly", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_rocket_fly.xml", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // These four go in first. In a map that keeps insertion order, such as LinkedHashMap, they lead
  // the iteration order if the map held none of these keys before. A plain HashMap keeps no order,
  // so callers should not rely on it.
  map.put("activity_stats_small", DSRes.drawable.activity_stats_small)
  map.put("banner", DSRes.drawable.banner)
  map.put("icon_play", DSRes.drawable.icon_play)
  map.put("icon_rocket_fly", DSRes.drawable.icon_rocket_fly)
  // The remaining entries follow in the same order as their declarations above. Each key matches
  // the property name, the id after drawable: and the file name without .xml. For example, key
  // icon_1_on_1_class_active maps to id drawable:icon_1_on_1_class_active.
  map.put("icon_1_on_1_class_active", DSRes.drawable.icon_1_on_1_class_active)
  map.put("icon_1_on_1_class_inactive", DSRes.drawable.icon_1_on_1_class_inactive)
  map.put("icon_account_data", DSRes.drawable.icon_account_data)
  map.put("icon_arrow_back_ios", DSRes.drawable.icon_arrow_back_ios)
  map.put("icon_chat_bubble_outline", DSRes.drawable.icon_chat_bubble_outline)
  map.put("icon_check", DSRes.drawable.icon_check)
  map.put("icon_check_circle", DSRes.drawable.icon_check_circle)
  map.put("icon_checkmark", DSRes.drawable.icon_checkmark)
  map.put("icon_chevron_down", DSRes.drawable.icon_chevron_down)
  map.put("icon_chevron_left", DSRes.drawable.icon_chevron_left)
  map.put("icon_close", DSRes.drawable.icon_close)
  map.put("icon_completed", DSRes.drawable.icon_completed)
  map.put("icon_courses_active", DSRes.drawable.icon_courses_active)
  map.put("icon_courses_inactive", DSRes.drawable.icon_courses_inactive)
  map.put("icon_east", DSRes.drawable.icon_east)
  map.put("icon_email", DSRes.drawable.icon_email)
  map.put("icon_error", DSRes.drawable.icon_error)
  map.put("icon_error_outline", DSRes.drawable.icon_error_outline)
  map.put("icon_expand_more", DSRes.drawable.icon_expand_more)
  map.put("icon_favorite_selected", DSRes.drawable.icon_favorite_selected)
  map.put("icon_favorite_unselected", DSRes.drawable.icon_favorite_unselected)
  map.put("icon_firmware_update", DSRes.drawable.icon_firmware_update)
  map.put("icon_help_outline", DSRes.drawable.icon_help_outline)
  map.put("icon_home_active", DSRes.drawable.icon_home_active)
  map.put("icon_home_inactive", DSRes.drawable.icon_home_inactive)
  map.put("icon_info", DSRes.drawable.icon_info)
  map.put("icon_level_advanced", DSRes.drawable.icon_level_advanced)
  map.put("icon_level_beginner", DSRes.drawable.icon_level_beginner)
  map.put("icon_level_intermediate", DSRes.drawable.icon_level_intermediate)
  map.put("icon_lock", DSRes.drawable.icon_lock)
  map.put("icon_premium_diamond", DSRes.drawable.icon_premium_diamond)
  map.put("icon_premium_inactive", DSRes.drawable.icon_premium_inactive)
  map.put("icon_profile_active", DSRes.drawable.icon_profile_active)
  map.put("icon_profile_inactive", DSRes.drawable.icon_profile_inactive)
  map.put("icon_retry", DSRes.drawable.icon_retry)
  map.put("icon_search", DSRes.drawable.icon_search)
  map.put("icon_songs_active", DSRes.drawable.icon_songs_active)
  map.put("icon_songs_inactive", DSRes.drawable.icon_songs_inactive)
  map.put("icon_streak", DSRes.drawable.icon_streak)
  map.put("icon_streak_day_frozen", DSRes.drawable.icon_streak_day_frozen)
  map.put("icon_streak_day_lit", DSRes.drawable.icon_streak_day_lit)
  map.put("icon_streak_disabled", DSRes.drawable.icon_streak_disabled)
  map.put("icon_streak_freeze_indicator", DSRes.drawable.icon_streak_freeze_indicator)
  map.put("icon_streak_small", DSRes.drawable.icon_streak_small)
  map.put("icon_streak_small_disabled", DSRes.drawable.icon_streak_small_disabled)
  map.put("icon_warning", DSRes.drawable.icon_warning)
  map.put("icon_wifi", DSRes.drawable.icon_wifi)
  // Illustrations are registered last, after all icon names. Every key in this function is
  // distinct, so none of these puts replaces an entry added earlier in the same call.
  map.put("illustration_activity_stats_empty", DSRes.drawable.illustration_activity_stats_empty)
  map.put("illustration_badge_empty", DSRes.drawable.illustration_badge_empty)
  map.put("illustration_badge_locked", DSRes.drawable.illustration_badge_locked)
  map.put("illustration_error", DSRes.drawable.illustration_error)
  map.put("illustration_pebble_bg_landscape", DSRes.drawable.illustration_pebble_bg_landscape)
  map.put("illustration_pebble_bg_portrait", DSRes.drawable.illustration_pebble_bg_portrait)
  map.put("illustration_percentile_dedicated", DSRes.drawable.illustration_percentile_dedicated)
  map.put("illustration_percentile_occasional", DSRes.drawable.illustration_percentile_occasional)
  map.put("illustration_percentile_regular", DSRes.drawable.illustration_percentile_regular)
  map.put("illustration_percentile_welcome", DSRes.drawable.illustration_percentile_welcome)
  map.put("illustration_smp_mascot_excellent", DSRes.drawable.illustration_smp_mascot_excellent)
  map.put("illustration_smp_mascot_good", DSRes.drawable.illustration_smp_mascot_good)
  // With this final put the function has added 64 keys, one per property declared here; an empty
  // input map ends with size 64. A new drawable needs both a declaration above and a matching put
  // here, or it stays reachable only through its property.
  map.put("illustration_smp_mascot_not_great", DSRes.drawable.illustration_smp_mascot_not_great)
}
