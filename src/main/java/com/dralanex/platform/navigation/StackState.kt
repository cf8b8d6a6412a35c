package com.dralanex.platform.navigation

/**
 * An immutable stack of entries; the last entry is the current one.
 */
data class StackState<E : StackEntry>(val entries: List<E> = emptyList()) {
    val current: E?
        get() = entries.lastOrNull()

    /**
     * Pushes [entry], unless an entry with this key is already present. A duplicate
     * leaves the state unchanged.
     */
    fun push(entry: E): StackState<E> =
        if (entries.any { it.key == entry.key }) this else copy(entries = entries + entry)

    /** Keeps only the first entry. */
    fun popToRoot(): StackState<E> = if (entries.size <= 1) {
        // An empty or single-entry stack returns this same instance, so an empty stack stays
        // empty.
        this
    } else {
        copy(entries = listOf(entries.first()))
    }

    /** Replaces the final entry, or appends [entry] to an empty stack. */
    fun replaceCurrent(entry: E): StackState<E> = if (entries.isEmpty()) {
        copy(entries = listOf(entry))
    } else {
        // For example, [a, b] becomes [a, entry]. The key of entry is not checked against a.
        copy(entries = entries.dropLast(1) + entry)
    }

    /** Replaces an entry by stable key without reordering the rest of the stack. */
    fun replaceByKey(key: String, entry: E): StackState<E> {
        // Only the first match is replaced, in place: [a, b, c] with key b becomes [a, entry, c].
        val index = entries.indexOfFirst { it.key == key }
        if (index < 0) return this
        return copy(entries = entries.toMutableList().also { it[index] = entry })
    }

    /** Removes the entries that have [key]. */
    fun removeByKey(key: String): StackState<E> {
        // Every entry with the key is dropped. If none match, this unchanged instance is returned.
        val stack = entries.filter { it.key != key }
        return if (stack.size == entries.size) this else copy(entries = stack)
    }

    companion object {
        /** A state containing exactly [entries], ending with the current entry. */
        fun <E : StackEntry> of(vararg entries: E): StackState<E> = StackState(entries.toList())
    }
}
