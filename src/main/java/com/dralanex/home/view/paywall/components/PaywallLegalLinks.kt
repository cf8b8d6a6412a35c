/*
 * Shows the paywall's terms and privacy links joined by an ampersand in a centred row that wraps.
 * Tapping a link only sends the matching PaywallAction through dispatch. The link labels come from
 * sharedRes, and the text sizes switch with the width breakpoint.
 */
package com.dralanex.home.view.paywall.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSLink
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.link
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.feature.paywall.PaywallAction
import com.dralanex.home.shared.feature.paywall.PaywallTestIds
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

@Composable
internal fun PaywallLegalLinks(
    dispatch: (PaywallAction) -> Unit,
    sharedRes: SharedRes,
) {
    val ds = LocalDSTheme.current
    // The style is computed once so both links use the same one. Here byWidthBreakpoint takes two
    // candidates, not three.
    val linkStyle = byWidthBreakpoint(ds.link.medium, ds.link.large)
    // When the width is too small, FlowRow moves items to a new line and keeps them centred, with
    // s4 spacing between lines.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ds.spacing.s8, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(ds.spacing.s4),
    ) {
        DSLink(
            text = sharedRes.localize(StringKey.PaywallTermsLink),
            onClick = { dispatch(PaywallAction.OpenTermsAndConditions) },
            style = linkStyle,
            testId = PaywallTestIds.linkTerms,
        )
        // The separator is a fixed literal that is not localized. Its typography switches with
        // width, like the links.
        DSText(
            text = "&",
            color = ds.colors.textTertiary,
            style = byWidthBreakpoint(ds.typography.bodySStrong, ds.typography.bodyLStrong),
        )
        DSLink(
            text = sharedRes.localize(StringKey.PaywallPrivacyLink),
            onClick = { dispatch(PaywallAction.OpenPrivacyPolicy) },
            style = linkStyle,
            testId = PaywallTestIds.linkPrivacy,
        )
    }
}
