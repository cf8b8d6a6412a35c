/*
 * Helpers that work through a Context: system settings, the clipboard, the current theme, and the
 * wrapper chain up to an activity. None of them keeps state.
 */
package com.dralanex.solsania.extension

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.provider.Settings
import androidx.annotation.AttrRes

fun Context.copyToClipboard(text: String) {
    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Replaces the current clip; "text" is only its label.
    val clip = ClipData.newPlainText("text", text)
    clipboard.setPrimaryClip(clip)
}

/**
 * Returns the activity bound within a context Wrapper.
 *
 * @throws IllegalStateException if the current context doesn't lead to an activity
 */
fun Context.findActivity(): Activity {
    var ctx = this
    // Unwraps base contexts until an Activity appears, and a chain that ends at a non-wrapper
    // throws.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    throw IllegalStateException("no activity")
}

fun Context.isDeveloperModeEnabled(): Boolean {
    // A missing setting reads as 0, so it counts as disabled.
    val value =
        Settings.Secure.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
    return value == 1
}

/**
 * Returns 1 when the setting is unset; 0 turns animator animations off.
 */
fun Context.getAnimationDurationScale(): Float =
    Settings.Global.getFloat(
        contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE,
        1f
    )


/**
 * Resolves the color [attr] value from current theme.
 */
fun Context.resolveThemeColor(@AttrRes attr: Int): Int {
    val typedArray: TypedArray = obtainStyledAttributes(intArrayOf(attr))
    return try {
        // Throws instead of returning the 0 fallback, which would pass as a transparent color; the
        // message shows the attribute id in hex.
        if (!typedArray.hasValue(0)) {
            throw IllegalStateException("Theme attribute 0x${attr.toString(16)} not found in current theme")
        }
        typedArray.getColor(0, /* defValue = */ 0)
    } finally {
        // Runs in finally, so the array is recycled even when the check throws.
        typedArray.recycle()
    }
}

/**
 * Resolves the string [attr] value from current theme.
 */
fun Context.resolveThemeString(@AttrRes attr: Int): String {
    val typedArray: TypedArray = obtainStyledAttributes(intArrayOf(attr))
    return try {
        // Unlike the color lookup, a missing or null string becomes "" instead of throwing.
        typedArray.getString(0) ?: ""
    } finally {
        typedArray.recycle()
    }
}
