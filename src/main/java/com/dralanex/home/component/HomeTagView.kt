/*
 * Shows a text label inside a Card whose corner radius and background color come from the caller;
 * modifier shapes and sizes the card, while textModifier applies only to the inner text.
 */
package com.dralanex.home.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.home.theme.homeTypography
import com.dralanex.home.view.service.HomePreview

@Composable
public fun HomeTagView(
@Suppress("ParameterListSpacing")
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    title: String,
    textStyle: TextStyle,
    background: Color = Color.Red,
    radius: Dp = 0.dp,
) {

    // With the defaults the card is red with square corners, since a radius of 0 dp gives no
    // rounding.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(radius),
        backgroundColor = background,
        content = {
            Text(
                text = title,
                modifier = textModifier,
                style = textStyle
            )
        }
    )
}


@HomePreview
@Composable
public fun HomeTagPreview() {
    HomePreview {
        HomeTagView(title = "Home Tag", textStyle = homeTypography.titleS)
    }
}
