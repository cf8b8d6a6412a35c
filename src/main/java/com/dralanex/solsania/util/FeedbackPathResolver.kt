package com.dralanex.solsania.util

import android.content.Context
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.resolveThemeString
import java.io.IOException

object FeedbackPathResolver {
    private const val ANIMATION_DIR = "trainerUI/animation/"
    private const val DEFAULT_VARIANT = "dralanex"

    /**
     * Resolves a trainer-feedback animation asset path for the active theme.
     *
     * Tries `trainerUI/animation/<variant>/<asset>` for the theme chosen in
     * [R.attr.trainerAnimationVariant], then falls back to the `dralanex` default
     * if that asset doesn't exist. An empty variant resolves to `dralanex`.
     */
    fun getAnimation(context: Context, asset: String): String {
        val variant = context.resolveThemeString(R.attr.trainerAnimationVariant)
            .ifEmpty { DEFAULT_VARIANT }
        val themed = ANIMATION_DIR + variant + "/" + asset
        // With variant "dark" and asset "hit.json" this tries trainerUI/animation/dark/hit.json
        // first. The fallback path is returned without checking that it exists.
        if (assetExists(context, themed)) return themed
        return ANIMATION_DIR + DEFAULT_VARIANT + "/" + asset
    }

    private fun assetExists(context: Context, path: String): Boolean = try {
        // The stream is opened only to test existence and is closed right away.
        context.assets.open(path).close()
        true
    } catch (@Suppress("TooGenericExceptionCaught") e: IOException) {
        false
    }
}
