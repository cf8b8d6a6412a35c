package com.dralanex.solsania.service.resource.unzip

import com.dralanex.solsania.extension.dropLastPathComponent
import com.dralanex.solsania.extension.isZip
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile

/**
 * Extracts a zip archive into the directory the archive sits in.
 */
class UnzipService : UnzipServiceType {

    @Throws(IOException::class)
    override fun unzip(path: String) {
        // A path that is not a zip is ignored without error or output.
        if (path.isZip()) {
            // Entries are written under the archive path minus its last component, so they land
            // beside the archive.
            val outputDir = path.dropLastPathComponent()
            val zipFile = ZipFile(path)

            for (entry in zipFile.entries()) {
                zipFile.getInputStream(entry).use { input ->
                    val outputFile = "${outputDir}${File.separator}${entry.name}"

                    // Skip entries whose path would resolve outside of the output directory
                    if (!File(outputFile).canonicalPath.startsWith(File(outputDir).canonicalPath + File.separator)) {
                        // The trailing separator keeps a sibling such as "out2" from passing as
                        // inside "out"; an entry like "../x" fails the check and is skipped, not
                        // extracted.
                        return@use
                    }

                    // Zip entries can list a file before its directory, and FileOutputStream fails
                    // when the parent is missing, so parents are created first.
                    val parentFile = File(outputFile).parentFile
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs()
                    }

                    if (!entry.isDirectory) {
                        extractFile(inputStream = input, destFilePath = outputFile)
                    } else {
                        // mkdir is enough here because the parents were created above.
                        File(outputFile).mkdir()
                    }
                }
            }
        }
    }

    /**
     * Copies the stream to destFilePath, replacing any existing file there.
     */
    @Throws(IOException::class)
    private fun extractFile(inputStream: InputStream, destFilePath: String) {
        val bos = BufferedOutputStream(FileOutputStream(destFilePath))
        val bytesIn = ByteArray(4096)
        var read: Int
        // read returns -1 at end of stream; only the bytes actually read in each pass are written.
        while (inputStream.read(bytesIn).also { read = it } != -1) {
            bos.write(bytesIn, 0, read)
        }
        bos.close()
    }

}
