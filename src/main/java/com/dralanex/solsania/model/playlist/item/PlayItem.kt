/*
 * Memberless marker interface that the play item classes here implement as a common type.
 */
package com.dralanex.solsania.model.playlist.item

interface PlayItem
