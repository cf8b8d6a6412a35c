/*
 * Renders one slide of the benefit slider in Compose: a centred title, an optional subtitle, and a
 * weighted area below that shows either a song carousel with a badge or an artwork illustration.
 * Type styles, spacing and sizes come from byBenefitSliderDeviceClass, and the side and top
 * padding are each the larger of a design value and the system safe inset. The illustration draws
 * a static image and may lay a Lottie animation over a fractional slot of it. For a slide with a
 * clip, it reports the clip URL through onClipRequested and plays whatever local file clipFiles
 * holds for that URL. isCurrent decides whether animations and video play.
 */
package com.dralanex.home.view.benefitSlider.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.Dralanex.Home.Shared.R
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.feature.benefitSlider.BenefitSlideClipFormat
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderTestIds
import com.dralanex.home.shared.feature.benefitSlider.UpdatedBenefitSlide
import com.dralanex.home.shared.feature.benefitSlider.UpdatedBenefitSlideAnimation
import com.dralanex.home.shared.feature.benefitSlider.UpdatedBenefitSlideArtwork
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.benefit_slider_trusted_by
import com.dralanex.home.shared.resources.benefit_slider_updated_first_week_phone
import com.dralanex.home.shared.resources.benefit_slider_updated_first_week_tablet
import com.dralanex.home.shared.resources.benefit_slider_updated_listens_phone
import com.dralanex.home.shared.resources.benefit_slider_updated_listens_tablet
import com.dralanex.home.shared.resources.benefit_slider_updated_listens_video_intro_phone
import com.dralanex.home.shared.resources.benefit_slider_updated_listens_video_intro_tablet
import com.dralanex.home.shared.resources.benefit_slider_updated_listens_video_phone
import com.dralanex.home.shared.resources.benefit_slider_updated_listens_video_tablet
import com.dralanex.home.view.benefitSlider.byBenefitSliderDeviceClass
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Entry point for one slide. clipFiles and onClipRequested are only passed down to the
 * illustration, so the caller owns clip downloading and feeds results back through the map.
 */
@Composable
internal fun UpdatedBenefitSlideContent(
    slide: UpdatedBenefitSlide,
    isCurrent: Boolean,
    clipFiles: Map<String, String>,
    onClipRequested: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = LocalDSTheme.current.spacing
    val typography = LocalDSTheme.current.typography
    val colors = LocalDSTheme.current.colors
    val sharedRes = getSharedRes()
    // Only phone and tablet values are given here, unlike the style and spacing lookups below that
    // also name a large-tablet value.
    val isTablet = byBenefitSliderDeviceClass(
        phone = false,
        tablet = true,
    )

    val titleStyle =
        byBenefitSliderDeviceClass(
            phone = typography.titleXL,
            tablet = typography.headlineM,
            largeTablet = typography.headlineXL,
        )
    val subtitleStyle =
        byBenefitSliderDeviceClass(
            phone = typography.bodyM,
            tablet = typography.bodyL,
            largeTablet = typography.bodyXL,
        )
    val titleTopSpace = byBenefitSliderDeviceClass(
        spacing.s12,
        spacing.s8,
        spacing.s16,
    )
    val artworkTopSpace = byBenefitSliderDeviceClass(
        44.dp,
        spacing.s32 + spacing.s16,
        spacing.s32 + spacing.s64,
    )
    // The tablet value, s80 plus s24, is wider than the large-tablet value, s80.
    val horizontalPadding = byBenefitSliderDeviceClass(
        spacing.s24,
        spacing.s80 + spacing.s24,
        spacing.s80,
    )
    val topPadding = spacing.s72

    // Each side uses whichever is larger, the design padding or the safe inset, so text never sits
    // under system bars or cutouts and never loses its design margin when the inset is small.
    val safePadding = dsAppSafeInsets().asPaddingValues()
    val layoutDirection = LocalLayoutDirection.current
    val startPadding =
        maxOf(
            horizontalPadding,
            safePadding.calculateStartPadding(layoutDirection),
        )
    val topSafePadding = maxOf(topPadding, safePadding.calculateTopPadding())
    val endPadding =
        maxOf(
            horizontalPadding,
            safePadding.calculateEndPadding(layoutDirection),
        )

    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(
                    start = startPadding,
                    top = topSafePadding,
                    end = endPadding,
                ).testIdContainer(BenefitSliderTestIds.slide(slide.id)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DSText(
            text = sharedRes.localize(slide.title),
            modifier = Modifier.fillMaxWidth(),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            style = titleStyle,
        )
        // Copied to a local so the null check smart-casts; the Spacer before the subtitle exists
        // only when there is a subtitle.
        val subtitle = slide.subtitle
        if (subtitle != null) {
            Spacer(Modifier.height(titleTopSpace))
            DSText(
                text = sharedRes.localize(subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
                style = subtitleStyle,
            )
        }

        Spacer(Modifier.height(artworkTopSpace))

        // weight(1f) gives the illustration or songs all height left after the texts and spacers.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopCenter,
        ) {
            val artwork = slide.artwork
            // Songs take priority over artwork; a slide with neither leaves this box empty.
            if (slide.songs.isNotEmpty()) {
                UpdatedBenefitSlideSongs(slide, isCurrent)
            } else if (artwork != null) {
                UpdatedBenefitSlideIllustration(
                    artwork = artwork,
                    animation = slide.animation,
                    clipUrl = slide.clip?.url(isTablet, BenefitSlideClipFormat.WebP),
                    clipFiles = clipFiles,
                    onClipRequested = onClipRequested,
                    isTablet = isTablet,
                    isCurrent = isCurrent,
                )
            }
        }
    }
}

/**
 * Chooses between a clip player and a static image with an optional Lottie overlay. The Steps
 * animation fills the whole artwork (FULL_ARTWORK_SLOT), and that case uses the phone drawable,
 * phone size and a scale of 1 even on tablets.
 */
@Composable
private fun UpdatedBenefitSlideIllustration(
    artwork: UpdatedBenefitSlideArtwork,
    animation: UpdatedBenefitSlideAnimation?,
    clipUrl: String?,
    clipFiles: Map<String, String>,
    onClipRequested: (String) -> Unit,
    isTablet: Boolean,
    isCurrent: Boolean,
) {
    val rawRes = animation?.let(::animationRawRes)
    val slot = animation?.let { animationSlot(it, isTablet) }
    val isFullArtwork = slot == FULL_ARTWORK_SLOT
    val artworkPainter = painterResource(artworkDrawable(artwork, isTablet && !isFullArtwork))
    // On tablets slideScale gives 1 and on large tablets 1.2. For example, ListensVideo on a large
    // tablet has a size of 820/1.2 by 314.3/1.2, about 683.3 by 261.9 dp, and scaling by 1.2
    // restores 820 by 314.3.
    val illustrationScale = if (isFullArtwork) 1f else 1f.slideScale()
    val illustrationSize = artworkSize(artwork, isTablet && !isFullArtwork) * illustrationScale
    // A full-artwork animation is skipped in inspection mode, such as previews, so the static
    // image shows there instead. TrustedBy has no slot, so it never animates on this path.
    val showsLottie = rawRes != null && slot != null && !(isFullArtwork && LocalInspectionMode.current)

    // Keyed on the URL, so the request fires once each time this enters composition with a new
    // URL, not on every recomposition.
    if (clipUrl != null) {
        LaunchedEffect(clipUrl) {
            onClipRequested(clipUrl)
        }
    }

    // Tablets cap the box at the computed size. Phones only get the aspect ratio and take the full
    // width, so FirstWeek at 327 by 488.5 becomes about 0.669 wide per unit of height.
    Box(
        modifier = Modifier
            .then(
                if (isTablet) {
                    Modifier.sizeIn(
                        maxWidth = illustrationSize.width,
                        maxHeight = illustrationSize.height,
                    )
                } else {
                    Modifier
                },
            )
            .aspectRatio(
                illustrationSize.width / illustrationSize.height,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The artwork painter is passed as introStill and the video-intro drawable as still.
        // clipFile stays null until clipFiles gains an entry for this URL.
        if (clipUrl != null) {
            val clip = painterResource(
                if (isTablet) HomeRes.drawable.benefit_slider_updated_listens_video_intro_tablet
                else HomeRes.drawable.benefit_slider_updated_listens_video_intro_phone,
            )
            BenefitSliderVideo(
                clipFile = clipFiles[clipUrl],
                introStill = artworkPainter,
                still = clip,
                isPlaying = isCurrent,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // The image is hidden only when a full-artwork Lottie draws over it. A slotted
            // animation needs the image underneath.
            if (!(showsLottie && isFullArtwork)) {
                Image(
                    painter = artworkPainter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            // rawRes and slot are checked again so they smart-cast to non-null inside the block.
            if (showsLottie && rawRes != null && slot != null) {
                BoxWithConstraints(Modifier.fillMaxSize()) {
                    // The slot fractions scale by the measured box. On the phone slot in a 327 by
                    // 488.5 box, the animation sits at x 0.3257×327 ≈ 106.5 and y 0.6397×488.5 ≈
                    // 312.5, measuring about 114 by 176 dp and ending at the bottom edge.
                    UpdatedBenefitSlideLottie(
                        rawRes = rawRes,
                        startFrame = animation?.startFrame ?: 0,
                        isPlaying = isCurrent,
                        modifier = Modifier
                            .offset(x = maxWidth * slot.left, y = maxHeight * slot.top)
                            .size(width = maxWidth * slot.width, height = maxHeight * slot.height),
                    )
                }
            }
        }
    }
}

/**
 * Plays a raw-resource Lottie in a loop while isPlaying is true, and otherwise holds it still on
 * startFrame.
 */
@Composable
private fun UpdatedBenefitSlideLottie(
    rawRes: Int,
    startFrame: Int,
    isPlaying: Boolean,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Loaded synchronously during composition and kept per rawRes. value is null when loading
    // fails.
    val composition = remember(rawRes) {
        LottieCompositionFactory.fromRawResSync(context, rawRes).value
    }
    // The clip starts at startFrame, so every loop restarts there rather than at frame 0.
    val clipSpec = remember(startFrame) { LottieClipSpec.Frame(startFrame) }
    // Called before the null return so the composition makes the same calls whether or not the
    // composition loaded. restartOnPlay makes each new play start the clip again.
    val progress = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        iterations = LottieConstants.IterateForever,
        restartOnPlay = true,
        clipSpec = clipSpec,
    )
    // A failed load draws nothing.
    if (composition == null) return
    // Converts the frame to the 0 to 1 progress LottieAnimation expects, so a paused slide shows
    // its start frame instead of wherever playback stopped.
    val staticProgress = remember(startFrame, composition) {
        composition.getProgressForFrame(startFrame.toFloat())
    }

    // The progress lambda is read at draw time, so switching between live and static progress
    // needs no new composition of this call.
    LottieAnimation(
        composition = composition,
        progress = {
            if (isPlaying) {
                progress.value
            } else {
                staticProgress
            }
        },
        modifier = modifier,
    )
}

/**
 * Starts background loads of every animation. Lottie caches compositions per raw resource, so the
 * later synchronous loads can reuse them.
 */
internal fun warmUpdatedBenefitSlideAnimations(context: Context) {
    UpdatedBenefitSlideAnimation.entries.forEach { animation ->
        LottieCompositionFactory.fromRawRes(context, animationRawRes(animation))
    }
}

private fun animationRawRes(animation: UpdatedBenefitSlideAnimation): Int =
    when (animation) {
        UpdatedBenefitSlideAnimation.FirstWeekCalendar -> R.raw.benefit_slider_first_week_calendar
        UpdatedBenefitSlideAnimation.TrustedBy -> R.raw.benefit_slider_trusted_by
        UpdatedBenefitSlideAnimation.Steps -> R.raw.benefit_slider_steps
    }

/**
 * A null slot means the animation has no overlay position on the artwork.
 */
private fun animationSlot(
    animation: UpdatedBenefitSlideAnimation,
    isTablet: Boolean,
): AnimationSlot? =
    when (animation) {
        UpdatedBenefitSlideAnimation.FirstWeekCalendar ->
            if (isTablet) TABLET_ANIMATION_SLOT else PHONE_ANIMATION_SLOT
        UpdatedBenefitSlideAnimation.TrustedBy -> null
        UpdatedBenefitSlideAnimation.Steps -> FULL_ARTWORK_SLOT
    }

/**
 * Scales the song layout to the available width relative to PHONE_COLUMN_WIDTH. On a phone 360 dp
 * wide the scale is 360/327 ≈ 1.10. Tablets get 1 and large tablets 1.2, whatever the width.
 */
@Composable
private fun UpdatedBenefitSlideSongs(
    slide: UpdatedBenefitSlide,
    isCurrent: Boolean,
) {
    BoxWithConstraints(contentAlignment = Alignment.TopCenter) {
        UpdatedBenefitSlideSongs(
            slide = slide,
            isCurrent = isCurrent,
            scale = (maxWidth / PHONE_COLUMN_WIDTH).slideScale(),
        )
    }
}

@Composable
private fun UpdatedBenefitSlideSongs(
    slide: UpdatedBenefitSlide,
    isCurrent: Boolean,
    scale: Float,
) {
    val spacing = LocalDSTheme.current.spacing
    val badgePainter = painterResource(HomeRes.drawable.benefit_slider_trusted_by)
    // On the tablet class, where scale is 1, the badge is 202×0.96 by 131×0.96, about 193.9 by
    // 125.8 dp.
    val badgeSize = BADGE_SIZE * byBenefitSliderDeviceClass(
        phone = 1f,
        tablet = TABLET_BADGE_SCALE,
    ) * scale

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        BenefitSliderSongCarousel(
            songs = slide.songs,
            layout =
                byBenefitSliderDeviceClass(
                    phone = BenefitSliderSongCarouselLayout.Phone,
                    tablet = BenefitSliderSongCarouselLayout.Tablet,
                ).scaledBy(scale),
            isPlaying = isCurrent,
        )
        // This spacer keeps the badge below the carousel.
        Spacer(
            Modifier.height(
                byBenefitSliderDeviceClass(
                    phone = spacing.s40,
                    tablet = spacing.s32,
                    largeTablet = spacing.s40,
                ),
            ),
        )
        val animation = slide.animation
        // In inspection mode the static badge image replaces the Lottie.
        val rawRes = animation?.let(::animationRawRes)?.takeUnless { LocalInspectionMode.current }
        // weight with fill = false lets the badge shrink to the height left under the carousel but
        // never grow past badgeSize.
        val modifier =
            Modifier
                .weight(1f, fill = false)
                .sizeIn(
                    maxWidth = badgeSize.width,
                    maxHeight = badgeSize.height,
                )
        // The Lottie gets the badge's aspect ratio, while the image keeps its own through
        // ContentScale.Fit.
        if (rawRes != null) {
            UpdatedBenefitSlideLottie(
                rawRes = rawRes,
                startFrame = animation?.startFrame ?: 0,
                isPlaying = isCurrent,
                modifier = modifier.aspectRatio(badgeSize.width / badgeSize.height),
            )
        } else {
            Image(
                painter = badgePainter,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * The receiver is used only on phones. Tablets get 1 and large tablets TABLET_LARGE_SCALE.
 */
@Composable
private fun Float.slideScale(): Float =
    byBenefitSliderDeviceClass(
        phone = this,
        tablet = 1f,
        largeTablet = TABLET_LARGE_SCALE,
    )

private fun artworkDrawable(
    artwork: UpdatedBenefitSlideArtwork,
    isTablet: Boolean,
): DrawableResource =
    when (artwork) {
        UpdatedBenefitSlideArtwork.ListensVideo ->
            if (isTablet) {
                HomeRes.drawable.benefit_slider_updated_listens_video_tablet
            } else {
                HomeRes.drawable.benefit_slider_updated_listens_video_phone
            }
        UpdatedBenefitSlideArtwork.Listens ->
            if (isTablet) {
                HomeRes.drawable.benefit_slider_updated_listens_tablet
            } else {
                HomeRes.drawable.benefit_slider_updated_listens_phone
            }
        UpdatedBenefitSlideArtwork.FirstWeek ->
            if (isTablet) {
                HomeRes.drawable.benefit_slider_updated_first_week_tablet
            } else {
                HomeRes.drawable.benefit_slider_updated_first_week_phone
            }
    }

/**
 * Tablet sizes are the large-tablet sizes divided by 1.2, so the large-tablet class gets them back
 * by multiplying with slideScale.
 */
private fun artworkSize(
    artwork: UpdatedBenefitSlideArtwork,
    isTablet: Boolean,
): DpSize =
    if (isTablet) {
        largeTabletArtworkSize(artwork) / TABLET_LARGE_SCALE
    } else {
        phoneArtworkSize(artwork)
    }

/**
 * Design sizes in dp. Only their ratio matters on phones, where the box fills the width.
 */
private fun phoneArtworkSize(artwork: UpdatedBenefitSlideArtwork): DpSize =
    when (artwork) {
        UpdatedBenefitSlideArtwork.ListensVideo -> DpSize(327.dp, 346.4.dp)
        UpdatedBenefitSlideArtwork.Listens -> DpSize(326.dp, 386.dp)
        UpdatedBenefitSlideArtwork.FirstWeek -> DpSize(327.dp, 488.5.dp)
    }

/**
 * Large-tablet design sizes. They cap the box after division by TABLET_LARGE_SCALE and the later
 * slideScale multiplication.
 */
private fun largeTabletArtworkSize(artwork: UpdatedBenefitSlideArtwork): DpSize =
    when (artwork) {
        UpdatedBenefitSlideArtwork.ListensVideo -> DpSize(820.dp, 314.3.dp)
        UpdatedBenefitSlideArtwork.Listens -> DpSize(810.dp, 271.dp)
        UpdatedBenefitSlideArtwork.FirstWeek -> DpSize(1206.dp, 459.dp)
    }

// Slots give the animation's position and size as fractions of the artwork.
private val FULL_ARTWORK_SLOT = AnimationSlot(0f, 0f, 1f, 1f)

/**
 * Fractions of the phone FirstWeek artwork. top plus height is 1, so the animation touches the
 * bottom edge.
 */
private val PHONE_ANIMATION_SLOT =
    AnimationSlot(
        left = 0.32568806f,
        top = 0.6397134f,
        width = 0.34862384f,
        height = 0.3602866f,
    )

/**
 * Fractions of the tablet artwork; top plus height is about 0.847.
 */
private val TABLET_ANIMATION_SLOT =
    AnimationSlot(
        left = 0.6252902f,
        top = 0.24008714f,
        width = 0.14900497f,
        height = 0.6069717f,
    )

/**
 * Matches the 327 dp width of the phone artwork, so a phone of that width gets scale 1.
 */
private val PHONE_COLUMN_WIDTH = 327.dp
private val BADGE_SIZE = DpSize(202.dp, 131.dp)
/**
 * Shrinks the badge on tablets relative to the phone size.
 */
private const val TABLET_BADGE_SCALE = 0.96f
/**
 * Links the tablet artwork size to the large-tablet one and scales large-tablet illustrations and
 * songs.
 */
private const val TABLET_LARGE_SCALE = 1.2f

/** Where an animation sits on its artwork: position and size as fractions of the artwork size. */
private data class AnimationSlot(
    val left: Float,
    val top: Float,
    val width: Float,
    val height: Float,
)
