/*
 * Builds a welcome-screen consent line from a localized sentence whose placeholder token is
 * replaced by styled link words. WelcomeConsentLine splits the sentence at the token, builds an
 * annotated string with a link span and records that span's character range. The text's layout
 * callback stores the measured layout in a remembered holder, and the pointer handler reads it to
 * test whether a press lands on the link glyphs. A semantics click action opens the same URL, and
 * welcomeConsentTextStyle supplies the body style for the width breakpoint.
 */
package com.dralanex.home.view.welcome.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.link
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.home.shared.services.LegalUrls
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeTestIds
import com.dralanex.home.view.service.compositionlocal.getSharedRes

/**
 * Reports a hit when the position lies inside the bounding box of any character index in range. An
 * empty range always yields false, so a line with empty link words never opens the link by touch.
 */
private fun TextLayoutResult.hitsGlyphs(position: Offset, range: IntRange): Boolean =
    range.any { index -> getBoundingBox(index).contains(position) }

/**
 * One tappable consent line on the welcome screen. The link words are styled with the
 * breakpoint's link style and open the legal URL via [LocalUriHandler] when tapped. The line
 * also carries a semantics `onClick` action that opens the same URL.
 */
@Suppress("LongMethod")
@Composable
internal fun WelcomeConsentLine(
    type: WelcomeConsentType,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    val dsTheme = LocalDSTheme.current
    val widthBp = LocalDSWidthBreakpoint.current
    val sharedRes = getSharedRes()
    val uriHandler = LocalUriHandler.current

    val textStyle = welcomeConsentTextStyle()
    val linkDecorationStyle =
        widthBp.select(
            dsTheme.link.small,
            dsTheme.link.medium,
            dsTheme.link.large,
        )

    val text: String
    val url: String
    val linkTestId: String
    val token: String
    // Each consent type sets the sentence, the URL, the test id and the placeholder token expected
    // inside that sentence.
    when (type) {
        WelcomeConsentType.Terms -> {
            text = sharedRes.localize(StringKey.WelcomeScreen.TermsConsent)
            url = LegalUrls.termsAndConditions(sharedRes.currentLocale)
            linkTestId = WelcomeTestIds.linkTerms
            token = "<tcs>"
        }

        WelcomeConsentType.Privacy -> {
            text = sharedRes.localize(StringKey.WelcomeScreen.PrivacyConsent)
            url = "https://legal.example/privacy_policy"
            linkTestId = WelcomeTestIds.linkPrivacy
            token = "<privacy>"
        }
    }
    val linkText =
        when (type) {
            WelcomeConsentType.Terms ->
                sharedRes.localize(StringKey.WelcomeScreen.TermsAndConditions)

            WelcomeConsentType.Privacy ->
                sharedRes.localize(StringKey.WelcomeScreen.PrivacyPolicy)
        }

    val parts = text.split(token, limit = 2)
    val prefix = if (parts.isNotEmpty()) parts[0] else ""
    val suffix = if (parts.size > 1) parts[1] else ""

    // Only color, size and weight come from the link style, so the link words keep every other
    // attribute of the body text style.
    val linkSpanStyle =
        SpanStyle(
            color = linkDecorationStyle.color,
            fontSize = linkDecorationStyle.textStyle.fontSize,
            fontWeight = linkDecorationStyle.textStyle.fontWeight,
        )

    val annotated =
        buildAnnotatedString {
            if (prefix.isNotEmpty()) append(prefix)
            withStyle(linkSpanStyle) { append(linkText) }
            if (suffix.isNotEmpty()) append(suffix)
        }
    // These are the character offsets of the link words in the annotated string. A 13-character
    // prefix and a 5-character link text give 13 until 18. This range must follow the append order
    // above, or the hit test will target the wrong glyphs.
    val linkRange = prefix.length until prefix.length + linkText.length

    // The link words also serve as the label of the accessibility click action.
    val action = linkText

    // The holder is remembered so the layout written by onTextLayout survives recomposition and is
    // visible to the running gesture handler.
    val layoutResultHolder = remember { TextLayoutHolder() }

    DSText(
        text = annotated,
        style = textStyle,
        color = textColor,
        testId = linkTestId,
        onTextLayout = { layoutResultHolder.value = it },
        modifier =
            modifier
                .testIdControl(linkTestId)
                .semantics { onClick(label = action) { uriHandler.openUri(url); true } }
                .pointerInput(linkRange, url) {
                    // A tap on the link's glyphs opens the URL; taps elsewhere on the line are
                    // not consumed.
                    awaitEachGesture {
                        // Only a press on the link glyphs is consumed. If no layout has been
                        // recorded yet or the press misses the link, the gesture is left to other
                        // handlers.
                        val down = awaitFirstDown()
                        val result = layoutResultHolder.value
                        if (result != null && result.hitsGlyphs(down.position, linkRange)) {
                            down.consume()
                            val up = waitForUpOrCancellation()
                            // A cancelled gesture returns null, so the URL opens only on a real
                            // release.
                            if (up != null) {
                                up.consume()
                                uriHandler.openUri(url)
                            }
                        }
                    }
                },
    )
}

/** Body text style for the consent lines, chosen by the current width breakpoint. */
@Composable
fun welcomeConsentTextStyle(): DSTextStyle {
    val dsTheme = LocalDSTheme.current
    val widthBp = LocalDSWidthBreakpoint.current
    // The small, medium and large body styles are passed in the same order as the link styles in
    // WelcomeConsentLine, so text and link sizes stay paired for each breakpoint.
    return widthBp.select(
        dsTheme.typography.bodyS,
        dsTheme.typography.bodyM,
        dsTheme.typography.bodyL,
    )
}
