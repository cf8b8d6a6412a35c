/*
 * Abstracts one-step initialisation, where setUp reports success or failure as a Boolean.
 */
package com.dralanex.mirga.wrapper.factory

interface MirgaFactory {
    fun setUp(): Boolean
}
