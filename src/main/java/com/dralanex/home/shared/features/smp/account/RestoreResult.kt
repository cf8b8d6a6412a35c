package com.dralanex.home.shared.features.smp.account

/** Outcome of a restore attempt. */
enum class RestoreResult {
    /**
     * AccountViewState holds null instead of either value until a restore attempt has a result.
     */
    SUCCESS,

    FAILURE,
}
