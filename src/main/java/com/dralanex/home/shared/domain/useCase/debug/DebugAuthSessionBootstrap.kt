package com.dralanex.home.shared.domain.useCase.debug

import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent

/**
 * Applies a debug auth session from a pasted text block. Resolves [ApplyDebugAuthSessionUseCase] from the
 * root Koin scope with `getOrNull`. A no-op when [block] is blank, when this build has no
 * [ApplyDebugAuthSessionUseCase] registered, or on any failure (which is logged). Returns the user id it
 * applied (null otherwise).
 *
 * On success it waits, re-initializes the [AuthRepository] and, if the store read left the app signed out,
 * re-applies the session once through the real use case.
 */
object DebugAuthSessionBootstrap : KoinComponent {

    suspend fun apply(block: String): String? {
        if (block.isBlank()) return null
        // getOrNull lets builds without this use case skip the paste instead of throwing.
        val applier = getKoin().getOrNull<ApplyDebugAuthSessionUseCase>()
            ?: run {
                Log.i("DebugAuthSession", "no ApplyDebugAuthSessionUseCase for this flavor; ignoring")
                return null
            }
        val result = applier(block)
        // A failure is only logged; the caller gets null, never the exception.
        result.exceptionOrNull()?.let { Log.e(it) }
        // A success with a null userId also returns null and skips the confirm step.
        val userId = result.getOrNull()?.userId ?: return null
        confirmPersisted(block)
        return userId
    }

    private suspend fun confirmPersisted(block: String, settleMillis: Long = 600L) {
        val authRepository = getKoin().getOrNull<AuthRepository<*>>() ?: return
        // This gives the apply time to settle before initialize() reads the store back (600 ms by
        // default).
        delay(settleMillis)
        authRepository.initialize()
        if (authRepository.state.value is AuthState.LoggedIn<*>) return
        Log.i("DebugAuthSession", "store read cleared the session, re-applying")
        // The result of this second apply is ignored, and nothing checks the state again.
        getKoin().getOrNull<ApplyDebugAuthSessionUseCase>()?.invoke(block)
    }
}
