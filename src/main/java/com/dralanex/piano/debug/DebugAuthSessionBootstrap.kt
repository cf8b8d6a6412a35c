package com.dralanex.piano.debug

import android.content.Intent

/** Intentionally a no-op in this build. */
fun Intent.applyDebugAuthSession() = Unit
