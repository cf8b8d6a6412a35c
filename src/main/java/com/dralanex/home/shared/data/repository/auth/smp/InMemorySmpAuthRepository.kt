package com.dralanex.home.shared.data.repository.auth.smp

import com.dralanex.home.shared.data.repository.auth.InMemoryAuthRepository

/**
 * Stores auth info in memory
 * */
class InMemorySmpAuthRepository : InMemoryAuthRepository<SmpAuthData>(), SmpAuthRepository
