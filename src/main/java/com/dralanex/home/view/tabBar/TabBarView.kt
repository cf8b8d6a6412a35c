/*
 * Draws a vertical side tab bar and the indicator line that marks the selected tab. HomeTabBar
 * turns the subscription and hybrid flags into a list of tabs and passes it to TabBarView, which
 * stacks the tabs in a column inside a shaped, shadowed background. When the selected tab is laid
 * out, it writes its window y position into a shared float state. TabBarBackground shows
 * TabIndicator only once that value is positive, and TabIndicator animates a line to it.
 * tabBarPadding shifts other content so it lines up with the bar.
 */
package com.dralanex.home.view.tabBar

import android.graphics.Color
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.view.service.HomePreview
import org.koin.compose.koinInject
import androidx.compose.ui.graphics.Color as ComposeColor

@Composable
internal fun HomeTabBar(
    view: AppConfiguration.TabBarView = koinInject(),
    res: SharedRes = koinInject(),
    isSubscribeEnabled: Boolean,
    isHybridEnabled: Boolean,
    selectedTab: HomeTabButton,
    onTabPressed: (HomeTabButton) -> Unit,
) {
    // listOfNotNull drops the null entries. For example, with hybrid off and no subscription the
    // list is Home, Courses, Songs, Profile, Premium, so five tabs.
    val tabs = remember(isSubscribeEnabled, isHybridEnabled) {
        listOfNotNull(
            HomeTabButton.Home(res),
            HomeTabButton.Courses(res),
            HomeTabButton.Songs(res),
            HomeTabButton.Profile(res),
            if (isHybridEnabled) HomeTabButton.HybridLearning(res) else null,
            if (isSubscribeEnabled) null else HomeTabButton.Premium(res),
        )
    }

    TabBarView(
        modifier = Modifier.fillMaxHeight(),
        view = view,
        selectedTab = selectedTab,
        tabs = tabs,
        onClick = onTabPressed,
    )
}

@Composable
internal fun <Tab : TabButtonConfig> TabBarView(
    modifier: Modifier = Modifier,
    view: AppConfiguration.TabBarView = koinInject(),
    selectedTab: Tab,
    tabs: List<Tab>,
    onClick: (Tab) -> Unit,
) {
    // -1 means no tab position has been recorded yet, so TabBarBackground keeps the indicator
    // hidden until a selected tab reports a positive y.
    val progress = remember { mutableFloatStateOf(-1f) }

    // Makes view.tabButton available to descendants that read LocalTabBarConfig; TabIndicator
    // takes its width and colour from it.
    CompositionLocalProvider(
        LocalTabBarConfig provides view.tabButton,
    ) {
        TabBarBackground(
            modifier = modifier,
            view = view,
            progress = progress.floatValue,
        ) {
            val tabButton = view.tabButton
            // The height range runs from the bare button heights up to those heights plus one
            // spacing per gap. For example, height 48, five tabs and spacing 16 give a minimum of
            // 240dp and a maximum of 240 + 6 × 16 = 336dp.
            Column(
                modifier = Modifier
                    .width(view.contentWidth.dp)
                    .padding(
                        end = view.contentEndPadding.dp,
                    )
                    .heightIn(
                        min = tabButton.height
                            .dp * tabs.size,
                        max = (
                            tabButton.height * tabs.size +
                                (tabs.size + 1) * view.buttonSpacing
                            ).dp,
                    ),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each tab is followed by a weighted spacer, and this one leads, so n tabs get n +
                // 1 equal shares of the leftover height.
                Spacer(Modifier.weight(1f))
                // Keying by class string ties each tab's remembered callback to its tab type, so
                // it keeps its own state when tabs are added or removed.
                tabs.forEach { data ->
                    key(data::class.toString()) {
                        // Stores the window y position of the selected tab for the indicator
                        val coords = remember(data, selectedTab) {
                            { layout: LayoutCoordinates ->
                                if (data::class == selectedTab::class) {
                                    // Only the selected tab writes, and matching is by class, so
                                    // separate instances of the same tab type still count as
                                    // selected, as in the preview.
                                    progress.floatValue = layout.positionInWindow().y
                                }
                            }
                        }
                        TabButton(
                            modifier = Modifier.onGloballyPositioned(coords),
                            tab = data,
                            selected = data::class == selectedTab::class,
                            onClick = onClick,
                        )
                    }
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun TabBarBackground(
    modifier: Modifier = Modifier,
    view: AppConfiguration.TabBarView,
    progress: Float,
    content: @Composable BoxScope.() -> Unit,
) {
    // The value is true only for a positive progress, so both the initial -1 and a y of 0 keep the
    // indicator hidden.
    val isIndicatorVisible = remember(progress) {
        derivedStateOf {
            progress > 0
        }
    }
    val elevation = view.shadowElevation.dp
    val tabBarShape = TabBarShape(
        eckenradius = view.bumpSize.dp,
        bezierFactor = view.bumpBezierYFactor,
    )
    // The end padding equal to the elevation reserves room for the shadow. The graphicsLayer draws
    // the shadow in the tab bar shape without clipping it, and only the later clip cuts the
    // background and content to the shape.
    Box(
        modifier = modifier
            .padding(end = elevation)
            .graphicsLayer {
                this.shadowElevation = elevation.toPx()
                shape = tabBarShape
                clip = false
            }
            .clip(tabBarShape)
            .background(
                ComposeColor(Color.parseColor(view.backgroundColor)),
            )
            .windowInsetsPadding(
                WindowInsets.displayCutout.only(WindowInsetsSides.Start),
            )
            .width(view.width.dp)
            .padding(start = view.safeAreaPadding.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        content()

        // The indicator is placed after the content, so it draws on top of the tab buttons.
        if (isIndicatorVisible.value) {
            TabIndicator(
                Modifier.fillMaxSize(),
                config = view,
                progress = progress,
            )
        }
    }
}

@Composable
internal fun TabIndicator(
    modifier: Modifier,
    config: AppConfiguration.TabBarView,
    progress: Float,
) {
    // TabIndicator is only composed once progress is positive, so the first visible value is the
    // start value and the line appears without sliding. Later changes glide over 300ms.
    val animated = animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(
            durationMillis = 300,
        ),
        label = "TabIndicator",
    )
    val view = LocalTabBarConfig.current
    // The same width is used for the stroke and, halved, for the x centre, so the line's left edge
    // sits at x 0. For example, 4dp at density 2 gives 8px with centre 4.
    val widthPx = with(LocalDensity.current) { view.indicatorWidth.dp.toPx() }
    // animated.value is read inside the draw lambda, so each animation frame only redraws through
    // drawBehind instead of recomposing.
    val draw = remember<DrawScope.() -> Unit>(widthPx, animated, view, config) {
        {
            val centerX = widthPx / 2
            val topY = animated.value
            if (topY > 0) {
                // The line runs from the animated top down by one tab button height. The round cap
                // extends it half a stroke width past each end.
                drawLine(
                    color = ComposeColor(Color.parseColor(view.textColorRegular)),
                    start = Offset(centerX, topY),
                    end = Offset(centerX, topY + config.tabButton.height.dp.toPx()),
                    strokeWidth = widthPx,
                    cap = StrokeCap.Round,
                )
            }
        }
    }

    Box(modifier.drawBehind(draw))
}

@Composable
internal fun TabBarViewPreview() {
    // HomePreview supplies the Koin context that the koinInject calls for SharedRes and the
    // configuration need.
    HomePreview {
        TabBarView(
            selectedTab = HomeTabButton.Home(koinInject()),
            tabs = listOf(
                HomeTabButton.Home(koinInject()),
                HomeTabButton.Courses(koinInject()),
                HomeTabButton.Profile(koinInject()),
            ),
            onClick = {},
        )
    }
}

@Composable
internal fun Modifier.tabBarPadding(
    enabled: Boolean,
    tabBarView: AppConfiguration.TabBarView = koinInject(),
): Modifier = if (enabled) {
    // Uses the same start cutout inset as the bar background, then pads by the bar width minus
    // bumpSize. For example, width 100 and bumpSize 20 give 80dp, so the content sits under the
    // last 20dp of the bar.
    this
        .windowInsetsPadding(
            WindowInsets.displayCutout.only(WindowInsetsSides.Start),
        )
        .padding(start = (tabBarView.width - tabBarView.bumpSize).dp)
} else {
    this
}
