/*
 * Draws one selectable subscription-plan card for the paywall, with an optional tag label above
 * it, a radio indicator, the plan's duration and optional per-month price, and the full price at
 * the trailing edge. The caller owns selection: isSelected only decides colors, border and radio
 * state, and every tap is forwarded to onClick. Each size, spacing and text style is a pair of
 * values passed through byWidthBreakpoint. Private extension helpers build the duration and price
 * strings from the product's billing months, title or billing period.
 */
package com.dralanex.home.view.paywall.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralanex.designsystem.components.DSRadioButton
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.radioButton
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.home.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.data.repository.subscriptions.BillingPeriod
import com.dralanex.home.shared.data.repository.subscriptions.BillingPeriodUnit
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionProduct
import com.dralanex.home.shared.feature.paywall.PaywallTag
import com.dralanex.home.shared.feature.paywall.PaywallTestIds
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * The tag label and the card are stacked in a Column, so a tagged card is taller than an untagged
 * one by the label's height.
 */
@Composable
internal fun PlanPickerButton(
    product: SubscriptionProduct,
    isSelected: Boolean,
    tag: PaywallTag?,
    sharedRes: SharedRes,
    onClick: () -> Unit,
) {
    val theme = LocalDSTheme.current
    // Selected cards get a secondary80 background, so text switches to the white and sixth text
    // colors; unselected cards keep the secondary and tertiary text colors.
    val textColor = if (isSelected) theme.colors.textWhite else theme.colors.textSecondary
    val subTextColor = if (isSelected) theme.colors.textSixth else theme.colors.textTertiary
    // The same shape is used for both the background and the border, so their corners always
    // match.
    val buttonShape =
        if (tag == null) {
            RoundedCornerShape(theme.radius.cardSurface)
        } else {
            // Square top-start corner so the tag label sits flush on the card.
            RoundedCornerShape(
                topStart = 0.dp,
                topEnd = theme.radius.cardSurface,
                bottomStart = theme.radius.cardSurface,
                bottomEnd = theme.radius.cardSurface,
            )
        }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (tag != null) {
            // The when is exhaustive over BestValue and FreeTrial, and only FreeTrial passes an
            // argument (its days) into the localized string.
            val tagText =
                when (tag) {
                    PaywallTag.BestValue -> sharedRes.localize(StringKey.PaywallTagBestValue)
                    is PaywallTag.FreeTrial ->
                        sharedRes.localize(StringKey.PaywallTagFreeTrial, tag.days)
                }

            // Only the top corners of the label are rounded (4.dp), so its bottom edge meets the
            // card's square top-start corner.
            DSText(
                text = tagText,
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(4.dp, 4.dp))
                        .background(theme.colors.primary100)
                        .padding(
                            horizontal = theme.spacing.s8.byWidthBreakpoint(theme.spacing.s12),
                            vertical = theme.spacing.s4,
                        ),
                color = theme.colors.textWhite,
                style = theme.typography.labelXS.byWidthBreakpoint(theme.typography.labelM),
            )
        }

        // Modifier order matters here: clickable comes after background and border but before
        // padding, so the whole card, padding included, responds to taps, and the test id is
        // attached to the padded content.
        Row(
            modifier =
                Modifier
                    .widthIn(min = 300.dp.byWidthBreakpoint(420.dp))
                    .background(
                        color = if (isSelected) theme.colors.secondary80 else theme.colors.secondary0,
                        shape = buttonShape,
                    )
                    .then(
                        if (isSelected) {
                            // Selected cards add no border; the filled background marks them
                            // instead.
                            Modifier
                        } else {
                            // Unselected cards draw a secondary80 outline, the same color a
                            // selected card is filled with.
                            Modifier.border(
                                width = 2.dp.byWidthBreakpoint(3.dp),
                                color = theme.colors.secondary80,
                                shape = buttonShape,
                            )
                        },
                    ).clickable(onClick = onClick)
                    .padding(
                        horizontal = theme.spacing.s16,
                        vertical = theme.spacing.s16.byWidthBreakpoint(theme.spacing.s24),
                    ).testIdControl(PaywallTestIds.planCard(product.id)),
            horizontalArrangement =
                Arrangement.spacedBy(
                    space = theme.spacing.s8.byWidthBreakpoint(theme.spacing.s12),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val circleSize = 20.dp.byWidthBreakpoint(28.dp)
            // A plain circle of secondary0 sits centered behind the radio button, giving it a
            // solid backdrop on both card backgrounds.
            Box(
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier.size(circleSize)
                        .background(
                            theme.colors.secondary0,
                            CircleShape
                        ),
                )
                // The radio button calls the same onClick as the card, so tapping either selects
                // the plan in the same way.
                DSRadioButton(
                    selected = isSelected,
                    onSelect = onClick,
                    style =
                        theme.radioButton.medium
                            .byWidthBreakpoint(theme.radioButton.large),
                )
            }

            // weight(1f) lets this column take the leftover width, which pushes the full price to
            // the card's trailing edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement =
                    Arrangement.spacedBy(
                        space = theme.spacing.s2.byWidthBreakpoint(theme.spacing.s4),
                    ),
                horizontalAlignment = Alignment.Start,
            ) {
                DSText(
                    text = product.durationLabel(sharedRes),
                    color = textColor,
                    style = theme.typography.labelM.byWidthBreakpoint(theme.typography.labelXL),
                )
                // When pricePerMonthFormatted is null, the per-month line is left out and only the
                // duration label shows in this column.
                if (product.pricePerMonthFormatted != null) {
                    val pricePerMonthStyle = theme.typography.labelS.byWidthBreakpoint(theme.typography.labelL)

                    // The text is held to one unwrapped line; step-based auto-sizing shrinks it
                    // from the style's font size down to no less than 11.sp until it fits.
                    DSText(
                        text = "${product.pricePerMonthFormatted} ${sharedRes.localize(StringKey.PaywallPerMonthSuffix)}",
                        color = subTextColor,
                        style = pricePerMonthStyle,
                        softWrap = false,
                        maxLines = 1,
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 11.sp,
                            maxFontSize = pricePerMonthStyle.fontSize,
                        ),
                    )
                }
            }

            DSText(
                text = product.fullPriceLabel(sharedRes),
                color = textColor,
                style = theme.typography.labelM.byWidthBreakpoint(theme.typography.labelXL),
            )
        }
    }
}

/**
 * The label is chosen in order: billing months if known, then a non-blank title, then a name built
 * from billingPeriod. For example, months = 1 gives PaywallPlanMonth, and months = 6 gives
 * PaywallPlanMonths with 6.
 */
private fun SubscriptionProduct.durationLabel(sharedRes: SharedRes): String {
    val months = billingPeriodMonths
    if (months != null) {
        return if (months == 1) {
            sharedRes.localize(StringKey.PaywallPlanMonth)
        } else {
            sharedRes.localize(StringKey.PaywallPlanMonths, months)
        }
    }
    val titleValue = title
    if (titleValue.isNotBlank()) {
        return titleValue
    }
    return billingPeriod.displayName()
}

private fun SubscriptionProduct.fullPriceLabel(sharedRes: SharedRes): String {
    // Without billing months there is no suffix, and the bare localized price is returned.
    val months = billingPeriodMonths ?: return localizedPrice
    val suffix =
        when (months) {
            1 -> sharedRes.localize(StringKey.PaywallPerMonthSuffix)
            12 -> sharedRes.localize(StringKey.PaywallPerYearSuffix)
            else -> sharedRes.localize(StringKey.PaywallPerMonthsSuffix, months)
        }

    return "$localizedPrice $suffix"
}

/**
 * This is an extension on a nullable receiver, so a product without a billing period still gets a
 * label, "Premium".
 */
private fun BillingPeriod?.displayName(): String {
    if (this == null) return "Premium"
    val unitLabel =
        when (unit) {
            BillingPeriodUnit.DAY -> "day"
            BillingPeriodUnit.WEEK -> "week"
            BillingPeriodUnit.MONTH -> "month"
            BillingPeriodUnit.YEAR -> "year"
            BillingPeriodUnit.UNKNOWN -> "period"
        }
    // Only a value of exactly 1 stays singular; for example, 1 and DAY give "1 day", and 2 and
    // WEEK give "2 weeks". These labels are fixed English, not localized.
    return if (value == 1) "1 $unitLabel" else "$value ${unitLabel}s"
}
