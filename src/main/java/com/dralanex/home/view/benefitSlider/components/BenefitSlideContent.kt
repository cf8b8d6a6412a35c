/*
 * Renders one benefit slide as a centered title and subtitle above an artwork area that takes the
 * remaining height. Orientation decides which title, subtitle and artwork variant are shown, and
 * the benefit-slider device class picks the typography, spacing and padding. Artwork comes either
 * from bundled drawables, chosen by device class, orientation and a language suffix on the artwork
 * name, or from a remote URL loaded through Coil. In previews, remote artwork is replaced by a
 * rounded placeholder surface.
 */
package com.dralanex.home.view.benefitSlider.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations

import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byOrientation
import com.dralanex.home.shared.feature.benefitSlider.BenefitSlide
import com.dralanex.home.shared.feature.benefitSlider.BenefitSlideArtwork
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderTestIds
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.benefit_slider_artists_landscape
import com.dralanex.home.shared.resources.benefit_slider_artists_landscape_ja
import com.dralanex.home.shared.resources.benefit_slider_artists_portrait
import com.dralanex.home.shared.resources.benefit_slider_artists_portrait_ja
import com.dralanex.home.shared.resources.benefit_slider_artists_tablet
import com.dralanex.home.shared.resources.benefit_slider_artists_tablet_ja
import com.dralanex.home.view.benefitSlider.byBenefitSliderDeviceClass
import com.dralanex.home.view.service.compositionlocal.sharedRes

import org.jetbrains.compose.resources.painterResource

/**
 * Share of the artwork box width that the image may use. For a 400dp-wide box, portrait artwork
 * gets about 347dp and landscape artwork 324dp.
 */
private const val PORTRAIT_ARTWORK_WIDTH = 0.868f
private const val LANDSCAPE_ARTWORK_WIDTH = 0.810f
/**
 * Bundled artwork whose name ends with this suffix maps to the Japanese drawable variants in
 * drawable().
 */
private const val JAPANESE_SUFFIX = "_ja"

/**
 * Fills all the space it is given and tags the column with a test id built from slide.id, so each
 * slide can be found on its own in UI tests. When not in portrait, the landscape title and
 * subtitle are shown.
 */
@Composable
fun BenefitSlideContent(
    slide: BenefitSlide,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // Read once so both localize calls below use the same value.
    val sharedRes = sharedRes
    val isPortrait = byOrientation(portrait = true, landscape = false)

    val titleStyle = byBenefitSliderDeviceClass(
        phone = theme.typography.titleL,
        tablet = theme.typography.headlineM,
        largeTablet = theme.typography.headlineXL,
    )
    val subtitleStyle = byBenefitSliderDeviceClass(
        phone = theme.typography.bodyM,
        tablet = theme.typography.bodyL,
        largeTablet = theme.typography.bodyXL,
    )
    val titleSubtitleSpacing = byBenefitSliderDeviceClass(
        phone = theme.spacing.s8,
        largeTablet = theme.spacing.s16,
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .testIdContainer(BenefitSliderTestIds.slide(slide.id)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DSText(
            modifier = Modifier.fillMaxWidth(),
            text = sharedRes.localize(if (isPortrait) slide.title else slide.titleLandscape),
            style = titleStyle,
            color = theme.colors.textPrimary,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(titleSubtitleSpacing))

        DSText(
            modifier = Modifier.fillMaxWidth(),
            text = sharedRes.localize(if (isPortrait) slide.subtitle else slide.subtitleLandscape),
            style = subtitleStyle,
            color = theme.colors.textPrimary,
            textAlign = TextAlign.Center,
        )

        // The phone padding depends on orientation as well as device class, so the artwork gets
        // more vertical room around it in one orientation than the other.
        val artworkVerticalPadding = byBenefitSliderDeviceClass(
            phone = byOrientation(theme.spacing.s48, theme.spacing.s16),
            tablet = theme.spacing.s72,
        )

        val artworkWidthFraction = byOrientation(
            portrait = PORTRAIT_ARTWORK_WIDTH,
            landscape = LANDSCAPE_ARTWORK_WIDTH,
        )

        // weight(1f) gives this box only the height left after the two texts and the spacer, so
        // the artwork shrinks to fit instead of pushing the text out of view.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(vertical = artworkVerticalPadding),
            contentAlignment = Alignment.Center,
        ) {
            // The image is bounded to a fraction of the width and the full padded height.
            // ContentScale.Fit inside it keeps the aspect ratio within those bounds.
            BenefitSlideArtworkImage(
                artwork = slide.artwork,
                isPortrait = isPortrait,
                modifier = Modifier
                    .fillMaxWidth(artworkWidthFraction)
                    .fillMaxHeight(),
            )
        }
    }
}

@Composable
private fun BenefitSlideArtworkImage(
    artwork: BenefitSlideArtwork,
    isPortrait: Boolean,
    modifier: Modifier = Modifier,
) {
    // Bundled artwork is resolved locally. Remote artwork is fetched by URL, except in inspection
    // mode.
    when (artwork) {
        is BenefitSlideArtwork.Bundled -> {
            Image(
                painter = painterResource(drawable(artwork, isPortrait)),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Fit,
            )
        }

        is BenefitSlideArtwork.Remote -> {
            // Previews can't load remote images, so show a placeholder surface instead.
            if (LocalInspectionMode.current) {
                val theme = LocalDSTheme.current
                Box(
                    modifier = modifier.background(
                        color = theme.colors.secondary5,
                        shape = RoundedCornerShape(theme.radius.cardSurface),
                    ),
                )
                // Returning here means AsyncImage is never composed in inspection mode, so no
                // request is built there.
                return
            }

            val context = LocalContext.current
            // Remote artwork has its own URL for each orientation, which follows the same
            // isPortrait flag as the text.
            val url = if (isPortrait) artwork.portraitUrl else artwork.landscapeUrl
            // The loaded image goes through TrimTransparentEdgesTransformation before it is scaled
            // with Fit.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(url)
                    .transformations(TrimTransparentEdgesTransformation)
                    .build(),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Maps bundled artwork to one of six drawables. Only the name suffix, the device class and
 * isPortrait affect the choice.
 */
@Composable
private fun drawable(
    bundled: BenefitSlideArtwork.Bundled,
    isPortrait: Boolean
): org.jetbrains.compose.resources.DrawableResource {
    val isJa = bundled.name.endsWith(JAPANESE_SUFFIX)
    val isTablet = byBenefitSliderDeviceClass(
        phone = false,
        tablet = true,
    )

    // The tablet cases are checked first, so on tablets orientation does not matter. For example,
    // a name ending in the suffix on a landscape phone gives isTablet false, isPortrait false and
    // isJa true, which selects the landscape Japanese drawable.
    return when {
        isTablet && isJa -> HomeRes.drawable.benefit_slider_artists_tablet_ja
        isTablet -> HomeRes.drawable.benefit_slider_artists_tablet
        isPortrait && isJa -> HomeRes.drawable.benefit_slider_artists_portrait_ja
        isPortrait -> HomeRes.drawable.benefit_slider_artists_portrait
        isJa -> HomeRes.drawable.benefit_slider_artists_landscape_ja
        else -> HomeRes.drawable.benefit_slider_artists_landscape
    }
}
