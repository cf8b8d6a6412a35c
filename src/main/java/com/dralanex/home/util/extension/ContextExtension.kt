package com.dralanex.home.util.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Retrieves [Activity] from [Context] (if exists)
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
