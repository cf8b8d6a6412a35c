package com.dralanex.designsystem.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Control testId convenience wrapper over Compose's `testTag`.
 *
 * Null ID → no-op (returns `this` unchanged).
 */
fun Modifier.testIdControl(id: String?): Modifier = taggedIfSet(id)

/**
 * Container testId wrapper. Same mechanism as [testIdControl]; the name mirrors the
 * intent of the call site.
 */
fun Modifier.testIdContainer(id: String?): Modifier = taggedIfSet(id)

/**
 * Only null skips tagging. An empty id is still passed to testTag.
 */
private fun Modifier.taggedIfSet(id: String?): Modifier = when (id) {
    null -> this
    else -> testTag(id)
}
