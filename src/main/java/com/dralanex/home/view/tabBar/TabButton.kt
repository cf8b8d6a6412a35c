/*
 * Builds tab-bar buttons in Compose, with every size, color and text style read from the config
 * that LocalTabBarConfig provides in scope. TabButton turns a tab into a title and an icon and
 * passes them as slots to BaseTabButton. BaseTabButton stacks the icon, a spacer and the title
 * inside a fixed-size clickable box. TabButtonIcon sizes the icon from the same config.
 */
package com.dralanex.home.view.tabBar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.modifier.testId
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.toColor

@Composable
fun <Tab : TabButtonConfig> TabButton(
    modifier: Modifier = Modifier,
    tab: Tab,
    selected: Boolean,
    onClick: (Tab) -> Unit
) {
    val view = LocalTabBarConfig.current
    // The text color follows tab.highlighted, while selected only swaps in selectedIcon, so a tab
    // can be selected without highlighted text. The height set here repeats the one BaseTabButton
    // applies through size.
    BaseTabButton(
        modifier = modifier
            .testId(tab.testId)
            .height(view.height.dp),
        title = {
            Text(
                text = tab.title,
                color = if (tab.highlighted) view.textColorHighlighted.toColor() else view.textColorRegular.toColor(),
                maxLines = 1,
                style = customTypography(view.textConfig)
            )
        },
        icon = {
            TabButtonIcon(
                icon = if (selected) tab.selectedIcon else tab.icon
            )
        },
        onClick = { onClick(tab) }
    )
}

@Composable
fun BaseTabButton(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    val view = LocalTabBarConfig.current
    // remember keeps one interaction source across recompositions. With indication = null, a press
    // draws no ripple.
    val source = remember { MutableInteractionSource() }
    // The start padding is applied inside the fixed width. For example, indicatorOffset 4 and
    // indicatorWidth 2 shift and narrow the centered content by 6 dp. Clicks still register on the
    // padded area because clickable comes after padding.
    Box(
        modifier = modifier
            .size(
                width = view.width.dp,
                height = view.height.dp
            )
            .padding(start = (view.indicatorOffset + view.indicatorWidth).dp)
            .clickable(
                interactionSource = source,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            icon()

            // SpaceBetween pins the icon to the top and the title to the bottom. The spacer keeps
            // at least textAndIconSpacing between them even when the height is tight.
            Spacer(
                modifier = Modifier
                    .defaultMinSize(minHeight = view.textAndIconSpacing.dp)
            )

            title()
        }
    }
}

@Composable
fun TabButtonIcon(icon: Int) {
    val view = LocalTabBarConfig.current
    // The minimum width equals iconHeight, so the icon is never narrower than it is tall.
    HomeSVGView(
        modifier = Modifier
            .widthIn(min = view.iconHeight.dp)
            .height(view.iconHeight.dp),
        icon = icon
    )
}

@Composable
@Preview
fun TabButtonPreview() {
    val context = LocalContext.current
    // The preview builds the button config from a breakpoint service bound to the preview context.
    val service = BreakpointsDeviceInfoService(context = context)
    CompositionLocalProvider(
        LocalTabBarConfig provides AppConfiguration.TabBarView.TabButtonView(service)
    ) {
        HomeAppTheme { }
    }
}
