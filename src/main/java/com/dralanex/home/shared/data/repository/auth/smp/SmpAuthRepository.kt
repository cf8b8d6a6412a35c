/*
 * Fixes the generic auth repository to SmpAuthData.
 */
package com.dralanex.home.shared.data.repository.auth.smp

import com.dralanex.home.shared.data.repository.auth.AuthRepository

interface SmpAuthRepository : AuthRepository<SmpAuthData>
