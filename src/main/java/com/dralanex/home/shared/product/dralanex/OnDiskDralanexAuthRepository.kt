/*
 * Persists Dralanex auth state to a JSON file while serving reads from an in-memory repository.
 * initialize must run first: it loads the file, and marks the session logged out when the token is
 * null or reading or parsing fails. Login and logout update memory at once and then write the file
 * asynchronously.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.InMemoryAuthRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthData
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthRepository
import com.dralanex.home.shared.services.FileIO
import io.ktor.utils.io.core.toByteArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.text.Charsets
import kotlin.text.decodeToString

/**
 * Every read and write uses this one file; logout keeps the file and stores a null token in it.
 */
private const val FILE_NAME = "home_host_dralanex_auth.json"

internal class OnDiskDralanexAuthRepository :
    DralanexAuthRepository,
    KoinComponent {
        private val inMemoryRepository: InMemoryAuthRepository<DralanexAuthData> =
            InMemoryAuthRepository()
        private val fileIO: FileIO by inject()
        private val json: Json by inject()
        /**
         * With parallelism limited to one, the initial read and the queued writes from setLoggedIn
         * and setLoggedOut never run at the same time.
         */
        private val coroutineScope: CoroutineScope =
            CoroutineScope(Dispatchers.Default.limitedParallelism(1))

        override val state: StateFlow<AuthState<DralanexAuthData>>
            get() = inMemoryRepository.state

        override suspend fun initialize() {
            val job = coroutineScope.launch { readFromDisk() }

            // Waits for the disk read to finish before returning
            job.join()
        }

        private fun readFromDisk() {
            try {
                val fileContent =
                    fileIO
                        .read(FILE_NAME)
                        .decodeToString()

                val data = json.decodeFromString<StoredDralanexSession>(fileContent)
                // A stored session with a null token counts as logged out, and externalUserId is
                // passed through as stored.
                val jwtToken = data.jwtToken ?: run {
                    inMemoryRepository.setLoggedOut()
                    return@readFromDisk
                }

                inMemoryRepository.setLoggedIn(DralanexAuthData(jwtToken, data.externalUserId))
            } catch (e: Throwable) {
                inMemoryRepository.setLoggedOut()
                write(StoredDralanexSession(jwtToken = null))
            }
        }

        /**
         * Memory is updated before the write is queued, so state shows the login even before the
         * file is written.
         */
        override fun setLoggedIn(authData: DralanexAuthData) {
            inMemoryRepository.setLoggedIn(authData)

            coroutineScope.launch {
                write(
                    StoredDralanexSession(
                        jwtToken = authData.jwtToken,
                        externalUserId = authData.externalUserId,
                    ),
                )
            }
        }

        override fun setLoggedOut() {
            inMemoryRepository.setLoggedOut()

            coroutineScope.launch {
                write(StoredDralanexSession(jwtToken = null))
            }
        }

        /**
         * Encodes the session as UTF-8 JSON bytes and hands them to FileIO under FILE_NAME.
         */
        private fun write(data: StoredDralanexSession) {
            fileIO.write(
                byteArray = json.encodeToString(data).toByteArray(Charsets.UTF_8),
                resourceName = FILE_NAME,
            )
        }
    }
