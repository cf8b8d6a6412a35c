/*
 * Scenes accept score objects and can hide every score they currently hold.
 */
package com.dralanex.solsania.view.multiline.score

interface MultilineScoreScene {

  fun addScore(multilineScoreObject: MultilineScoreObject)

  fun hideAllScores()
}
