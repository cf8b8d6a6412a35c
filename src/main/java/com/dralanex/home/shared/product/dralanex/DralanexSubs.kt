package com.dralanex.home.shared.product.dralanex

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** How long to wait for an auth answer. */
val AUTH_WAIT: Duration = 15.toDuration(DurationUnit.SECONDS)

/**
 * What is listening now, rebuilt from state.
 */
val DralanexState.subs: Set<DralanexSub>
    get() = buildSet {
        add(DralanexSub.Auth)
        add(DralanexSub.NavDebugOverlay)
        add(DralanexSub.DebugOverlay)
        add(DralanexSub.SubscriptionIdentity)
        add(DralanexSub.PaywallTimer)
        // AuthWait is rebuilt out of the set as soon as the host goes or auth stops being
        // LoggedOut.
        if (host != null && auth == DralanexAuth.LoggedOut) add(DralanexSub.AuthWait)
        // SubscriptionStatus is only watched while LoggedIn.
        if (auth == DralanexAuth.LoggedIn) add(DralanexSub.SubscriptionStatus)
    }
