/*
 * Checks that StackState operations return new stacks that follow its rules on duplicate keys,
 * empty stacks and the root. It also checks that StackAction values map routes to entries through
 * a function the caller passes in. Every assertion reads a state derived from one base stack,
 * which shows that the base is never changed.
 */
package com.dralanex.platform.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StackStateTest {
    private data class Entry(override val key: String, val tag: Int = 0) : StackEntry {
        /**
         * Reading either property throws, so any StackState call that touched them would fail
         * these tests.
         */
        override val modalContainers: ModalContainers get() = error("not used")
        override val transition: StackTransition get() = error("not used")
        override val isBackGestureEnabled: Boolean = true
    }

    private fun keys(state: StackState<Entry>) = state.entries.map { it.key }

    @Test
    fun pushPopAndReplaceKeepTheStackRules() {
        val state = StackState<Entry>().push(Entry("a")).push(Entry("b")).push(Entry("c"))
        assertEquals(listOf("a", "b", "c"), keys(state))
        // Pushing a key already in the stack, even one below the top, returns the very same state
        // instead of adding a second entry.
        assertSame(state, state.push(Entry("b", tag = 1)))
        assertEquals(listOf("a", "b", "d"), keys(state.replaceCurrent(Entry("d"))))
        assertEquals(1, state.replaceByKey("b", Entry("b", tag = 1)).entries[1].tag)
        assertEquals(listOf("a", "c"), keys(state.removeByKey("b")))
        assertEquals(listOf("a"), keys(state.popToRoot()))
        // On an empty stack, replaceCurrent adds the entry.
        assertEquals(listOf("x"), keys(StackState<Entry>().replaceCurrent(Entry("x"))))
    }

    @Test
    fun actionsMapRoutesToEntries() {
        data class R(override val id: String) : Route
        val entryOf = { r: R -> Entry(r.id) }
        var state = StackState<Entry>()
        state = state.apply(StackAction.Push(R("home")), entryOf).apply(StackAction.Push(R("course")), entryOf)
        assertEquals(listOf("home", "course"), keys(state))
        assertEquals(listOf("home", "lesson"), keys(state.apply(StackAction.ReplaceCurrent(R("lesson")), entryOf)))
        // SetItems keeps both entries with key "x", although push would refuse a duplicate key.
        assertEquals(listOf("x", "x"), keys(state.apply(StackAction.SetItems(listOf(R("x"), R("x"))), entryOf)))
        // PopToRoot carries no route, so its route type has to be given explicitly.
        assertEquals(listOf("home"), keys(state.apply(StackAction.PopToRoot<R>(), entryOf)))
        assertEquals(listOf("course"), keys(state.apply(StackAction.Remove<R>("home"), entryOf)))
    }
}
