/*
 * Single-method callback that receives each HomeOutput; a lambda can implement it.
 */
package com.dralanex.home.shared.ui.router

fun interface HomeOutputs {
    fun emit(output: HomeOutput)
}
