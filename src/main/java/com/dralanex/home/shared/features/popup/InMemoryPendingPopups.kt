/*
 * Holds pending popups in memory and hands them out one per trigger, lowest priority value first.
 * It ignores any id that is already queued or already shown.
 */
package com.dralanex.home.shared.features.popup

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class InMemoryPendingPopups : PendingPopups {
    private data class State(
        val queued: List<PendingPopup> = emptyList(),
        val shownIds: Set<String> = emptySet(),
    )

    /**
     * Queue and shown ids live in one immutable snapshot, so each update replaces both together.
     */
    private val state = MutableStateFlow(State())

    override fun add(popups: Collection<PendingPopup>) {
        state.update { current ->
            val existingIds = current.queued.map { it.id }.toMutableSet()
            existingIds.addAll(current.shownIds)
            // Ids already queued or shown are dropped, so a popup returned by removeNext is never
            // queued again until clear resets the shown ids.
            current.copy(queued = current.queued + popups.filter { it.id !in existingIds })
        }
    }

    override fun removeNext(trigger: PopupTrigger): PendingPopup? {
        val next =
            state.value.queued
                .filter { it.trigger == trigger }
                .minByOrNull { it.content.priority } ?: return null
        state.update { current ->
            current.copy(
                queued = current.queued - next,
                shownIds = current.shownIds + next.id,
            )
        }
        return next
    }

    override fun clear() {
        state.update { State() }
    }
}
