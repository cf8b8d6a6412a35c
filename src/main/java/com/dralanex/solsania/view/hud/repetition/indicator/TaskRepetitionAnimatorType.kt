/*
 * Contract for animators exposing the repetition indicator view they drive.
 */
package com.dralanex.solsania.view.hud.repetition.indicator

interface TaskRepetitionAnimatorType {

    val view: TaskRepetitionViewType
}
