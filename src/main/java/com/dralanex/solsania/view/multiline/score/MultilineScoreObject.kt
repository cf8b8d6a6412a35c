/*
 * Marker type for one rendered score that a scene can display.
 */
package com.dralanex.solsania.view.multiline.score

interface MultilineScoreObject
