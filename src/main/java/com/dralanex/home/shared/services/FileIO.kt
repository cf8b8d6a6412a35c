/*
 * Reads and writes whole files as byte arrays under the Context's private files directory,
 * resolving each resourceName relative to it, so a name containing slashes lands in a
 * subdirectory.
 */
package com.dralanex.home.shared.services

import android.content.Context
import com.dralanex.home.shared.services.log.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class FileIO(private val context: Context) {
    fun fileExists(resourceName: String): Boolean {
        return File(context.filesDir.absolutePath, resourceName).exists()
    }

    fun read(resourceName: String): ByteArray {
        val file = File(context.filesDir, resourceName)
        return if (file.exists()) {
            FileInputStream(file).use { stream -> stream.readBytes() }
        } else {
            // A missing file reads as an empty array, so callers cannot tell it apart from an
            // empty file.
            ByteArray(0)
        }
    }

    fun write(byteArray: ByteArray, resourceName: String): Boolean {
        val file = File(context.filesDir, resourceName)
        if (!file.exists()) {
            // This lets nested names be written on first use.
            file.parentFile?.mkdirs()
        }
        return try {
            FileOutputStream(file).use {
                it.write(byteArray)
                it.close()
            }
            true
        } catch (e: Exception) {
            Log.e(e)
            false
        }
    }
}
