/*
 * Mutable holder for one nullable TextLayoutResult, set by outside code.
 */
package com.dralanex.home.view.welcome.components

import androidx.compose.ui.text.TextLayoutResult

internal class TextLayoutHolder {
    var value: TextLayoutResult? = null
}
