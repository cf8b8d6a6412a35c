/*
 * Drains an input stream, then closes it: copyTo writes the bytes to a file at a path, and
 * readContent returns the text.
 */
package com.dralanex.solsania.extension

import java.io.BufferedReader
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * A helper function to copy [this] stream to [destination].
 */
fun InputStream.copyTo(destination: String) {
  val outStream = FileOutputStream(destination)
  try {
    this.copyTo(outStream)
  } finally {
    try {
      // The nested finally closes the file even if closing the source throws.
      close()
    } finally {
      outStream.close()
    }
  }
}

/**
 * A helper function to convert [InputStream] to a [String].
 */
fun InputStream.readContent(): String {
  val reader = BufferedReader(InputStreamReader(this))
  val stringBuilder = StringBuilder()
  try {
    var line: String?
    while (reader.readLine().also { line = it } != null) {
      stringBuilder.append(line).append('\n')
    }
  } catch (e: IOException) {
    // Read errors are only printed, and the text read so far is returned.
    e.printStackTrace()
  } finally {
    try {
      close()
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }
  return stringBuilder.toString()
}
