/*
 * Lists the three states a song card can be in, as an enum.
 */
package com.dralanex.designsystem.components

enum class DSSongCardState { Default, Disabled, Completed }
