/*
 * Keeps saved profile preferences in memory only; one-off reads and observers share one state that
 * stays null until the first save.
 */
package com.dralanex.home.shared.data.repository.profile

import com.dralanex.home.shared.entity.ProfilePreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class InMemoryProfilePreferencesRepository : ProfilePreferencesRepository {

    private val _profilePreferencesState = MutableStateFlow<ProfilePreferences?>(null)
    override val state: StateFlow<ProfilePreferences?> = _profilePreferencesState

    /**
     * StateFlow notifies observers only when the new value differs from the current one.
     */
    override fun saveProfilePreferences(preferences: ProfilePreferences) {
        _profilePreferencesState.value = preferences
    }

    override fun getProfilePreferences(): ProfilePreferences? {
        return _profilePreferencesState.value
    }
}
