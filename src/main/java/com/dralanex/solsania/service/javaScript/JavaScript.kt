/*
 * A JavaScript context that sets itself up as it is constructed. It first installs a handler that
 * logs script exceptions, then runs the util script read through the data provider, and then
 * defines a console object. That object's log forwards to a native _consoleLog bridge, which
 * writes to the debug log. Construction declares FileNotFoundException when the script cannot be
 * read.
 */
package com.dralanex.solsania.service.javaScript

import com.dralanex.solsania.errors.JsException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.readContent
import com.dralanex.solsania.service.scheduler.QuincyDataProvider
import com.dralanex.solsania.util.logger.SLog
import java.io.FileNotFoundException
import org.liquidplayer.javascript.JSContext
import org.liquidplayer.javascript.JSFunction
import org.liquidplayer.javascript.JSObject

class JavaScript @Throws(FileNotFoundException::class) constructor(quincyDataProvider: QuincyDataProvider) : JSContext() {

    init {
        // Installed first so errors thrown by the util script are logged.
        configureExceptionHandler()
        // import the util script before the console bridge is set up
        evaluateScript(quincyDataProvider.getScheduler(utilFile).readContent())
        configureLogs()
    }

    private fun configureLogs() {
        evaluateScript("var console = { log: function(message) { _consoleLog(message) } }")

        val consoleLog =
            object : JSFunction(this, "_consoleLog") {
                fun _consoleLog(message: String) {
                    SLog.d("JsLog: ", message)
                }
            }

        // Bound read-only on the global object, so scripts cannot replace the bridge that
        // console.log looks up by name.
        this.toObject().property("_consoleLog", consoleLog, JSObject.JSPropertyAttribute.ReadOnly.value)
    }

    private fun configureExceptionHandler() {
        setExceptionHandler { SLog.e(this.TAG, JsException(it)) }
    }

    companion object {
        const val utilFile = "util"
    }
}
