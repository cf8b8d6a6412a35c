/*
 * Defines the three levels a tag can show, from Beginner to Advanced.
 */
package com.dralanex.designsystem.components

enum class DSLevelTagLevel {
    Beginner,
    Intermediate,
    Advanced
}
