/*
 * Builds the feedback store for Koin on top of a shared preferences manager created from the
 * Android context.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.SharedPreferencesManager
import com.dralanex.solsania.view.hud.feedback.FeedbackStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeedbackStoreDefinition : Function2<Scope, DefinitionParameters, FeedbackStore> {

    /**
     * A new SharedPreferencesManager is constructed on each call instead of being resolved from
     * the scope. androidContext() throws if Koin was started without an Android context.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): FeedbackStore =
        FeedbackStore(
            sharedPreferencesManager = SharedPreferencesManager(scope.androidContext()),
        )
}
