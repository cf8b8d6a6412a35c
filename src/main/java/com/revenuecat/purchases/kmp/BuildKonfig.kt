/*
 * Holds fixed build constants: a platform flavor tag and a library version string.
 */
package com.revenuecat.purchases.kmp

internal object BuildKonfig {
    public val platformFlavor: String = "kmp"
    public val revenuecatKmpVersion: String = "3.0.6"
}
