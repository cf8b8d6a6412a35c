/*
 * Constructs RecordingPermissions for Koin with no arguments; neither the scope nor the definition
 * parameters passed to invoke are used.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.permission.RecordingPermissions

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecordingPermissionsDefinition : (Scope, DefinitionParameters) -> RecordingPermissions {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): RecordingPermissions {
        return RecordingPermissions()
    }
}
