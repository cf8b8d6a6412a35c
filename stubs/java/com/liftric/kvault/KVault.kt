// Stand-in for com.liftric:kvault (KVault, the Kotlin Multiplatform secure key-value store), whose
// Android artifact is not served here. Only the members the app calls, backed by a private
// SharedPreferences file; unlike the real library it does not encrypt the values.
package com.liftric.kvault

import android.content.Context

class KVault(context: Context, fileName: String? = null) {
    private val prefs = context.getSharedPreferences(fileName ?: "kvault", Context.MODE_PRIVATE)

    fun set(key: String, stringValue: String): Boolean = prefs.edit().putString(key, stringValue).commit()

    fun string(forKey: String): String? = prefs.getString(forKey, null)

    fun deleteObject(forKey: String): Boolean = prefs.edit().remove(forKey).commit()
}
