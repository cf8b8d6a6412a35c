package com.dralanex.home.shared.data.repository.auth.dralanex

import com.dralanex.home.shared.data.repository.auth.AuthRepository

/**
 * A named type lets Dralanex and SMP repositories be told apart.
 */
interface DralanexAuthRepository : AuthRepository<DralanexAuthData>
