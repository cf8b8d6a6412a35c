/*
 * Reads a file from the device file system, using url as a plain path, and returns its text.
 */
package com.dralanex.solsania.data.service

import com.dralanex.solsania.extension.readContent
import java.io.File
import java.io.FileInputStream

class DownloadFileDataLoader : DataLoader {
    override fun loadFile(url: String): String {
        val stream = FileInputStream(File(url))
        return stream.readContent()
    }
}
