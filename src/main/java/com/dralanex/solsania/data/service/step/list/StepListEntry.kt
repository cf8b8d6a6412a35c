/*
 * Holds one step-list row: a section heading or a step path.
 */
package com.dralanex.solsania.data.service.step.list

data class StepListEntry(val name: String, val isSection: Boolean)
