/*
 * Bundles one error-state button's label, optional test identifier and click handler.
 */
package com.dralanex.designsystem.components

data class DSErrorStateAction(
    val label: String,
    val testId: String? = null,
    val onClick: () -> Unit
)
