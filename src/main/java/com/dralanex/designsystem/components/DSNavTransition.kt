package com.dralanex.designsystem.components

/**
 * Which transition a navigation container uses.
 */
enum class DSNavTransition {
  /** The standard navigation transition. */
  Standard,

  /** The cover transition. */
  Cover,
}
