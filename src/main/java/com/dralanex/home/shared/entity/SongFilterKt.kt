/*
 * Top-level accessor exposing SongFilter.empty to Java as SongFilterKt.getEmptyFilter().
 */
@file:JvmName("SongFilterKt")

package com.dralanex.home.shared.entity

fun getEmptyFilter() = SongFilter.empty
