/*
 * Persists a single nullable JWT as a small JSON file, so login state survives restarts. A null
 * token stands for logged out, both on disk and when restoring. Reads and writes go through
 * injected FileIO and Json, on background coroutines, while observers see only the in-memory
 * StateFlow.
 */
package com.dralanex.home.shared.data.repository.debug

import com.dralanex.home.shared.data.repository.auth.AuthData
import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.InMemoryAuthRepository
import com.dralanex.home.shared.services.FileIO
import io.ktor.utils.io.core.toByteArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The one file name used for both reads and writes, passed to FileIO unchanged.
 */
private const val FILE_NAME = "home_host_auth.json"

/**
 * Serialized shape of the file: for example, a logged-out state is stored as a document whose
 * jwtToken is null.
 */
@Serializable
private data class HomeHostAuthData(
    val jwtToken: String?
)

/**
 * HomeHostAuthRepository is a decorator for InMemoryAuthRepository which adds storing the
 * authentication data on disk, so the state can be restored across runs.
 *
 * Implementation details:
 * - [state] is delegated to [inMemoryRepository]
 * - [setLoggedIn] and [setLoggedOut] write state to [inMemoryRepository] and then to the disk
 * - the in-memory state is initialized from the disk with a call to [initFromDisk]
 * - the same coroutine scope is used for initialization and writing state to the disk
 */
class HomeHostAuthRepository : AuthRepository<AuthData>, KoinComponent {
    private val inMemoryRepository = InMemoryAuthRepository<AuthData>()
    private val fileIO: FileIO by inject()
    private val json: Json by inject()

    private val coroutineScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    override val state: StateFlow<AuthState<AuthData>> get() = inMemoryRepository.state

    /**
     * Returns at once and restores in the background, so state keeps its previous value until the
     * coroutine finishes; collect state rather than reading it right after this call.
     */
    fun initFromDisk() {
        val initialState = inMemoryRepository.state.value
        coroutineScope.launch {
            try {
                val data = readFromFile()
                if (inMemoryRepository.state.value != initialState) return@launch
                if (data.jwtToken == null) {
                    inMemoryRepository.setLoggedOut()
                } else {
                    inMemoryRepository.setLoggedIn(AuthData(data.jwtToken))
                }
            } catch (e: Throwable) {
                if (inMemoryRepository.state.value == initialState) inMemoryRepository.setLoggedOut()
                writeToFile(HomeHostAuthData(null))
            }
        }
    }

    override fun setLoggedIn(authData: AuthData) {
        // The in-memory update happens synchronously, so collectors see the login before the disk
        // write runs on Dispatchers.Default.
        inMemoryRepository.setLoggedIn(authData)

        coroutineScope.launch {
            writeToFile(HomeHostAuthData(authData.jwtToken))
        }
    }

    override fun setLoggedOut() {
        inMemoryRepository.setLoggedOut()

        coroutineScope.launch {
            writeToFile(HomeHostAuthData(null))
        }
    }

    private fun readFromFile(): HomeHostAuthData {
        return json.decodeFromString<HomeHostAuthData>(
            fileIO.read(FILE_NAME).decodeToString()
        )
    }

    private fun writeToFile(data: HomeHostAuthData) {
        // Encodes as UTF-8, matching decodeToString in readFromFile, which decodes UTF-8.
        fileIO.write(byteArray = json.encodeToString(data).toByteArray(Charsets.UTF_8), resourceName = FILE_NAME)
    }
}
