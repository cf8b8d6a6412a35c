/*
 * Contract for saving profile preferences and reading them either once or as an observable,
 * nullable state.
 */
package com.dralanex.home.shared.data.repository.profile

import com.dralanex.home.shared.entity.ProfilePreferences

import kotlinx.coroutines.flow.StateFlow

interface ProfilePreferencesRepository {
    fun saveProfilePreferences(preferences: ProfilePreferences)
    fun getProfilePreferences(): ProfilePreferences?
    val state: StateFlow<ProfilePreferences?>
}
