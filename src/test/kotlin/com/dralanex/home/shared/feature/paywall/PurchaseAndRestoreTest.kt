/*
 * Runs the purchase and restore use cases against the subscription service built with isDebug off,
 * a memory user repository and a listener that records every status it is handed. The purchase
 * test configures the service directly and expects a Failed outcome that carries the service's own
 * reason. The restore test instead passes the key through a memory config repository. Both tests
 * check that the user's premium flag is left as it was and that the listener heard nothing.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.data.repository.appConfig.memory.MemoryAppConfigRepository
import com.dralanex.home.shared.data.repository.subscriptions.RevenueCatSubscriptionService
import com.dralanex.home.shared.data.repository.userInfo.memory.MemoryUserInfoRepository
import com.dralanex.home.shared.feature.subscriptions.PremiumStatusListener
import com.dralanex.home.shared.feature.subscriptions.RestorePurchasesUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Purchase and restore through the RevenueCat service as the app builds it, over the billing stand-in that
 * sells nothing and finds nothing bought: nothing unlocks, and an earlier premium is not taken away.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PurchaseAndRestoreTest {
    private val billing = RevenueCatSubscriptionService(isDebug = false)
    private val user = MemoryUserInfoRepository()
    /**
     * Collects each status the listener receives, so an empty list at the end shows that neither
     * use case reported a status.
     */
    private val statuses = mutableListOf<SubscriptionStatus>()
    private val listener = PremiumStatusListener { statuses += it }

    /**
     * Main is swapped for an unconfined test dispatcher before each test and restored after it, so
     * anything the use cases post to Main runs in line without an Android main looper.
     */
    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun resetMainDispatcher() = Dispatchers.resetMain()

    @Test
    fun aPurchaseFailsWithItsReasonAndUnlocksNothing() = runBlocking {
        val purchase = PurchaseSubscriptionUseCase(billing, user, listener)
        // The service is configured by hand before the purchase; the restore test gets its key
        // from the config repository instead.
        billing.ensureConfigured("key")
        assertEquals(SubscriptionPurchaseOutcome.Failed("Product annual is not in the current offering"),
            purchase("annual", withTrial = true))
        assertFalse(user.isPremium.value)
        assertTrue(statuses.isEmpty())
    }

    @Test
    fun aRestoreFindsNothingAndKeepsAnEarlierPremium() = runBlocking {
        val config = MemoryAppConfigRepository().apply { setRevenueCatApiKey("key") }
        val restore = RestorePurchasesUseCaseImpl(billing, user, config, listener)
        // On a user who is not premium, a restore that finds nothing succeeds with false and
        // leaves the flag off.
        assertEquals(Result.success(false), restore())
        assertFalse(user.isPremium.value)

        // Premium is set by hand before the second restore to show that a restore finding nothing
        // returns false without clearing an earlier premium.
        user.setIsPremium(true)
        assertEquals(Result.success(false), restore())
        assertTrue(user.isPremium.value)
        assertTrue(statuses.isEmpty())
    }
}
