package com.dralanex.home.shared.data.repository.appConfig

import com.dralanex.home.shared.entity.ExperimentDef
import com.dralanex.home.shared.services.log.Log

/**
 * Represents the state of fetching experiments
 */
sealed class ExperimentsState {

    /**
     * Initial state before any fetching attempt
     */
    object Initial : ExperimentsState()

    /**
     * Loading state when fetching experiments
     */
    object Loading : ExperimentsState()

    /**
     * Successfully fetched experiments
     * @param data Map of experiment ids to their values
     */
    data class Success(val data: Map<String, Any>) : ExperimentsState()

    /**
     * Error state when fetching experiments failed
     * @param error The error that occurred during fetching
     */
    data class Error(val error: Throwable) : ExperimentsState()

    /**
     * Only Success yields its map; every other state gives an empty map, so "not loaded" and "no
     * experiments" look the same here.
     */
    val trainerExperiments
        get() = if (this is Success) this.data else emptyMap()

    /**
     * Retrieves the value of an experiment from the current state.
     *
     * @param experiment the [ExperimentDef] to look up
     * @return mapped and typed value, or [ExperimentDef.defaultValue] if unavailable
     */
    fun <T> getExperimentValue(experiment: ExperimentDef<T>): T {
        // The when must cover every sealed state, so adding a state forces a branch here.
        return when (this) {
            is Success -> experiment.mapValueOrDefault(this.data[experiment.key])

            is Error -> {
                Log.e(
                    Exception("Returning default value for experiment '${experiment.key}' due to error: ${this.error.message}")
                )
                experiment.defaultValue
            }

            is Loading, Initial -> {
                // This logs on every lookup, so each read before a successful fetch adds an error
                // log entry.
                Log.e(
                    Exception("Returning default value for experiment '${experiment.key}' because experiments are not loaded yet: ${this::class.simpleName}")
                )
                experiment.defaultValue
            }
        }
    }
}
