/*
 * Renders a title that ellipsizes after two lines by default and becomes clickable only when an
 * onClick handler is passed.
 */
package com.dralanex.home.component

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.dralanex.home.theme.homeTypography

@Composable
public fun HomeTitle(
    @Suppress("ParameterListSpacing")
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = Color.Unspecified,
    textStyle: TextStyle,
    textOverflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null,
    maxLines: Int = 2,
    onClick: (() -> Unit)? = null,
) {
    // A null handler leaves the caller's modifier untouched, so plain titles get no click handling
    // or ripple.
    val clickModifier = if (onClick != null)
        modifier.clickable { onClick() }
    else modifier

    // textColor defaults to Unspecified, so Text then takes its color from textStyle.
    Text(
        text = text,
        modifier = clickModifier,
        color = textColor,
        style = textStyle,
        textAlign = textAlign,
        overflow = textOverflow,
        maxLines = maxLines
    )
}


@HomePreview
@Composable
private fun HomeTitlePreview() {
    // The trailing empty lambda binds to onClick, so the preview title is clickable but does
    // nothing.
    HomeTitle(text = "Home Title", textStyle = homeTypography.titleS, textColor = Color.Black) {
    }
}
