/*
 * Contract for reading the signed-in user's email, or null when there is none.
 */
package com.dralanex.home.shared.features.smp.account.domain

interface GetUserEmailUseCase {
    operator fun invoke(): String?
}
