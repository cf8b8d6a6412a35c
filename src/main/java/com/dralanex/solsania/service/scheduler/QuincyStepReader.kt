/*
 * Contract for reading a step from a directory; read failures throw IOException.
 */
package com.dralanex.solsania.service.scheduler

import com.dralanex.solsania.service.scheduler.models.QuincyStep
import java.io.IOException

interface QuincyStepReader {
    @Throws(IOException::class)
    fun getStep(directory: String): QuincyStep
}
