package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.dataOrNull
import com.dralanex.home.shared.util.extensions.TransformedStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The external user id derived from the auth state; states without data map to null.
 */
class SubscriptionUserId(val value: StateFlow<String?>) {

    companion object {
        /**
         * The result follows state; externalUserId runs only for states with data, and all others
         * give null.
         */
        fun <T : Any> from(
            state: StateFlow<AuthState<T>>,
            externalUserId: (T) -> String?,
        ): SubscriptionUserId =
            SubscriptionUserId(TransformedStateFlow(state) { it.dataOrNull()?.let(externalUserId) })
    }
}
