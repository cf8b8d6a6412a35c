/*
 * Builds a DefaultBarsViewFactory from the Android context registered with Koin. It ignores the
 * definition parameters and needs androidContext to have been set when Koin started.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.bars.default_.DefaultBarsViewFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition36 : Function2<Scope, DefinitionParameters, DefaultBarsViewFactory> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): DefaultBarsViewFactory =
      DefaultBarsViewFactory(
          context = scope.androidContext(),
      )
}
