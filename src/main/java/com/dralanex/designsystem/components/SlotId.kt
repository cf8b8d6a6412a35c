package com.dralanex.designsystem.components

/**
 * Private, so these slot keys can be used only within this file.
 */
private enum class SlotId {
    Expanded, Collapsed, Content, Header
}
