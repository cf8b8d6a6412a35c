package com.dralanex.designsystem.components

/**
 * Internal, so the sticky header container in another file can key its slots with them.
 */
internal enum class SlotId {
    Expanded, Collapsed, Content, Header
}
