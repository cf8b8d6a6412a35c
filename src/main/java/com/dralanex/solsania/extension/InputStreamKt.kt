/*
 * Extensions on InputStream for copying a stream into a file by path and for reading it fully as
 * text. Both close the stream once they are done.
 */
package com.dralanex.solsania.extension

import java.io.BufferedReader
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Opens or truncates the file at destination and copies every byte into it. Both streams are
 * closed by use, even if the copy throws.
 */
fun InputStream.copyTo(destination: String) {
    val out = FileOutputStream(destination)
    out.use {
        // The stdlib InputStream.copyTo(OutputStream) is called here, not this String overload.
        this.use { input -> input.copyTo(out) }
    }
}

/**
 * Reads the stream line by line with the default charset and appends '\n' after each line. For
 * example, "a\r\nb" becomes "a\nb\n", and an empty stream gives "". On an IOException the text
 * read so far is returned.
 */
fun InputStream.readContent(): String {
    val reader = BufferedReader(InputStreamReader(this))
    return buildString {
        try {
            var line = reader.readLine()
            while (line != null) {
                append(line).append('\n')
                line = reader.readLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                this@readContent.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
