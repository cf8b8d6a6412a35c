/*
 * Contract for deleting the signed-in account, with the outcome returned as a Result.
 */
package com.dralanex.home.shared.features.smp.account.domain

interface DeleteAccountUseCase {
    suspend operator fun invoke(): Result<Unit>
}
