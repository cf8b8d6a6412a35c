/*
 * Draws a Material button whose content is a centered row holding an optional leading icon, a text
 * label and an optional trailing icon. All styling passes straight through to Button, and the row
 * handles the spacing between the pieces. A preview shows the button with placeholder icons on
 * both sides.
 */
package com.dralanex.home.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.home.theme.homeTypography
import com.dralanex.home.theme.typographyButtonMedium

/**
 * The defaults give a white, flat button (zero default and pressed elevation) with square corners,
 * since RoundedCornerShape(0) means zero percent rounding, and 8dp padding on every side. The
 * three modifiers go to different layers: the button, the inner row and the label.
 */
@Composable
fun HomeButton(
    modifier: Modifier = Modifier,
    rowModifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    textColor: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    label: String,
    style: TextStyle = typographyButtonMedium(),
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
    elevation: ButtonElevation? = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp
    ),
    border: BorderStroke? = null,
    shape: Shape = RoundedCornerShape(0),
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    iconSpacing: Dp = 0.dp,
    edgePadding: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    onClick: () -> Unit
) {
    // The Button applies contentPadding inside its shape and border, so the row and its spacers
    // sit within that padding.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer comes only before the leading icon, so edgePadding adds space on the
            // start side alone; with 12dp, everything shifts 12dp toward the end.
            Spacer(modifier = Modifier.width(edgePadding))
            // The gap is added only together with an icon, so a button without icons puts no
            // iconSpacing next to the label.
            if (leadingIcon != null) {
                leadingIcon()
                Spacer(modifier = Modifier.width(iconSpacing))
            }
            // Overflow is Visible, so text that does not fit is drawn past its bounds instead of
            // being clipped or ellipsized; the default maxLines sets no line limit.
            HomeAutoSizeText(
                text = label,
                modifier = textModifier,
                color = textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                maxLines = maxLines,
                style = style
            )
            // The trailing icon mirrors the leading one, with the gap placed before the icon.
            if (trailingIcon != null) {
                Spacer(modifier = Modifier.width(iconSpacing))
                trailingIcon()
            }
        }
    }
}

@Composable
@MyDevices
fun HomeButtonPreview() {
    // The preview uses 16dp black squares as icons and an empty click handler; iconSpacing keeps
    // its 0dp default, so the squares sit directly against the label.
    HomeButton(
        textColor = Color.Black,
        label = "Button",
        style = homeTypography.buttonM,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        leadingIcon = { Box(modifier = Modifier.size(16.dp).background(Color.Black)) },
        trailingIcon = { Box(modifier = Modifier.size(16.dp).background(Color.Black)) }
    ) { }
}
