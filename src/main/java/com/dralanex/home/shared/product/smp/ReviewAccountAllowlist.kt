package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData

/**
 * Decides whether the given [SmpAuthData] belongs to a review account.
 */
interface ReviewAccountAllowlist {
    /**
     * Called by smpAuth once per logged-in state it maps.
     */
    fun isReviewAccount(authData: SmpAuthData): Boolean
}
