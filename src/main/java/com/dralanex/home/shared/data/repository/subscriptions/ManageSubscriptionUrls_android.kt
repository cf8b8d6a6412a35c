package com.dralanex.home.shared.data.repository.subscriptions

/** Google Play's subscription management page. */
internal fun defaultManageSubscriptionUrl(): String =
    "https://play.google.com/store/account/subscriptions"
