/*
 * Three-value enum naming the left, right or both hands.
 */
package com.dralanex.home.shared.entity

enum class HandInfo {
    BOTH,
    LEFT,
    RIGHT,
}
