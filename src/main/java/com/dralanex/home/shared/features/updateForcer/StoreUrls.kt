/*
 * Builds the store-page URL for a product flavor. The platform chooses the store, and the flavor
 * chooses the package name (Android) or app id (iOS) placed into that store's URL.
 */
package com.dralanex.home.shared.features.updateForcer

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.Platform

/**
 * URL builders for each product flavor's native-app store page.
 */
internal object StoreUrls {

    /**
     * Every when here is an exhaustive expression, so a new Platform or ProductFlavor value fails
     * to compile until it is mapped in this object.
     */
    fun forVariant(productFlavor: AppConfigRepository.ProductFlavor, platform: Platform): String = when (platform) {
        Platform.ANDROID -> playStoreUrl(packageName = playStorePackage(productFlavor))
        Platform.IOS -> appStoreUrl(appStoreId = appStoreId(productFlavor))
    }

    private fun playStorePackage(productFlavor: AppConfigRepository.ProductFlavor): String = when (productFlavor) {
        AppConfigRepository.ProductFlavor.SMP -> "jp.co.roland.ca015"
        AppConfigRepository.ProductFlavor.DRALANEX -> "com.dralanex.piano"
    }

    private fun appStoreId(productFlavor: AppConfigRepository.ProductFlavor): String = when (productFlavor) {
        AppConfigRepository.ProductFlavor.SMP -> "id6775333569"
        AppConfigRepository.ProductFlavor.DRALANEX -> "id1160668178"
    }

    /**
     * Example: DRALANEX on Android yields the Play Store details URL ending in
     * id=com.dralanex.piano.
     */
    private fun playStoreUrl(packageName: String): String =
        "https://play.google.com/store/apps/details?id=$packageName"

    /**
     * The id string already carries its full form from appStoreId, so it is appended as is.
     */
    private fun appStoreUrl(appStoreId: String): String =
        "https://apps.apple.com/app/$appStoreId"
}
