package com.dralanex.home.shared.feature.subscriptions

/**
 * A success with false means the restore completed but found no premium entitlement.
 */
interface RestorePurchasesUseCase {
    /** [Result.success] with `true` when the restored entitlement is premium. */
    suspend operator fun invoke(): Result<Boolean>
}
