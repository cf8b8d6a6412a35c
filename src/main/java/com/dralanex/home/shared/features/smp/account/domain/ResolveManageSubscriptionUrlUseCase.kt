/*
 * Contract for getting the URL where the user manages a subscription; the result is never null.
 */
package com.dralanex.home.shared.features.smp.account.domain

interface ResolveManageSubscriptionUrlUseCase {
    suspend operator fun invoke(): String
}
