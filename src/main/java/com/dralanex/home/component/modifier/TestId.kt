/*
 * Tags a Modifier with an id through Compose's testTag for UI tests.
 */
package com.dralanex.home.component.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

inline fun Modifier.testId(id: String): Modifier {
    return this.testTag(id)
}
