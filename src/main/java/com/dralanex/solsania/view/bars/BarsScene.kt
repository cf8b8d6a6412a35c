/*
 * Declares the operations a bars scene exposes: showing, hiding and toggling play, listen and
 * no-feedback bars, note feedback with a confidence value, and moving to a flyer scale.
 */
package com.dralanex.solsania.view.bars

import com.dralanex.solsania.view.flyer.FlyerScaleModel

interface BarsScene {

    fun activatePlayBar()

    fun activateNoFeedbackBar()

    fun hidePlayBar()

    fun hideNoFeedbackBar()

    fun deactivatePlayBar()

    fun transitionToScale(scaleModel: FlyerScaleModel)

    fun showNotePositiveFeedback(confidence: Double)

    fun showNoteNegativeFeedback(confidence: Double)

    fun activateListenBar()

    fun deactivateListenBar()

    fun hideListenBar()
}
