package com.dralanex.home.shared.data.repository.auth.dralanex

import com.dralanex.home.shared.data.repository.auth.InMemoryAuthRepository

/**
 * Stores auth info in memory
 * */
class InMemoryDralanexAuthRepository : InMemoryAuthRepository<DralanexAuthData>(), DralanexAuthRepository
