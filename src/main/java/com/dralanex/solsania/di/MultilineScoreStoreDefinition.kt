/*
 * Builds the MultilineScoreStore on the preferences returned by appPreferences() on the Android
 * context, the same source PauseMenuStoreDefinition uses for its store.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.multiline.score.MultilineScoreStore
import com.solsania.host.extension.appPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MultilineScoreStoreDefinition : Function2<Scope, DefinitionParameters, MultilineScoreStore> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MultilineScoreStore =
        MultilineScoreStore(preferences = scope.androidContext().appPreferences())
}
