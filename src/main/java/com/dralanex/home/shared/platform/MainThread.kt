package com.dralanex.home.shared.platform

import android.os.Looper

/** Whether the caller runs on Android's main (UI) thread. */
fun isOnMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
