/*
 * Bundles the app's recordings directory into a zip archive and hands it to an email app as an
 * attachment. sendLogs finds the directory through LogRecorder and calls zipAll, which walks the
 * tree through zipFiles and zipFile. It then checks that the archive exists before sendEmail
 * shares it through a FileProvider URI. Failed directory or archive checks are reported through
 * SLog, while IO errors from zipping reach the caller.
 */
package com.dralanex.solsania.util.logger

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.dralanex.solsania.errors.LogsSubmitterException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.isAudio
import com.dralanex.solsania.extension.isZip
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.nameWithoutExtension

class LogSubmitter {
    companion object {
        const val EMAIL_SUBJECT = "Logfile submission "
        const val EMAIL_TEXT = " "
        val SUPPORT_EMAIL = arrayOf("support@logs.example")
    }

    @Throws(IOException::class)
    fun sendLogs(
        context: Context,
        userId: String,
        ignoreAudio: Boolean,
    ) {
        // With no external files directory the path is null, and nothing is zipped, sent or
        // logged.
        LogRecorder.recordingsDirectory(context)?.let { directory ->
            if (File(directory).exists()) {
                // The archive is created inside the very directory being zipped, named like
                // logs_<userId>_<millis>.zip, so zipFiles has to leave zip files out.
                val zipFilePath = "${directory}/logs_${userId}_${System.currentTimeMillis()}.zip"
                zipAll(
                    directory = directory,
                    zipFile = zipFilePath,
                    ignoreAudio = ignoreAudio,
                )
                if (File(zipFilePath).exists()) {
                    // The subject constant already ends in a space and the template adds another,
                    // so user "u1" gives "Logfile submission  u1".
                    sendEmail(
                        context,
                        File(zipFilePath),
                        SUPPORT_EMAIL,
                        "$EMAIL_SUBJECT $userId",
                        EMAIL_TEXT,
                    )
                } else {
                    SLog.e(
                        TAG,
                        LogsSubmitterException(
                            LogsSubmitterException.Identifier.ZIP_FILE_DOES_NOT_EXIST,
                            File(directory).listFiles()?.toList().toString(),
                        ),
                    )
                }
            } else {
                SLog.e(
                    TAG,
                    LogsSubmitterException(LogsSubmitterException.Identifier.LOGS_DIRECTORY_DOES_NOT_EXIST),
                )
            }
        }
    }

    @Throws(IOException::class)
    fun zipAll(
        directory: String,
        zipFile: String,
        ignoreAudio: Boolean,
    ) {
        val sourceFolder = File(directory)
        val zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
        zipOutputStream.use {
            // An empty starting parent path makes every entry name begin with the separator, for
            // example "/logs.txt" or "/sub/a.txt".
            zipFiles(it, sourceFolder, "", ignoreAudio = ignoreAudio)
            it.closeEntry()
            it.close()
        }
    }

    @Throws(IOException::class)
    private fun zipFiles(
        zipOut: ZipOutputStream,
        sourceFile: File,
        parentDirPath: String,
        ignoreAudio: Boolean,
    ) {
        val files = sourceFile.listFiles()

        for (file in files) {
            if (file.isDirectory) {
                // Directories get no entry of their own; their name is added to the path, so
                // nested files keep their folder in the entry name.
                zipFiles(zipOut, file, parentDirPath + File.separator + file.name, ignoreAudio)
            } else {
                // A file is skipped if its name is a zip, or if audio is ignored and its name is
                // audio.
                if (!file.name.isZip() && !(ignoreAudio && file.name.isAudio())) {
                    zipFile(file, parentDirPath, zipOut)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun zipFile(
        file: File,
        parentDirPath: String,
        zipOut: ZipOutputStream,
    ) {
        // Content is copied in chunks of at most 2048 bytes, so a 5000-byte file is written as
        // 2048, 2048 and 904 bytes.
        val data = ByteArray(2048)
        FileInputStream(file).use { fi ->
            BufferedInputStream(fi).use { origin ->
                val relativeFilePath = parentDirPath + File.separator + file.name
                Log.i("zip", "Adding file: $relativeFilePath")
                val entry = ZipEntry(relativeFilePath)
                entry.time = file.lastModified()
                entry.isDirectory
                entry.size = file.length()
                zipOut.putNextEntry(entry)
                while (true) {
                    val read = origin.read(data)
                    if (read == -1) {
                        break
                    }
                    zipOut.write(data, 0, read)
                }
            }
        }
    }

    private fun sendEmail(
        context: Context,
        logs: File,
        addresses: Array<String>,
        subject: String,
        text: String,
    ) {
        val emailSelectorIntent = Intent(Intent.ACTION_SENDTO)
        emailSelectorIntent.data = Uri.parse("mailto:")

        // The SEND intent carries the attachment, while the SENDTO mailto selector set below
        // limits the apps that can resolve it to email clients.
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app, or no URI can be built.
        val logsUri = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider",
            logs,
        )
        emailIntent.putExtra(Intent.EXTRA_STREAM, logsUri)
        // Putting the URI in clipData lets the read-grant flag cover it for the receiving app.
        emailIntent.clipData = ClipData.newUri(context.contentResolver, logs.nameWithoutExtension, logsUri)
        emailIntent.selector = emailSelectorIntent
        // If no app can handle the intent, the method returns silently and the caller gets no
        // signal.
        if (emailIntent.resolveActivity(context.packageManager) == null) return
        context.startActivity(emailIntent)
    }
}
