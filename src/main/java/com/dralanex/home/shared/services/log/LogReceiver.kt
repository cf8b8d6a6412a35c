/*
 * Callback contract that LogPublisher uses to deliver collected errors and log entries.
 */
package com.dralanex.home.shared.services.log

interface LogReceiver {

    fun onErrorReceived(throwable: Throwable)

    fun onLogReceived(entry: Log.Entry)

}
