/*
 * Renders a streak illustration as a looping Lottie animation whose asset depends on the
 * illustration kind and on the theme's pebbleBackgroundVisible flag. Four private mapping
 * functions turn each StreakIllustrationKind into either a Lottie asset name or a drawable, with
 * one pair for each asset family. The same flag picks both the animation and the static Image
 * passed as fallback, so both come from one family. Width and height are applied once to the
 * caller's modifier, and that sized modifier is shared by the animation and the fallback image.
 */
package com.dralanex.home.shared.features.streaks.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.streaks.StreakIllustrationKind
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_cmp_streak
import com.dralanex.home.shared.resources.illustration_cmp_streak_first_day
import com.dralanex.home.shared.resources.illustration_cmp_streak_first_day_smp
import com.dralanex.home.shared.resources.illustration_cmp_streak_played_today_mascot_dralanex
import com.dralanex.home.shared.resources.illustration_cmp_streak_played_today_mascot_smp
import com.dralanex.home.shared.resources.illustration_cmp_streak_played_today_dralanex
import com.dralanex.home.shared.resources.illustration_cmp_streak_played_today_smp
import com.dralanex.home.shared.resources.illustration_cmp_streak_smp
import com.dralanex.home.shared.ui.lottie.AnimationBackdrop
import com.dralanex.home.shared.ui.lottie.CmpLottieAnimation

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
internal fun StreakIllustration(
  kind: StreakIllustrationKind,
  width: Dp,
  height: Dp,
  modifier: Modifier = Modifier,
) {
  val theme = LocalDSTheme.current
  // Built once and passed to both CmpLottieAnimation and the fallback Image, so both are laid out
  // at the same size, for example 120.dp by 80.dp for each.
  val imageModifier = modifier.size(width, height)
  // True selects the dralanex assets and false the smp ones. The flag picks an asset family; it does
  // not turn the animation on or off.
  val shouldPlay = theme.effects.pebbleBackgroundVisible

  // The asset name and the fallback drawable are chosen by separate mappings from the same flag
  // and kind, so editing one mapping without the other can show a still image from a different
  // family than the animation.
  CmpLottieAnimation(
    assetName =
      when (shouldPlay) {
        true -> dralanexLottieName(kind)
        false -> smpLottieName(kind)
      },
    modifier = imageModifier,
    loop = true,
    background = AnimationBackdrop.Filled(color = theme.colors.backgroundPageFeedback),
    fallback = {
      Image(
        painter =
          painterResource(
            when (shouldPlay) {
              true -> dralanexIllustration(kind)
              false -> smpIllustration(kind)
            }
          ),
        contentDescription = null,
        modifier = imageModifier,
        contentScale = ContentScale.Fit,
      )
    },
  )
}

/**
 * The when has no else branch, so adding a StreakIllustrationKind value stops this and the other
 * three mappings from compiling until each one gets an entry.
 */
private fun dralanexIllustration(kind: StreakIllustrationKind): DrawableResource =
  when (kind) {
    // The dralanex drawables for FirstDay and NotPlayedToday have no suffix, unlike their smp and
    // Lottie counterparts.
    StreakIllustrationKind.FirstDay -> HomeRes.drawable.illustration_cmp_streak_first_day
    StreakIllustrationKind.PlayedTodayMascot ->
      HomeRes.drawable.illustration_cmp_streak_played_today_mascot_dralanex
    StreakIllustrationKind.PlayedTodayGeneric ->
      HomeRes.drawable.illustration_cmp_streak_played_today_dralanex
    StreakIllustrationKind.NotPlayedToday -> HomeRes.drawable.illustration_cmp_streak
  }

/**
 * Mirrors dralanexIllustration, but every drawable here carries the _smp suffix.
 */
private fun smpIllustration(kind: StreakIllustrationKind): DrawableResource =
  when (kind) {
    StreakIllustrationKind.FirstDay -> HomeRes.drawable.illustration_cmp_streak_first_day_smp
    StreakIllustrationKind.PlayedTodayMascot ->
      HomeRes.drawable.illustration_cmp_streak_played_today_mascot_smp
    StreakIllustrationKind.PlayedTodayGeneric ->
      HomeRes.drawable.illustration_cmp_streak_played_today_smp
    StreakIllustrationKind.NotPlayedToday -> HomeRes.drawable.illustration_cmp_streak_smp
  }

/**
 * The names are plain strings, so a typo is not caught at compile time and must match the Lottie
 * asset names exactly. Every name here ends in _smp.
 */
private fun smpLottieName(kind: StreakIllustrationKind): String =
  when (kind) {
    StreakIllustrationKind.FirstDay -> "animation_streak_first_day_smp"
    StreakIllustrationKind.PlayedTodayMascot -> "animation_streak_played_today_mascot_smp"
    StreakIllustrationKind.PlayedTodayGeneric -> "animation_streak_played_today_smp"
    StreakIllustrationKind.NotPlayedToday -> "animation_streak_smp"
  }

/**
 * Counterpart of smpLottieName. For each kind, the two names differ only in the trailing family
 * suffix.
 */
private fun dralanexLottieName(kind: StreakIllustrationKind): String =
  when (kind) {
    StreakIllustrationKind.FirstDay -> "animation_streak_first_day_dralanex"
    StreakIllustrationKind.PlayedTodayMascot -> "animation_streak_played_today_mascot_dralanex"
    StreakIllustrationKind.PlayedTodayGeneric -> "animation_streak_played_today_dralanex"
    StreakIllustrationKind.NotPlayedToday -> "animation_streak_dralanex"
  }
