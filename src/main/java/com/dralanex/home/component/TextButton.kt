/*
 * Builds a clickable, rounded text button for Compose whose every size, color and font comes from
 * a TextButtonConfig. BaseTextButton owns the clipping, ripple and click handling, then hands the
 * same config to a content lambda. TextButton fills that slot with one row of an optional leading
 * icon, optional text and optional trailing icon. The two icons are sized and tinted identically.
 * The preview renders two variants, the second made by copying the first config with a new tint
 * and text color.
 */
package com.dralanex.home.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.dralanex.home.R
import com.dralanex.home.shared.ui.viewconfig.common.TextButtonConfig
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

// ============================================================================================
// 2. COMPONENT: BaseTextButton (Base)
//    모든 텍스트 버튼의 터치 효과(Ripple)와 레이아웃 골격을 담당합니다.
// ============================================================================================
@Composable
fun BaseTextButton(
    modifier: Modifier = Modifier.Companion,
    config: TextButtonConfig,
    onClick: () -> Unit,
    content: @Composable (TextButtonConfig) -> Unit,
) {
    // The interaction source is remembered so one instance survives recomposition; clickable
    // reports press state into it, and the ripple reacts to that state.
    val interactionSource = remember { MutableInteractionSource() }

    // Clip comes before clickable, so the ripple is drawn inside the rounded shape, and bounded =
    // true keeps it from spreading past the box edges; a radius of 8 gives 8.dp corners for both.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(config.touchEffectBorderRadius.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = true,
                    color = config.touchEffectColor.toColor()
                ),
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The config is passed back into content, so the slot reads its layout values from the
        // same object that styled the touch effect.
        content(config)
    }
}

// ============================================================================================
// 3. COMPONENT: TextButton (Content)
//    Base를 사용하여 실제 컨텐츠를 조립합니다.
// ============================================================================================
/**
 * TextButton (Content) - 아이콘과 텍스트를 한 줄로 배치합니다.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier.Companion,
    config: TextButtonConfig,
    leadingIcon: Int? = null,
    text: String? = null,
    trailingIcon: Int? = null,
    onClick: () -> Unit
) {
    // Padding sits on the inner Row rather than on the Box, so the padded area is part of the
    // touch and ripple region. If the caller's modifier makes the Box wider than the row, the row
    // stays at the top start.
    BaseTextButton(
        modifier = modifier,
        config = config,
        onClick = onClick
    ) { config ->
        Row(
            modifier = Modifier.Companion
                .width(IntrinsicSize.Max) // Row의 너비를 내부 콘텐츠(IntrinsicSize.Max)로 제한
                .padding(
                    horizontal = config.horizontalPadding.dp,
                    vertical = config.verticalPadding.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(config.paddingBetweenTextAndIcon.dp)
        ) {
            // Leading Icon
            if (leadingIcon != null) {
                // Both icons use iconSize and iconTint, so a leading and a trailing icon always
                // match; the tint filter recolors the whole drawable with one color.
                HomeSVGView(
                    modifier = Modifier.Companion.size(config.iconSize.dp),
                    svg = leadingIcon,
                    colorFilter = ColorFilter.Companion.tint(config.iconTint.toColor())
                )
            }

            // Text
            if (text != null) {
                // A null text adds no child, so spacedBy inserts no gap for it; with only an icon
                // present there is no spacing at all, while an icon plus text gets one 8.dp gap in
                // the preview.
                Text(
                    text = text,
                    style = customTypography(typography = config.textConfig),
                )
            }

            // Trailing Icon
            if (trailingIcon != null) {
                // The trailing icon follows the text, so with both icons set the row holds three
                // children and two gaps.
                HomeSVGView(
                    modifier = Modifier.Companion.size(config.iconSize.dp),
                    svg = trailingIcon,
                    colorFilter = ColorFilter.Companion.tint(config.iconTint.toColor())
                )
            }
        }
    }
}

// ============================================================================================
// 4. PREVIEW
// ============================================================================================
@HomePreview
@Composable
fun TextButtonPreview() {
    // With these values, the first button is 12 + 16 + 8 + text width + 12 dp wide. Its height is
    // the taller of 16 dp and the text line, plus 8 dp above and 8 dp below.
    HomePreview {
        // Preview Config
        val aesComposeConfig = TextButtonConfig(getDeviceInfoService(), textColor = "#666666")

        TextButton(
            config = aesComposeConfig,
            text = "AES Compose",
            leadingIcon = R.drawable.ic_add,
            onClick = {}
        )

        // Trailing Icon Preview
        TextButton(
            config = TextButtonConfig(getDeviceInfoService(), textColor = "#0077B6"),
            text = "Next Step",
            trailingIcon = R.drawable.ic_arrow_forward,
            onClick = {}
        )
    }
}
