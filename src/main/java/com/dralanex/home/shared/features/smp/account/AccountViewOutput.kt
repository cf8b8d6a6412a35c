package com.dralanex.home.shared.features.smp.account

/**
 * Sealed, so an exhaustive when in a host must cover each new output.
 */
sealed interface AccountViewOutput {
    /** The user asked to close the account screen. */
    data object CloseRequested : AccountViewOutput
}
