/*
 * Creates the PauseMenuStore over the preferences from appPreferences() on the Android context;
 * androidContext() throws if Koin was started without one.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.hud.pause.menu.PauseMenuStore
import com.solsania.host.extension.appPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PauseMenuStoreDefinition : Function2<Scope, DefinitionParameters, PauseMenuStore> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PauseMenuStore =
        PauseMenuStore(scope.androidContext().appPreferences())
}
