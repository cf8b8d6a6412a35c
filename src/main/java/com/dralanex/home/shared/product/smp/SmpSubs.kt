package com.dralanex.home.shared.product.smp

/**
 * Current effective subscriptions. The subscription status is only watched while logged in.
 */
internal val SmpState.subs: Set<SmpSub>
    get() = buildSet {
        add(SmpSub.Auth)
        add(SmpSub.NavDebugOverlay)
        add(SmpSub.DebugOverlay)
        add(SmpSub.OAuthFlow)
        add(SmpSub.SubscriptionIdentity)
        add(SmpSub.PaywallTimer)
        // Only a LoggedIn auth adds this. Unknown and LoggedOut leave it out.
        if (auth is SmpAuth.LoggedIn) add(SmpSub.SubscriptionStatus)
    }
