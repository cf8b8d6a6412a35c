/*
 * Builds a QuincyYAMLCachedStepReader on top of the provider bound to QuincyDataProvider.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.scheduler.QuincyDataProvider
import com.dralanex.solsania.service.scheduler.QuincyYAMLCachedStepReader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition48 : Function2<Scope, DefinitionParameters, QuincyYAMLCachedStepReader> {
  /**
   * The lookup is by the QuincyDataProvider type, so the reader gets whatever is registered under
   * that type. If nothing is registered, resolution fails when invoke runs.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): QuincyYAMLCachedStepReader =
      QuincyYAMLCachedStepReader(
          dataProvider = scope.get<QuincyDataProvider>(),
      )
}
