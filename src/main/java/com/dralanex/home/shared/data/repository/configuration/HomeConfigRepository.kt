/*
 * Keeps the home configuration in a public mutable StateFlow that starts from HomeConfig defaults.
 */
package com.dralanex.home.shared.data.repository.configuration

import kotlinx.coroutines.flow.MutableStateFlow

class HomeConfigRepository {
    val state: MutableStateFlow<HomeConfig> = MutableStateFlow(HomeConfig())
}
