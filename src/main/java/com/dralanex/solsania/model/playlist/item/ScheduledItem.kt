/*
 * Pairs a play item with its start position, keeping the item's concrete type through T.
 */
package com.dralanex.solsania.model.playlist.item

data class ScheduledItem<T: PlayItem>(
    val item: T,
    val startAt: Double
)
