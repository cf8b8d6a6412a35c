/*
 * Keeps lazy grid and list scroll positions in a file-level map keyed by string, so a position
 * outlives the composable that used it. Each state is seeded from the map and written back on
 * dispose, and the reset functions delete entries.
 */
package com.dralanex.home.util.extension

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

/**
 * Grid and list states share this map, so a key reused for both reads whichever position was saved
 * last.
 */
private val saveMap = mutableMapOf<String, KeyParams>()

@Composable
fun rememberForeverLazyGridState(
    key: String,
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): LazyGridState {
    val lazyGridState = remember(key) {
        val params = saveMap[key]
        LazyGridState(
            firstVisibleItemIndex = params?.index ?: initialFirstVisibleItemIndex,
            firstVisibleItemScrollOffset = params?.scrollOffset ?: initialFirstVisibleItemScrollOffset
        )
    }
    DisposableEffect(key) {
        onDispose {
            // Fires when the composable leaves composition or the key changes, and saves under the
            // old key.
            saveMap[key] = KeyParams(lazyGridState.firstVisibleItemIndex, lazyGridState.firstVisibleItemScrollOffset)
        }
    }
    return lazyGridState
}

@Composable
fun rememberForeverLazyListState(
    key: String,
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): LazyListState {
    val lazyListState = remember(key) {
        val params = saveMap[key]
        LazyListState(
            firstVisibleItemIndex = params?.index ?: initialFirstVisibleItemIndex,
            firstVisibleItemScrollOffset = params?.scrollOffset ?: initialFirstVisibleItemScrollOffset
        )
    }
    DisposableEffect(key) {
        onDispose {
            saveMap[key] = KeyParams(lazyListState.firstVisibleItemIndex, lazyListState.firstVisibleItemScrollOffset)
        }
    }
    return lazyListState
}

fun resetScrollState(key: String) {
    saveMap.remove(key)
}

fun resetMatchingScrollStates(substring: String) {
    // filter copies the matching keys first, so removal never changes the set being iterated.
    saveMap.keys
        .filter { it.contains(substring) }
        .forEach { key -> saveMap.remove(key) }
}
