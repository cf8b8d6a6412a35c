/*
 * Wraps a failure while installing bundled data, keeping the original throwable as cause.
 */
package com.dralanex.solsania.errors

class InstallBundleDataException(cause: Throwable) : SolsaniaException(cause) {

    override val message: String = "Failed to install bundled data"
}
