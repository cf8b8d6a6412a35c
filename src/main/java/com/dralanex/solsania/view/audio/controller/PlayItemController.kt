/*
 * Declares a single setUp entry point for play item controllers.
 */
package com.dralanex.solsania.view.audio.controller

interface PlayItemController {

    fun setUp()
}
