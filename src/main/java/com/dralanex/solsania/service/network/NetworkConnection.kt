/*
 * Reports whether ConnectivityManager has an active network that is connected; a missing service
 * or network yields false.
 */
package com.dralanex.solsania.service.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

class NetworkConnection{
    fun isAvailable(context: Context): Boolean{
        val cm = ContextCompat.getSystemService(context, ConnectivityManager::class.java)

        val networkInfo = cm?.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }
}
