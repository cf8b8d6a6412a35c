package com.dralanex.home.shared.entity

/**
 * Typed metadata about an experiment to extract it's key and a safe defaultValue
 */
data class ExperimentDef<T>(
    val key: String,
    val defaultValue: T,
) {
    /**
     * Only a null value yields defaultValue; any non-null value is returned as given.
     */
    fun mapValueOrDefault(value: Any?): T = value as T ?: defaultValue
}
