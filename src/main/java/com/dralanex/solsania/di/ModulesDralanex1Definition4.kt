/*
 * Produces a CoroutineScope on Dispatchers.Main. CoroutineScope() adds a fresh Job, so each
 * invocation gives a scope that can be cancelled on its own.
 */
package com.dralanex.solsania.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition4 : Function2<Scope, DefinitionParameters, CoroutineScope> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CoroutineScope =
      CoroutineScope(Dispatchers.Main
  )
}
