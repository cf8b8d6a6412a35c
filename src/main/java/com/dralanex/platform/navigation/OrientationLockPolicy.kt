package com.dralanex.platform.navigation

/**
 * A resolved lock with no device-dependent case, unlike OrientationIntent.
 */
public enum class OrientationLockPolicy {
    Portrait,
    Landscape,

    /** No explicit lock is applied. */
    Unspecified,
}
