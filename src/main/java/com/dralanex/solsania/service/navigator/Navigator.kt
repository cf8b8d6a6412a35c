/*
 * Lets callers request leaving the trainer, giving a NavigationReason.
 */
package com.dralanex.solsania.service.navigator

import com.dralanex.solsania.app.NavigationReason

interface Navigator {
    fun exitTrainer(reason: NavigationReason)
}
