/*
 * Runs the bundled-data installer and logs any exception, wrapped as InstallBundleDataException,
 * rather than propagating it to the caller.
 */
package com.dralanex.solsania.util

import android.content.Context
import com.dralanex.solsania.data.service.installer.bundle.BundleDataInstaller
import com.dralanex.solsania.errors.InstallBundleDataException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.util.logger.SLog

object ContentTools {

    fun installBundledData(context: Context) {
        val bundleInstaller = BundleDataInstaller(context)
        try {
            bundleInstaller.installBundledData()
        } catch (e: Exception) {
            SLog.e(TAG, InstallBundleDataException(e))
        }
    }
}
