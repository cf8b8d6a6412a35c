/*
 * Keeps SMP auth data in secure storage and serves its state from an in-memory repository.
 * initialize loads the stored payload once and sets the state to logged in or logged out.
 * setLoggedIn and setLoggedOut update the in-memory state at once and write to storage in the
 * background. Every storage access runs on a single-parallelism scope and under one mutex, so
 * reads, writes and deletes never overlap. Callers observe state from memory, which matches
 * storage only after initialize has returned.
 */
package com.dralanex.home.shared.data.repository.auth.smp

import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.services.SecureStorage
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.nullable

class SmpSecureStorageAuthRepository(
    private val secureStorage: SecureStorage,
) : SmpAuthRepository {
    private val inMemoryRepository = InMemorySmpAuthRepository()
    /**
     * A parallelism of one runs the background storage coroutines one at a time.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))
    private val mutex: Mutex = Mutex()

    override suspend fun initialize() {
        // The launch is joined, so initialize suspends until the load finishes and the state is
        // settled when it returns.
        coroutineScope.launch {
            mutex.withLock {
                try {
                    val payload = secureStorage.read(
                        key = KEY_AUTH_PAYLOAD,
                        serializer = StoredAuthPayload.serializer().nullable
                    )

                    // For example, a stored version 1 is below 2, so the payload is deleted and
                    // the state becomes logged out. A version 2 payload becomes LoggedIn.
                    when {
                        payload == null -> inMemoryRepository.setLoggedOut()

                        payload.version < MIN_VERSION_WITH_ROLAND_TOKENS -> {
                            Log.i(
                                "SmpSecureStorageAuthRepository",
                                "Stored auth payload is v${payload.version}" +
                                        " (< $MIN_VERSION_WITH_ROLAND_TOKENS); forcing re-auth"
                            )
                            secureStorage.delete(KEY_AUTH_PAYLOAD)
                            inMemoryRepository.setLoggedOut()
                        }

                        else -> inMemoryRepository.setLoggedIn(
                            SmpAuthData(
                                jwtToken = payload.jwtToken,
                                refreshJwtToken = payload.refreshJwtToken,
                                externalUserId = payload.externalUserId,
                                email = payload.email,
                                rolandIdToken = payload.rolandIdToken,
                                rolandRefreshToken = payload.rolandRefreshToken,
                                isSignUp = payload.isSignUp,
                            )
                        )
                    }
                } catch (exception: Throwable) {
                    // Any read or deserialization failure falls back to logged out. Unlike the
                    // old-version case, the stored payload is not deleted here.
                    Log.e(exception)
                    inMemoryRepository.setLoggedOut()
                }
            }
        }.join()
    }

    override val state: StateFlow<AuthState<SmpAuthData>>
        get() = inMemoryRepository.state

    /**
     * Memory is updated synchronously, so the state shows the login before the storage write
     * completes.
     */
    override fun setLoggedIn(authData: SmpAuthData) {
        inMemoryRepository.setLoggedIn(authData)
        coroutineScope.launch {
            mutex.withLock {
                // Writing with CURRENT_VERSION lets the next initialize pass the version check.
                secureStorage.store(
                    key = KEY_AUTH_PAYLOAD,
                    value = StoredAuthPayload(
                        version = CURRENT_VERSION,
                        jwtToken = authData.jwtToken,
                        refreshJwtToken = authData.refreshJwtToken,
                        externalUserId = authData.externalUserId,
                        email = authData.email,
                        rolandIdToken = authData.rolandIdToken,
                        rolandRefreshToken = authData.rolandRefreshToken,
                        isSignUp = authData.isSignUp,
                    ),
                    serializer = StoredAuthPayload.serializer()
                )
            }
        }
    }

    override fun setLoggedOut() {
        // The in-memory state flips immediately. The stored payload is removed afterwards, queued
        // behind any pending write.
        inMemoryRepository.setLoggedOut()
        coroutineScope.launch {
            mutex.withLock {
                secureStorage.delete(KEY_AUTH_PAYLOAD)
            }
        }
    }
}

/**
 * The key is shared by the read, store and delete calls.
 */
private const val KEY_AUTH_PAYLOAD = "smp_auth_payload"

/** Payload schema version that is persisted. */
private const val CURRENT_VERSION = 2

/**
 * Minimum version that includes Roland fields. Anything older is forced to re-auth.
 */
private const val MIN_VERSION_WITH_ROLAND_TOKENS = 2
