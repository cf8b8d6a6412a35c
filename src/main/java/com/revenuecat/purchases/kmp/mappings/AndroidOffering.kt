/*
 * Adapts an Android Offering to the multiplatform Offering interface. Identifier, description and
 * metadata are read straight through from the wrapped object on every access. Package-valued
 * properties are converted with toPackage on first access and cached by lazy, so each one is
 * converted at most once per adapter. The get, getPackage and getMetadataString lookups are
 * overridden only to forward to the interface's default implementations.
 */
package com.revenuecat.purchases.kmp.mappings

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package

private class AndroidOffering(val wrapped: Offering) : com.revenuecat.purchases.kmp.models.Offering {
    override val identifier: String
        get() = wrapped.identifier

    override val serverDescription: String
        get() = wrapped.serverDescription

    override val metadata: Map<String, Any>
        get() = wrapped.metadata

    override fun get(key: String): com.revenuecat.purchases.kmp.models.Package? = super.get(key)

    /**
     * The list is mapped once, keeping the wrapped order, so it reflects the wrapped offering as
     * it was at first access.
     */
    override val availablePackages: List<com.revenuecat.purchases.kmp.models.Package> by lazy {
        wrapped.availablePackages.map { pkg: Package -> pkg.toPackage() }
    }

    /**
     * Each period shortcut stays null when the wrapped offering lacks that package; otherwise it
     * is converted in the same way as availablePackages.
     */
    override val lifetime: com.revenuecat.purchases.kmp.models.Package? by lazy {
        wrapped.lifetime?.toPackage()
    }

    override val annual: com.revenuecat.purchases.kmp.models.Package? by lazy {
        wrapped.annual?.toPackage()
    }

    override val sixMonth: com.revenuecat.purchases.kmp.models.Package? by lazy {
        wrapped.sixMonth?.toPackage()
    }

    override val threeMonth: com.revenuecat.purchases.kmp.models.Package? by lazy {
        wrapped.threeMonth?.toPackage()
    }

    override val twoMonth: com.revenuecat.purchases.kmp.models.Package? by lazy {
        wrapped.twoMonth?.toPackage()
    }

    override val monthly: com.revenuecat.purchases.kmp.models.Package? by lazy {
        wrapped.monthly?.toPackage()
    }

    override val weekly: com.revenuecat.purchases.kmp.models.Package? by lazy {
        wrapped.weekly?.toPackage()
    }

    /**
     * The URL object is turned into its string form, and the property stays null when the wrapped
     * offering has no web checkout URL.
     */
    override val webCheckoutUrl: String? by lazy {
        wrapped.webCheckoutURL?.toString()
    }

    override fun getMetadataString(key: String, defaultValue: String?): String? =
        super.getMetadataString(key, defaultValue)

    override fun getPackage(key: String): com.revenuecat.purchases.kmp.models.Package? =
        super.getPackage(key)
}
