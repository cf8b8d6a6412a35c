/*
 * Builds a MixedDataProvider from three DirectoryFileResolver instances, one for each
 * FileLocation: bundle, download and local storage.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.data.service.FileLocation
import com.dralanex.solsania.data.service.MixedDataProvider
import com.dralanex.solsania.data.service.file.resolver.directory.DirectoryFileResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition49 : Function2<Scope, DefinitionParameters, MixedDataProvider> {
  /**
   * The list keeps its written order: bundle, then download, then local. Any ordering
   * MixedDataProvider applies across sources follows that order. The download and storage roots
   * are computed from the Android context through AppConfig.ContentConfig when this runs, so
   * androidContext must be registered first.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MixedDataProvider = MixedDataProvider(
      dataProviderList = listOf(
          DirectoryFileResolver(
              rootPath = "",
              fileLocation = FileLocation.BUNDLE,
          ),
          DirectoryFileResolver(
              rootPath = AppConfig.ContentConfig.downloadDirectory(scope.androidContext()),
              fileLocation = FileLocation.DOWNLOAD,
          ),
          DirectoryFileResolver(
              rootPath = AppConfig.ContentConfig.storageDirectory(scope.androidContext()),
              fileLocation = FileLocation.LOCAL,
          ),
      ),
  )
}
