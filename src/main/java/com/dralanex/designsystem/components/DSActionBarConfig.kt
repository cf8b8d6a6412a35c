/*
 * Describes an action bar as an ordered list of buttons, each carrying a caller-typed payload,
 * plus an optional footnote.
 */
package com.dralanex.designsystem.components

data class DSActionBarConfig<T>(
    val buttons: List<ActionButton<T>>,
    val footnote: Footnote? = null,
) {
    data class ActionButton<T>(
        val data: T,
        val type: ActionButtonType,
        val label: String,
        val id: String = "$data"
    )

    data class Footnote(
        val text: String,
    )

    enum class ActionButtonType {
        Primary, Secondary, Tertiary
    }
}
