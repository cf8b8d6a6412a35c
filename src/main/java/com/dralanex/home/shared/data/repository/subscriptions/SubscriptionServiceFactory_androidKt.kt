/*
 * Returns a RevenueCatSubscriptionService built with the given debug flag.
 */
@file:JvmName("SubscriptionServiceFactory_androidKt")

package com.dralanex.home.shared.data.repository.subscriptions

import kotlin.jvm.JvmName

fun createSubscriptionService(isDebug: Boolean): SubscriptionService =
    RevenueCatSubscriptionService(isDebug)
