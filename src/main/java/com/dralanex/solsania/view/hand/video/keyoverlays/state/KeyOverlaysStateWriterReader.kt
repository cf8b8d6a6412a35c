/*
 * Joins writer and reader so one object takes mutations and exposes the change stream.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state

interface KeyOverlaysStateWriterReader : KeyOverlaysStateWriter, KeyOverlaysStateReader
