/*
 * Three list outcomes: open an item, go to the next course, or nothing.
 */
package com.dralanex.home.shared.services

sealed interface SmartButtonListTarget<out T> {
    data class Open<T>(val item: T) : SmartButtonListTarget<T>
    data object NextCourse : SmartButtonListTarget<Nothing>
    data object None : SmartButtonListTarget<Nothing>
}
