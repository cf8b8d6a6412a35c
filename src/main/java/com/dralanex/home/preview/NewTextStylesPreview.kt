/*
 * Registers an IDE preview showing the PreviewTypographyV1 type sample inside the HomePreview
 * wrapper.
 */
package com.dralanex.home.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dralanex.home.view.service.HomePreview

@Preview
@Composable
fun NewTextStylesPreview() {
    HomePreview {
        PreviewTypographyV1()
    }
}
