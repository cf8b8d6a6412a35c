/*
 * Holds two shared, untracked composable lambda instances, each under its own integer key, and
 * both render DSStreakDayPreviewContent with no arguments.
 */
@file:Suppress("ktlint:standard:function-naming", "MaxLineLength")

package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$DSStreakDayKt` {
    internal val `lambda$2141704969` = composableLambdaInstance(
        2141704969,
        false,
    ) @Composable {
        DSStreakDayPreviewContent()
    }

    /**
     * Separate key, same content as the one above.
     */
    internal val `lambda$312305121` = composableLambdaInstance(
        312305121,
        false,
    ) @Composable {
        DSStreakDayPreviewContent()
    }
}
