/*
 * Renders a typography sample sheet for previews. PreviewTypographyV1 wraps a blue LazyRow that
 * holds one item. PreviewList builds a TypographyConfig and lays out nine named TextConfig entries
 * in three columns. PreviewText draws each label in its own style through customTypography. Every
 * style comes from the same TypographyConfig instance, so all samples share one device info
 * source.
 */
package com.dralanex.home.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfig
import com.dralanex.home.theme.customTypography
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService

/**
 * Draws a label in the style that customTypography derives from config. The 8.dp vertical padding
 * adds to the 12.dp spacing that the enclosing column puts between samples.
 */
@Composable
fun PreviewText(
    name: String,
    config: TextConfig,
) {
    Text(
        text = name,
        style = customTypography(config),
        textAlign = TextAlign.Justify,
        modifier =
            Modifier
                .padding(vertical = 8.dp),
    )
}

@Composable
fun PreviewList(deviceName: String) {
    // Built once per composition from getDeviceInfoService, so every sample and the heading draw
    // on the same device info.
    val config = TypographyConfig(getDeviceInfoService())
    // Each inner list becomes one column, from left to right: titles, paragraphs, buttons. The
    // order of the pairs sets the top-to-bottom order within a column.
    val sizes: List<List<Pair<String, TextConfig>>> =
        listOf(
            listOf(
                "TitleLarge" to config.titleLarge,
                "TitleMedium" to config.titleMedium,
                "TitleXSmall" to config.titleXSmall,
            ),
            listOf(
                "ParagraphLarge" to config.paragraphLarge,
                "ParagraphMedium" to config.paragraphMedium,
                "ParagraphSmall" to config.paragraphSmall,
            ),
            listOf(
                "ButtonLarge" to config.buttonLarge,
                "ButtonMedium" to config.buttonMedium,
                "ButtonSmall" to config.buttonSmall,
            ),
        )

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.White),
    ) {
        Text(
            text = deviceName,
            style =
                customTypography(config.titleMedium),
        )

        Spacer(Modifier.height(32.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            sizes.forEach { categoryList ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The destructured config here is the pair's TextConfig, and it shadows the
                    // outer TypographyConfig inside this lambda.
                    categoryList.forEach { (label, config) ->
                        PreviewText(label, config)
                    }
                }
            }
        }
    }
}

@Composable
fun PreviewTypographyV1() {
    HomePreview {
        LazyRow(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .background(Color.Blue)
                    .fillMaxSize(),
        ) {
            // The device name is only a heading, since the styles still come from
            // getDeviceInfoService. The \n puts the density on a second line.
            item { PreviewList(deviceName = "Samsung S10e \n Medium Density") }
        }
    }
}
