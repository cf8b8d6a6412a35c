/*
 * Maps each ProfileLevel to a UserLevel; NONE and BASIC both become BEGINNER.
 */
package com.dralanex.home.shared.entity

fun ProfileLevel.toUserLevel(): UserLevel = when (this) {
    ProfileLevel.NONE -> UserLevel.BEGINNER
    ProfileLevel.BASIC -> UserLevel.BEGINNER
    ProfileLevel.INTERMEDIATE -> UserLevel.INTERMEDIATE
    ProfileLevel.ADVANCED -> UserLevel.ADVANCED
}
