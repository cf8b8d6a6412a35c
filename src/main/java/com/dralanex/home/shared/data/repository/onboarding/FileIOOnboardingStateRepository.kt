/*
 * Stores onboarding flags and the last paywall display time as one JSON-encoded OnboardingState in
 * a single file. Each setter loads the current state, copies it with one field changed and saves
 * the whole object, so the other fields are kept. Failures are logged rather than thrown, and
 * loading falls back to a default state.
 */
package com.dralanex.home.shared.data.repository.onboarding

import com.dralanex.home.shared.services.FileIO
import com.dralanex.home.shared.services.log.Log
import io.ktor.utils.io.core.toByteArray
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class FileIOOnboardingStateRepository(
    private val fileIO: FileIO,
    private val json: Json,
) : OnboardingStateRepository {

    override suspend fun isHardwareSetupCompleted(): Boolean =
        load().hardwareSetupCompleted

    override suspend fun setHardwareSetupCompleted(value: Boolean) =
        save(load().copy(hardwareSetupCompleted = value))

    override suspend fun paywallLastShownAtEpochMs(): Long? =
        load().paywallLastShownAtEpochMs

    override suspend fun setPaywallLastShownAt(epochMs: Long) =
        save(load().copy(paywallLastShownAtEpochMs = epochMs))

    override suspend fun wasPushPromptShown(): Boolean =
        load().pushPromptShown

    override suspend fun setPushPromptShown(value: Boolean) =
        save(load().copy(pushPromptShown = value))

    private suspend fun load(): OnboardingState {
        return try {
            // A missing file means nothing has been saved yet, so defaults are returned without
            // logging.
            if (!fileIO.fileExists("onboarding_state.json")) return OnboardingState()
            json
                .decodeFromString<OnboardingState>(
                    fileIO.read("onboarding_state.json").decodeToString()
                )
        } catch (e: Exception) {
            // A corrupt or unreadable file is logged and treated like an absent one until the next
            // save overwrites it.
            Log.e(e)
            OnboardingState()
        }
    }

    private suspend fun save(state: OnboardingState) {
        try {
            // A false result from write is logged as an error instead of being thrown, so callers
            // cannot tell that the save failed.
            if (!fileIO.write(json.encodeToString(state).toByteArray(Charsets.UTF_8), "onboarding_state.json")) {
                Log.e(Exception("Error writing onboarding state to file onboarding_state.json"))
            }
        } catch (e: Exception) {
            Log.e(e)
        }
    }
}
