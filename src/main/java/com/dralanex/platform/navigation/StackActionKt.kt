/*
 * Applies a StackAction to a StackState, building entries from routes through entryOf.
 */
@file:JvmName("StackActionKt")

package com.dralanex.platform.navigation

/**
 * SetItems copies the mapped list directly instead of pushing, so duplicate keys in it are kept,
 * whereas push would skip them.
 */
fun <T : Route, E : StackEntry> StackState<E>.apply(action: StackAction<T>, entryOf: (T) -> E): StackState<E> =
    when (action) {
        is StackAction.Push -> push(entryOf(action.item))
        is StackAction.ReplaceCurrent -> replaceCurrent(entryOf(action.item))
        is StackAction.Replace -> replaceByKey(action.id, entryOf(action.item))
        is StackAction.SetItems -> copy(entries = action.items.map(entryOf))
        is StackAction.Remove -> removeByKey(action.id)
        is StackAction.PopToRoot -> popToRoot()
    }
