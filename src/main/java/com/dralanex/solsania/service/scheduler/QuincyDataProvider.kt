package com.dralanex.solsania.service.scheduler

import java.io.FileNotFoundException
import java.io.InputStream

/// Definition of a data provider that allows to load Yml and Javascript files
interface QuincyDataProvider {
    /// Load the contents of an activity or category
    @Throws(FileNotFoundException::class)
    fun getActivities(name: String, directory: String): InputStream
    /// Load the contents of a Quincy script
    @Throws(FileNotFoundException::class)
    fun getScheduler(name: String): InputStream
}
