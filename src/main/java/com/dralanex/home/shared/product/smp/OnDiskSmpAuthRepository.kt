/*
 * Keeps SMP login state in an in-memory repository and mirrors it to a JSON file through injected
 * FileIO and Json. initialize() loads the file once, and state reflects a saved session only after
 * it completes; a missing or undecodable file resets both memory and disk to logged out.
 * setLoggedIn and setLoggedOut change memory at once, then queue a file write on a single-threaded
 * scope, so state changes without waiting for disk.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.InMemoryAuthRepository
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthRepository
import com.dralanex.home.shared.services.FileIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val FILE_NAME = "home_host_smp_auth.json"

class OnDiskSmpAuthRepository : SmpAuthRepository, KoinComponent {
    private val inMemoryRepository: InMemoryAuthRepository<SmpAuthData> =
        InMemoryAuthRepository()

    private val fileIO: FileIO by inject()

    private val json: Json by inject()

    /**
     * With parallelism of one, at most one disk task runs at a time, so writes cannot overlap the
     * initial read or each other.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    override val state: StateFlow<AuthState<SmpAuthData>>
        get() = inMemoryRepository.state

    override suspend fun initialize() {
        val initializationJob =
            coroutineScope.launch {
                readFromDisk()
            }
        // Suspends the caller until the file has been read and memory updated.
        initializationJob.join()
    }

    private fun readFromDisk() {
        try {
            val dataBytes = fileIO.read(FILE_NAME)
            val dataString = dataBytes.decodeToString()
            val decoded =
                json.decodeFromString(StoredSmpSession.serializer(), dataString)
            val jwtToken = decoded.jwtToken
            // A stored null token, as written on logout or reset, means logged out, and the other
            // fields are then ignored.
            if (jwtToken != null) {
                inMemoryRepository.setLoggedIn(
                    SmpAuthData(
                        jwtToken = jwtToken,
                        refreshJwtToken = decoded.refreshJwtToken,
                        externalUserId = decoded.externalUserId,
                        email = decoded.email,
                        rolandIdToken = decoded.rolandIdToken,
                        rolandRefreshToken = decoded.rolandRefreshToken,
                        isSignUp = decoded.isSignUp
                    )
                )
            } else {
                inMemoryRepository.setLoggedOut()
            }
        } catch (_: Throwable) {
            // Unreadable or missing session file: reset to a logged-out state on disk
            inMemoryRepository.setLoggedOut()
            // Overwrites the bad file so later reads find a decodable logged-out session.
            write(StoredSmpSession(jwtToken = null))
        }
    }

    override fun setLoggedIn(authData: SmpAuthData) {
        // Memory is updated before the write is launched, so state changes immediately even if the
        // disk write later fails.
        inMemoryRepository.setLoggedIn(authData)
        coroutineScope.launch {
            write(
                StoredSmpSession(
                    jwtToken = authData.jwtToken,
                    refreshJwtToken = authData.refreshJwtToken,
                    externalUserId = authData.externalUserId,
                    email = authData.email,
                    rolandIdToken = authData.rolandIdToken,
                    rolandRefreshToken = authData.rolandRefreshToken,
                    isSignUp = authData.isSignUp
                )
            )
        }
    }

    override fun setLoggedOut() {
        inMemoryRepository.setLoggedOut()
        coroutineScope.launch {
            write(StoredSmpSession(jwtToken = null))
        }
    }

    /**
     * Serializes to JSON and then to UTF-8 bytes; every caller runs it on coroutineScope.
     */
    private fun write(data: StoredSmpSession) {
        val encodedString =
            json.encodeToString(StoredSmpSession.serializer(), data)
        val encodedData = encodedString.encodeToByteArray()
        fileIO.write(encodedData, FILE_NAME)
    }
}
