package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.services.OAuthFailure
import com.dralanex.home.shared.services.OAuthFailureKind
import com.dralanex.home.shared.ui.resource.StringKey

private const val LOG_TAG = "SmpRoot"

/**
 * Why an OAuth round trip stopped, as the localized message to show. Anything that
 * is not a typed [OAuthFailure] gets the generic message.
 */
internal fun Throwable.signInErrorMessage(): StringKey =
    when ((this as? OAuthFailure)?.kind) {
        // No else branch, so a new kind must be mapped here before this compiles.
        OAuthFailureKind.CouldNotStart -> StringKey.OAuthErrorCouldNotStart
        OAuthFailureKind.CannotOpenOnThisDevice -> StringKey.OAuthErrorCannotOpenOnThisDevice
        OAuthFailureKind.CallbackNotRecognised -> StringKey.OAuthErrorCallbackNotRecognised
        OAuthFailureKind.EndedWithoutResult -> StringKey.OAuthErrorEndedWithoutResult
        OAuthFailureKind.ConfigurationInvalid -> StringKey.OAuthErrorConfigurationInvalid
        // Null comes from the failed cast, so other throwables share the generic message with
        // Unknown.
        OAuthFailureKind.Unknown, null -> StringKey.OAuthErrorMessage
    }
