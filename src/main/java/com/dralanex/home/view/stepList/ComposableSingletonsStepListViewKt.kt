/*
 * Keeps composable lambdas as stored values, so each one is built once and reused rather than made
 * again at each call. It defines two hero headers. The songs header uses the medium (m) header and
 * content dimensions at 303 by 110 dp. The home header uses the large (l) dimensions at 385 by 140
 * dp. Each header is handed a favorite-button lambda that draws FavoriteLessonButton as saved,
 * with a no-op click and the progress it is given. The breakpoint wrappers set
 * LocalDSHeightBreakpoint and then compose the matching header, so everything inside that header
 * sees that breakpoint as current.
 */
package com.dralanex.home.view.stepList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSHeroHeader
import com.dralanex.designsystem.components.headerContent
import com.dralanex.designsystem.components.heroHeader
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSHeightBreakpoint
import com.dralanex.home.android.resources.HomeAndroidRes
import com.dralanex.home.android.resources.chevron_forward
import com.dralanex.home.component.FavoriteLessonButton
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.view.service.compositionlocal.getSharedRes

internal object ComposableSingletonsStepListViewKt {
    /**
     * Icon size and tint both come from the style passed in, so the chevron follows whatever
     * button style the caller uses.
     */
    internal val chevronIcon: @Composable (DSButtonStyle) -> Unit =
        { buttonStyle: DSButtonStyle ->
            HomeSVGView(
                modifier = Modifier.size(buttonStyle.iconSize),
                colorFilter = ColorFilter.tint(buttonStyle.contentColor),
                res = HomeAndroidRes.drawable.chevron_forward
            )
        }

    /**
     * The progress function is passed on without being called, so the button reads the header's
     * progress itself. isFolderSaved is fixed to true, so this button always shows the saved
     * state.
     */
    internal val favoriteButtonProgress: @Composable (() -> Float) -> Unit =
        { progress: () -> Float ->
            val res = getSharedRes()
            FavoriteLessonButton(
                isFolderSaved = true,
                res = res,
                onClick = remember { { } },
                progress = progress
            )
        }

    /**
     * The getter returns the same stored lambda on every read, so all callers share one instance.
     */
    internal val songsHeader: @Composable () -> Unit
        get() = songsHeroHeader

    /**
     * The thumbnail box matches fixedSize at 303 by 110 dp and uses the placeholder color.
     * progress is a remembered lambda returning 1f, which stays the same object across
     * recompositions.
     */
    private val songsHeroHeader: @Composable () -> Unit =
        {
            val theme = LocalDSTheme.current
            DSHeroHeader(
                journeyText = "Songs",
                lessonText = "Alla Turca",
                headerDimensions = theme.heroHeader.m,
                contentDimensions = theme.headerContent.m,
                fixedSize = DpSize(303.dp, 110.dp),
                thumbnail = {
                    Box(
                        modifier = Modifier
                            .size(width = 303.dp, height = 110.dp)
                            .background(theme.colors.backgroundPageSecondary)
                    )
                },
                onClick = remember { { } },
                placeholderColor = theme.colors.backgroundPageSecondary,
                progress = remember { { 1f } },
                favoriteButton = favoriteButtonProgress
            )
        }

    internal val mobilePortraitSongs: @Composable () -> Unit
        get() = mobilePortraitSongsHeader

    /**
     * songsHeader is the provider's content, so it composes with MobilePortrait as the current
     * height breakpoint.
     */
    private val mobilePortraitSongsHeader: @Composable () -> Unit =
        {
            CompositionLocalProvider(
                LocalDSHeightBreakpoint provides DSHeightBreakpoint.MobilePortrait,
                songsHeader
            )
        }

    internal val homeHeader: @Composable () -> Unit
        get() = homeHeroHeader

    /**
     * Has the same structure as the songs header. Its favorite button is homeFavoriteProgress,
     * which draws the same saved button as favoriteButtonProgress but is a separate lambda
     * instance.
     */
    private val homeHeroHeader: @Composable () -> Unit =
        {
            val theme = LocalDSTheme.current
            DSHeroHeader(
                journeyText = "Home",
                lessonText = "Passacaglia & Sequences",
                headerDimensions = theme.heroHeader.l,
                contentDimensions = theme.headerContent.l,
                fixedSize = DpSize(385.dp, 140.dp),
                thumbnail = {
                    Box(
                        modifier = Modifier
                            .size(width = 385.dp, height = 140.dp)
                            .background(theme.colors.backgroundPageSecondary)
                    )
                },
                onClick = remember { { } },
                placeholderColor = theme.colors.backgroundPageSecondary,
                progress = remember { { 1f } },
                favoriteButton = homeFavoriteProgress
            )
        }

    internal val homeFavoriteProgress: @Composable (() -> Float) -> Unit
        get() = homeFavoriteButtonProgress

    /**
     * remember keeps one no-op click lambda at this call position across recompositions.
     */
    private val homeFavoriteButtonProgress: @Composable (() -> Float) -> Unit =
        { progress: () -> Float ->
            val res = getSharedRes()
            FavoriteLessonButton(
                isFolderSaved = true,
                res = res,
                onClick = remember { { } },
                progress = progress
            )
        }

    internal val tabletLandscapeHome: @Composable () -> Unit
        get() = tabletLandscapeHomeHeader

    /**
     * Wraps homeHeader so that it composes with TabletLandscape as the current height breakpoint.
     */
    private val tabletLandscapeHomeHeader: @Composable () -> Unit =
        {
            CompositionLocalProvider(
                LocalDSHeightBreakpoint provides DSHeightBreakpoint.TabletLandscape,
                homeHeader
            )
        }
}
