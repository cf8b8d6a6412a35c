/*
 * Renders a subscription paywall in Jetpack Compose and reports every user choice back as a
 * PaywallAction. PaywallScreen collects the view model's state, notifies it once when the screen
 * first composes, turns system back into Close when gesture dismissal is off, and hands state and
 * dispatch to PaywallView. PaywallView holds no state of its own: it draws optional background art
 * under the content and then picks either a two-column landscape layout or a single scrolling
 * portrait column. Both layouts share PlansAndCta, which shows a spinner, an error with retry, or
 * the product list with the purchase button. The preview functions call PaywallView with fixed
 * states built by previewState and a no-op dispatch.
 */
package com.dralanex.home.view.paywall

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.DSTopBarStyle
import com.dralanex.designsystem.components.LocalGestureDismissAllowed
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.components.topBarL
import com.dralanex.designsystem.components.topBarM
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.designsystem.theme.byOrientation
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.subscriptions.BillingPeriod
import com.dralanex.home.shared.data.repository.subscriptions.BillingPeriodUnit
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionProduct
import com.dralanex.home.shared.feature.paywall.PaywallAction
import com.dralanex.home.shared.feature.paywall.PaywallBrand
import com.dralanex.home.shared.feature.paywall.PaywallCta
import com.dralanex.home.shared.feature.paywall.PaywallState
import com.dralanex.home.shared.feature.paywall.PaywallTestIds
import com.dralanex.home.shared.feature.paywall.PaywallViewModel
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.paywall.components.PaywallLegalLinks
import com.dralanex.home.view.paywall.components.PaywallTitleAndBenefits
import com.dralanex.home.view.paywall.components.PlanPickerButton
import com.dralanex.home.view.paywall.components.localize
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun PaywallScreen(viewModel: PaywallViewModel) {
    // Reading through the delegate means each new PaywallState the flow emits recomposes this
    // function and PaywallView below it.
    val state by viewModel.state.collectAsState()

    // With Unit as the key the effect runs once each time PaywallScreen enters composition, not on
    // later recompositions.
    LaunchedEffect(Unit) { viewModel.onViewAppeared() }

    // Back acts as "Close", unless gesture dismissal is allowed.
    val allowGestureDismiss = LocalGestureDismissAllowed.current
    // When gesture dismissal is allowed the handler is disabled, so back presses pass to whatever
    // handler sits further out instead of dispatching Close.
    BackHandler(enabled = !allowGestureDismiss) {
        viewModel.dispatch(PaywallAction.Close)
    }

    PaywallView(state, viewModel::dispatch)
}

/**
 * Everything comes in as parameters and all input leaves through dispatch, so the same view serves
 * the live screen and the previews.
 */
@Composable
fun PaywallView(
    state: PaywallState,
    dispatch: (PaywallAction) -> Unit,
    sharedRes: SharedRes = getSharedRes(),
) {
    val theme = LocalDSTheme.current
    // The flag depends only on the portrait/landscape arguments given to byOrientation, so any
    // landscape viewport takes the two-column branch.
    val isTabletLandscape = byOrientation(portrait = false, landscape = true)
    val brand = rememberPaywallViewStyle(state.brand)
    // The same top bar style supplies both the drawn bar and the paddings (buttonPadding,
    // headerPadding) that keep landscape content clear of it.
    val topBar = byWidthBreakpoint(theme.topBarM, theme.topBarL)

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(theme.colors.backgroundPagePrimary)
                .testIdContainer(PaywallTestIds.screen),
        contentAlignment = Alignment.TopStart,
    ) {
        // 1. Decorative background layer
        brand.pebble?.let { PaywallPebble(it) }

        // 2. Content layer
        if (isTabletLandscape) {
            val safeInsets = dsAppSafeInsets()
            val density = LocalDensity.current
            val layoutDirection = LocalLayoutDirection.current

            val columns = brand.landscapeColumns
            // On tablets both sides use the same column margin; on mobile the end side uses the
            // top bar's button padding instead of the 24dp start spacing.
            val horizontalPadding = byWidthBreakpoint(mobile = theme.spacing.s24, tablet = columns.tabletMargin)
            val entryPadding = byWidthBreakpoint(mobile = topBar.buttonPadding, tablet = columns.tabletMargin)

            // Safe insets are read in pixels and resolved as left and right, then turned into dp
            // and padded; for example a 0px left inset plus 24dp gives a 24dp start padding.
            val safeStart = with(density) { safeInsets.getLeft(density, layoutDirection).toDp() } + horizontalPadding
            val safeEnd = with(density) { safeInsets.getRight(density, layoutDirection).toDp() } + entryPadding
            val verticalPadding = byHeightBreakpoint(mobile = theme.spacing.s8, tablet = theme.spacing.s24)

            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                // The width left for both columns after the side paddings and the gap between
                // them, floored at zero so a very narrow viewport never passes a negative width to
                // widthIn; e.g. 900 - 40 - 40 - 32 = 788dp.
                val contentWidth = (maxWidth - safeStart - safeEnd - columns.spacing).coerceAtLeast(0.dp)

                // The padding is applied after heightIn, so it falls inside the minimum height and
                // the padded content as a whole is centred within the viewport.
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            // At least as tall as the viewport so short content is centered; taller content scrolls.
                            .verticalScroll(rememberScrollState())
                            .heightIn(min = maxHeight)
                            .padding(
                                start = safeStart,
                                top = verticalPadding + topBar.headerPadding,
                                end = safeEnd,
                                bottom = verticalPadding,
                            ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The two columns are centred against each other vertically, so the shorter
                    // one sits level with the middle of the taller.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(columns.spacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each column is capped at the smaller of its share of contentWidth and a
                        // fixed maximum; e.g. a 0.5 share of 788dp is 394dp, so a 360dp maximum
                        // would win.
                        Column(modifier = Modifier.widthIn(max = minOf(contentWidth * columns.benefitsShare, columns.benefitsMaxWidth))) {
                            PaywallTitleAndBenefits(
                                res = sharedRes,
                                centered = brand.centersTitle,
                                textAlign = if (brand.centersTitle) TextAlign.Center else TextAlign.Start,
                            )
                        }
                        Column(
                            modifier = Modifier.widthIn(max = minOf(contentWidth * columns.plansShare, columns.plansMaxWidth)),
                            verticalArrangement =
                                Arrangement.spacedBy(
                                    byWidthBreakpoint(mobile = theme.spacing.s24, tablet = theme.spacing.s40, tabletLarge = theme.spacing.s56),
                                ),
                        ) {
                            // PlansAndCta emits several siblings, and this column's three-step
                            // spacing is what separates them in landscape.
                            PlansAndCta(state, brand, dispatch, sharedRes)
                        }
                    }
                }
            }

            // Drawn after the content so it stays on top of it.
            PaywallTopBar(topBar = topBar, dispatch = dispatch)
        } else {
            // In portrait the top bar is the first child of the scrolling column, so it scrolls
            // away with the content instead of staying overlaid as in landscape.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = theme.spacing.s24),
            ) {
                PaywallTopBar(topBar = topBar, dispatch = dispatch)
                // The brand style decides the extra space above the title and the gap between the
                // title block and the plans section.
                Column(
                    modifier =
                        Modifier
                            .padding(horizontal = theme.spacing.s24)
                            .padding(top = brand.portraitTitleExtraTop),
                    verticalArrangement = Arrangement.spacedBy(brand.portraitSectionSpacing),
                ) {
                    // Portrait always centres the text; only the landscape branch lets
                    // brand.centersTitle choose between centred and start alignment.
                    PaywallTitleAndBenefits(
                        res = sharedRes,
                        centered = brand.centersTitle,
                        textAlign = TextAlign.Center,
                        benefitsInset = brand.portraitBenefitsInset,
                    )
                    PlansAndCta(state, brand, dispatch, sharedRes)
                }
            }
        }
    }
}

/**
 * Only the close button is shown and back is a no-op; close dispatches the same Close action as
 * the system back handler.
 */
@Composable
private fun PaywallTopBar(
    topBar: DSTopBarStyle,
    dispatch: (PaywallAction) -> Unit,
) {
    DSTopBar(
        config =
            DSTopBarConfig(
                showCloseButton = true,
                testId = PaywallTestIds.topBar,
            ),
        style = topBar,
        onBackClick = {},
        onCloseClick = { dispatch(PaywallAction.Close) },
    )
}

/**
 * The branches are checked in order, so isLoading wins over didFailToLoad, and the product list
 * appears only when neither is set; spacing between the emitted pieces comes from the caller's
 * Column.
 */
@Composable
private fun PlansAndCta(
    state: PaywallState,
    style: PaywallViewStyle,
    dispatch: (PaywallAction) -> Unit,
    res: SharedRes,
) {
    val theme = LocalDSTheme.current
    when {
        state.isLoading -> {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                DSLoadingIndicator()
            }
        }

        state.didFailToLoad -> {
            DSText(
                text = res.localize(StringKey.PaywallLoadError),
                style = theme.typography.bodyM,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                DSButton(
                    text = res.localize(StringKey.PaywallRetry),
                    onClick = remember(dispatch) { { dispatch(PaywallAction.RetryLoad) } },
                    style = theme.button.secondaryMedium,
                    testId = PaywallTestIds.buttonRetry,
                )
            }
        }

        else -> {
            Column(verticalArrangement = Arrangement.spacedBy(style.plansSpacing)) {
                // Longest billing period first.
                val ordered = state.products.sortedByDescending { it.billingPeriodMonths ?: 0 }
                for (product in ordered) {
                    // Selection is plain id equality, so if selectedProductId matches no product,
                    // no button is shown as selected.
                    val selected = product.id == state.selectedProductId
                    // Only the product whose id equals promotedProductId gets promotedProductTag;
                    // every other product gets null, as does the promoted one when the tag itself
                    // is null.
                    val tag = product.id.takeIf { it == state.promotedProductId }?.let { state.promotedProductTag }
                    PlanPickerButton(
                        product = product,
                        isSelected = selected,
                        tag = tag,
                        sharedRes = res,
                        onClick = remember(dispatch, product) { { dispatch(PaywallAction.ProductSelected(product.id)) } },
                    )
                }
            }

            // Inline purchase error.
            state.purchaseError?.let {
                // Shown only while purchaseError is non-null, placed between the plan list and the
                // purchase button.
                DSText(
                    text = it,
                    style = theme.typography.bodyS,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // A trial call-to-action formats the trial's day count into its label; Unlock uses
                // the plain label with no argument.
                val ctaTitle =
                    when (val cta = state.cta) {
                        is PaywallCta.StartTrial ->
                            res.localize(StringKey.PaywallCtaTrial, cta.days)
                        PaywallCta.Unlock -> res.localize(StringKey.PaywallCta)
                    }

                // Size follows the viewport width.
                val ctaStyle =
                    byWidthBreakpoint(
                        mobile = theme.button.primaryMedium,
                        tablet = theme.button.primaryLarge,
                    )

                // Both branches keep buttonCta as the test id, so the same element stays findable
                // while the purchase runs; enabled = false blocks taps, and the spinner takes the
                // button's content colour from the style passed into the slot.
                if (state.isPurchasing) {
                    // Disabled button showing a spinner instead of the label, keeping the normal background.
                    DSButton(
                        onClick = {},
                        modifier = Modifier.fillMaxWidth(),
                        style = ctaStyle.copy(disabledBackgroundColor = ctaStyle.backgroundColor),
                        enabled = false,
                        testId = PaywallTestIds.buttonCta,
                    ) { buttonStyle ->
                        DSLoadingIndicator(style = theme.loading.m.copy(tint = buttonStyle.contentColor))
                    }
                } else {
                    DSButton(
                        text = ctaTitle,
                        onClick = remember(dispatch) { { dispatch(PaywallAction.PurchaseTapped) } },
                        modifier = Modifier.fillMaxWidth(),
                        style = ctaStyle,
                        testId = PaywallTestIds.buttonCta,
                    )
                }

                // Space above comes from the brand style, space below from the width breakpoint.
                DSText(
                    text = res.localize(StringKey.PaywallCancelAnytime),
                    modifier =
                        Modifier.padding(
                            top = style.ctaToCancelSpacing,
                            bottom = byWidthBreakpoint(mobile = theme.spacing.s24, tablet = theme.spacing.s32),
                        ),
                    style = style.cancelTextStyle,
                    color = theme.colors.textSecondary,
                )

                // Legal links get dispatch directly, so their taps also leave as PaywallAction
                // values.
                PaywallLegalLinks(dispatch = dispatch, sharedRes = res)
            }
        }
    }
}

/**
 * Decorative background art, clipped to the screen and positioned according to the brand style.
 */
@Composable
private fun PaywallPebble(style: PaywallPebbleStyle) {
    // BoxWithConstraints supplies the screen size used for positioning, and clipToBounds cuts off
    // any part of the art that lies outside the screen.
    BoxWithConstraints(modifier = Modifier.fillMaxSize().clipToBounds()) {
        // Height follows from width and aspect ratio; e.g. 300dp wide at ratio 1.5 gives 200dp.
        val height = style.width / style.aspectRatio
        // BottomCenter centres horizontally and puts the top edge visibleHeight above the bottom,
        // so only that much shows; e.g. 400dp wide and 300dp art gives x 50dp, and 800dp tall with
        // 120dp visible gives y 680dp, with 80dp clipped. Leading takes a fraction of the width
        // for x and a fixed top for y.
        val (x, y) =
            when (val position = style.position) {
                is PaywallPebblePosition.BottomCenter ->
                    (maxWidth - style.width) / 2 to maxHeight - position.visibleHeight
                is PaywallPebblePosition.Leading -> maxWidth * position.fraction to position.top
            }
        // The unbounded wrapContentSize and then requiredSize keep the art at its full size even
        // when it is larger than the incoming constraints, and offset then moves it into place.
        DSIcon(
            icon = style.icon,
            modifier =
                Modifier
                    .offset(x = x, y = y)
                    .wrapContentSize(align = Alignment.TopStart, unbounded = true)
                    .requiredSize(width = style.width, height = height),
            tintColor = style.color,
        )
    }
}

@Composable
fun PaywallScreenTrialPreview() =
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
        // A no-op dispatch means taps in the previews change nothing; the state is fixed.
        PaywallView(previewState(trialAvailable = true), {})
    }

@Composable
fun PaywallScreenNoTrialPreview() =
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
        PaywallView(previewState(trialAvailable = false), {})
    }

@Composable
fun PaywallScreenPurchasingPreview() =
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
        // Setting isPurchasing replaces the purchase label with the disabled spinner button.
        PaywallView(previewState(trialAvailable = true).copy(isPurchasing = true), {})
    }

@Composable
fun PaywallScreenTabletPreview() =
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
        PaywallView(previewState(trialAvailable = true), {})
    }

@Composable
fun PaywallScreenPhoneLandscapePreview() =
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
        PaywallView(previewState(trialAvailable = true), {})
    }

@Composable
fun PaywallScreenDralanexPreview() =
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.DRALANEX) {
        // The DRALANEX previews pair the DRALANEX flavor with the DRALANEX brand, so the
        // brand-specific style applies.
        PaywallView(previewState(trialAvailable = true, brand = PaywallBrand.DRALANEX), {})
    }

@Composable
fun PaywallScreenDralanexPhoneLandscapePreview() =
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.DRALANEX) {
        PaywallView(previewState(trialAvailable = true, brand = PaywallBrand.DRALANEX), {})
    }

@Composable
fun PaywallScreenDralanexTabletPreview() =
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.DRALANEX) {
        PaywallView(previewState(trialAvailable = true, brand = PaywallBrand.DRALANEX), {})
    }

/**
 * The dollar sign is escaped so the id holds a literal "$" instead of starting a string template.
 */
private val previewQuarterly =
    SubscriptionProduct(
        id = "\$rc_three_month",
        title = "Quarterly",
        localizedPrice = "59,99 €",
        billingPeriod = BillingPeriod(3, BillingPeriodUnit.MONTH),
        pricePerMonthFormatted = "19,99 €",
    )

private val previewAnnual =
    SubscriptionProduct(
        id = "\$rc_annual",
        title = "Annual",
        localizedPrice = "149,99 €",
        billingPeriod = BillingPeriod(1, BillingPeriodUnit.YEAR),
        pricePerMonthFormatted = "12,49 €",
    )

/**
 * copy keeps the annual id and only adds a 7-day free trial, so the fixed selectedProductId
 * matches both annual variants.
 */
private val previewAnnualWithTrial = previewAnnual.copy(freeTrialPeriod = BillingPeriod(7, BillingPeriodUnit.DAY))

/**
 * isLoading is false, so previews always reach the product list branch, with the annual plan
 * selected whether or not it carries a trial.
 */
private fun previewState(
    trialAvailable: Boolean,
    brand: PaywallBrand = PaywallBrand.SMP,
) = PaywallState(
    brand = brand,
    isLoading = false,
    products = listOf(previewQuarterly, if (trialAvailable) previewAnnualWithTrial else previewAnnual),
    selectedProductId = "\$rc_annual",
)
