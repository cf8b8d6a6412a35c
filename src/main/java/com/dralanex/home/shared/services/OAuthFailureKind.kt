/*
 * The six categories an OAuthFailure can report through its kind.
 */
package com.dralanex.home.shared.services

enum class OAuthFailureKind {
    CannotOpenOnThisDevice,
    ConfigurationInvalid,
    CallbackNotRecognised,
    CouldNotStart,
    EndedWithoutResult,
    Unknown,
}
