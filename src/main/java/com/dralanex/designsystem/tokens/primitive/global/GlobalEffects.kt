/*
 * Empty object that gives global effect primitives a namespace; it has no members.
 */
package com.dralanex.designsystem.tokens.primitive.global

object GlobalEffects
