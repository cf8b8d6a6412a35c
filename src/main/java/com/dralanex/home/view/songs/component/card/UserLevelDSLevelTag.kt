/*
 * Maps each UserLevel to the same-named DSLevelTagLevel; as an exhaustive when expression, it
 * stops compiling if UserLevel gains a value.
 */
package com.dralanex.home.view.songs.component.card

import com.dralanex.designsystem.components.DSLevelTagLevel
import com.dralanex.home.shared.entity.UserLevel

fun UserLevel.toDSLevel() =
    when (this) {
        UserLevel.BEGINNER -> DSLevelTagLevel.Beginner

        UserLevel.INTERMEDIATE -> DSLevelTagLevel.Intermediate

        UserLevel.ADVANCED -> DSLevelTagLevel.Advanced
    }
