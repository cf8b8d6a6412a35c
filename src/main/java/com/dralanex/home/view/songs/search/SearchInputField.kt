/*
 * A Compose search box that restyles itself from one config depending on whether it is active, and
 * accepts typing only while active. BasicTextField handles editing, and its decoration lambda
 * stacks a bordered background, a leading search icon, an optional trailing clear icon and a text
 * area. In that text area the placeholder sits under the editable text. The preview sends each
 * query change into a repository search flow through the preview harness.
 */
package com.dralanex.home.view.songs.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Dralanex.Home.Shared.R
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.ui.viewconfig.common.SearchInputFieldConfig
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

@Composable
fun SearchInputField(
    modifier: Modifier = Modifier,
    isActive: Boolean,
    config: SearchInputFieldConfig,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    query: String = "",
    placeholder: String = "",
    interactionSource: MutableInteractionSource? = null,
    onQueryChange: (String) -> Unit = {},
    onClear: () -> Unit = {},
) {
    // All styling below reads from this one choice, so flipping isActive changes the border,
    // colors, paddings and icons together.
    val configuration = if(isActive) config.active else config.inactive
    // This reduces to !isActive || query.isEmpty(). An inactive field shows the placeholder even
    // when it holds a query: inactive with "Searc" shows the placeholder, and displayQueryText
    // below is "".
    val displayPlaceholderText = !isActive || (isActive && query.isEmpty())
    val displayClearIcon = isActive && query.isNotEmpty()

    // An inactive field displays no text, so a stored query never shows through behind the
    // placeholder.
    val displayQueryText = if(isActive) query else ""
    // An inactive field ignores input
    val onQueryChangeHandler = if(isActive) onQueryChange else remember { { _: String -> } }

    // While inactive the field holds no text, so its style follows the placeholder config.
    val textStyle = if(isActive) customTypography(configuration.queryTextConfig)
        else customTypography(configuration.placeholderTextConfig)
    // The cursor is painted in the configured cursor color.
    val brush = SolidColor(configuration.textCursorColor.toColor())

    BasicTextField(
        value = displayQueryText,
        onValueChange = onQueryChangeHandler,
        modifier = modifier,
        enabled = isActive,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = brush
    ) { innerTextField ->
        Box(contentAlignment = Alignment.Center){
            // The clip and the border share one shape so their rounded corners line up.
            val shape = RoundedCornerShape(configuration.borderRadius.dp)
            // matchParentSize makes this background follow the size of its siblings without adding
            // to it. The fill is inset by half the border thickness, so a 2dp border gives a 1dp
            // inset.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape = shape)
                    .border(
                        width = configuration.borderThickness.dp,
                        color = configuration.borderColor.toColor(),
                        shape = shape
                    )
                    .padding((configuration.borderThickness / 2f).dp)
                    .background(configuration.backgroundColor.toColor()),
                contentAlignment = Alignment.TopStart
            ) {}
            // The search icon is pinned to the start edge. Its start padding, size and end padding
            // add up to the start padding of the text box below.
            HomeSVGView(
                modifier = Modifier
                    .padding(
                        start = configuration.horizontalContentPadding.dp,
                        end = configuration.iconToTextPadding.dp
                    )
                    .size(configuration.searchIconSize.dp)
                    .align(Alignment.CenterStart),
                colorFilter = ColorFilter.tint(configuration.searchIconTint.toColor()),
                svg = R.drawable.search
            )
            // The clear icon appears only while active with a nonempty query. Tapping it only
            // calls onClear, so the caller must empty the query for the icon to go away.
            if(displayClearIcon)
                HomeSVGView(
                    modifier = Modifier
                        .padding(
                            start = configuration.iconToTextPadding.dp,
                            end = configuration.horizontalContentPadding.dp
                        )
                        .size(configuration.clearIconSize.dp)
                        .align(Alignment.CenterEnd)
                        .clickable { onClear() },
                    colorFilter = ColorFilter.tint(configuration.clearIconTint.toColor()),
                    svg = R.drawable.cross_icon
                )
            // The text box leaves room for the icons. With horizontal 16, search icon 24 and gap
            // 8, text starts 48dp from the start edge. The end padding grows only while the clear
            // icon is displayed.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        start =
                            configuration.horizontalContentPadding.dp+
                                    configuration.searchIconSize.dp+
                                    configuration.iconToTextPadding.dp,
                        end =
                            configuration.horizontalContentPadding.dp+
                                    if(displayClearIcon) (configuration.clearIconSize.dp+configuration.iconToTextPadding.dp) else 0.dp,
                        top = configuration.verticalContentPadding.dp,
                        bottom = configuration.verticalContentPadding.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder is hidden with alpha rather than removed. It keeps its layout
                // space, and the text box does not resize as typing starts.
                Text(
                    modifier = Modifier.alpha(if(displayPlaceholderText) 1f else 0f).widthIn(min = 0.dp),
                    text = placeholder,
                    color = configuration.placeholderTextConfig.textColor.toColor(),
                    style = customTypography(configuration.placeholderTextConfig),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The editable text is drawn after the placeholder, at the same top-start
                // position, so it sits on top.
                innerTextField()
            }
        }
    }
}

@Preview
@Composable
fun SearchInputFieldViewPreview() = HomePreview {
    // An active field with a typed query; typing and clearing do nothing in the preview.
    SearchInputField(
        isActive = true,
        config = SearchInputFieldConfig(getDeviceInfoService()),
        query = "Searc",
        placeholder = "Search Song",
    )
}
