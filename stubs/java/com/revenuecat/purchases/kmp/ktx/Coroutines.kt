// Stand-in for RevenueCat's KMP coroutine extensions (com.revenuecat.purchases.kmp.ktx); see
// Purchases.kt. Nothing is for sale and nothing was bought.
package com.revenuecat.purchases.kmp.ktx

import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Offerings
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PurchasesTransactionException
import com.revenuecat.purchases.kmp.models.SuccessfulPurchase

suspend fun Purchases.awaitLogIn(newAppUserID: String): CustomerInfo {
    appUserID = newAppUserID
    return CustomerInfo.unpaid(appUserID)
}

suspend fun Purchases.awaitLogOut(): CustomerInfo {
    resetToAnonymous()
    return CustomerInfo.unpaid(appUserID)
}

suspend fun Purchases.awaitCustomerInfo(): CustomerInfo = CustomerInfo.unpaid(appUserID)

suspend fun Purchases.awaitRestore(): CustomerInfo = CustomerInfo.unpaid(appUserID)

/**
 * Always empty here, with no current offering; the SDK fetches the app's offerings from
 * RevenueCat.
 */
suspend fun Purchases.awaitOfferings(): Offerings = Offerings(current = null, all = emptyMap())

/**
 * Always throws here; the SDK starts a store purchase.
 */
suspend fun Purchases.awaitPurchase(packageToPurchase: Package): SuccessfulPurchase =
    throw PurchasesTransactionException("The store is not available", userCancelled = false)
