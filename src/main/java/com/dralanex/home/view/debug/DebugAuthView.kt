/*
 * Renders the authentication part of a debug panel from a DebugAuthViewState: a logged-in line,
 * four fields of the decoded JWT payload when one is present, and a list of tokens. DebugAuthView
 * lays out these rows and passes each token to CopyableToken. CopyableToken shows a shortened form
 * of the token but copies its full value to the clipboard. The preview builds a fixed state with
 * no decoded JWT, so it shows only the status line and the token list.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString

import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuthViewState
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelTestIds
import com.dralanex.home.shared.ui.viewmodel.debug.DebugTokenViewState
import com.dralanex.home.view.service.HomePreview

@Composable
internal fun DebugAuthView(
    modifier: Modifier = Modifier,
    state: DebugAuthViewState,
) {
    // The theme is read once here, and its spacing, typography and colors are used by every row
    // below.
    val ds = LocalDSTheme.current

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ds.spacing.s4),
        horizontalAlignment = Alignment.Start,
    ) {
        DSText(
            text = "Logged In: ${if (state.isLoggedIn) "Yes" else "No"}",
            style = ds.typography.titleXS,
            color = ds.colors.textPrimary,
            testId = DebugPanelTestIds.authStatus,
        )

        // The payload rows are built only when decodedJwtToken is non-null. Their values go
        // through string templates as they stand.
        state.decodedJwtToken?.let { jwt ->
            DSText(
                text = "UserId: ${jwt.payload.sub}",
                style = ds.typography.bodyS,
                color = ds.colors.textSecondary,
                testId = DebugPanelTestIds.authUserId,
            )
            DSText(
                text = "Issued at: ${jwt.payload.iat}",
                style = ds.typography.bodyS,
                color = ds.colors.textSecondary,
            )
            DSText(
                text = "Expires at: ${jwt.payload.exp}",
                style = ds.typography.bodyS,
                color = ds.colors.textSecondary,
            )
            DSText(
                text = "Issuer: ${jwt.payload.iss}",
                style = ds.typography.bodyS,
                color = ds.colors.textSecondary,
            )
        }

        // The spacer and the heading come only with a non-empty token list, so an empty list
        // leaves no empty heading or extra gap.
        if (state.tokens.isNotEmpty()) {
            Spacer(modifier = Modifier.height(ds.spacing.s8))
            DSText(
                text = "Click to Copy:",
                style = ds.typography.titleXS,
                color = ds.colors.textPrimary,
            )

            // A token's id is both its label and part of its test id, so two tokens with the same
            // id would share a test id.
            state.tokens.forEach { token ->
                CopyableToken(
                    label = token.id,
                    token = token.value,
                    testId = DebugPanelTestIds.authCopyToken(token.id),
                )
            }
        }
    }
}

@Composable
private fun CopyableToken(
    label: String,
    token: String,
    testId: String,
) {
    val ds = LocalDSTheme.current
    // The clipboard manager is read during composition and then used inside the click lambda
    // below.
    val clipboard = LocalClipboardManager.current
    DSText(
        text = label,
        style = ds.typography.bodyS,
        color = ds.colors.textSecondary,
    )

    // Shows a shortened token; tapping copies the full token to the clipboard.
    DSText(
        text = if (token.length > 20) token.take(20) + "…" else token,
        style = ds.typography.bodyS,
        color = ds.colors.primary100,
        modifier =
            Modifier
                .clickable(role = Role.Button) {
                    // The full token is copied, not the shown text. For the 26-letter preview
                    // token, the view shows its first 20 letters plus an ellipsis, while the
                    // clipboard gets all 26. A token of 20 characters or fewer is shown whole.
                    clipboard.setText(AnnotatedString(token))
                },
        testId = testId,
    )
}

@Composable
@PhoneLandscapePreview
private fun DebugAuthViewPreview() {
    HomePreview {
        // The null decodedJwtToken leaves out the payload rows, and both 26-character tokens
        // appear shortened.
        DebugAuthView(
            state =
                DebugAuthViewState(
                    isLoggedIn = true,
                    decodedJwtToken = null,
                    tokens =
                        listOf(
                            DebugTokenViewState("accessToken", "abcdefghijklmnopqrstuvwxyz"),
                            DebugTokenViewState("refreshToken", "zyxwvutsrqponmlkjihgfedcba"),
                        ),
                ),
        )
    }
}
