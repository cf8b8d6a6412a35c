/*
 * Wraps the bound DataProvider in a QuincyDownloadDataProvider labelled with the fixed tag
 * scheduler.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.service.scheduler.QuincyDownloadDataProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition47 : Function2<Scope, DefinitionParameters, QuincyDownloadDataProvider> {
  /**
   * The tag is a literal, so every instance produced here carries the same label, whatever
   * definition parameters are passed.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): QuincyDownloadDataProvider =
      QuincyDownloadDataProvider(
          tag = "scheduler",
          dataProvider = scope.get<DataProvider>(),
      )
}
