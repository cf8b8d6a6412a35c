/*
 * Loads the step list for a given URL as a suspending call.
 */
package com.dralanex.solsania.data.service.step.list

interface StepListProvider {
    suspend fun getSteps(url: String): List<StepListEntry>
}
