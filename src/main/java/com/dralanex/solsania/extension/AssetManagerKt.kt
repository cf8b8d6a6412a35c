/*
 * Copies an asset file or a whole asset folder tree to a path on disk, recursing into each folder
 * entry and returning whether every copy succeeded.
 */
package com.dralanex.solsania.extension

import android.content.res.AssetManager
import java.io.File
import java.io.IOException

fun AssetManager.copyFolder(source: String, destination: String): Boolean {
    try {
        val content = list(source)
        // A null listing is a failure, and an empty listing is treated as a single file and copied
        // directly.
        if (content == null) {
            return false
        } else if (content.isEmpty()) {
            // Some hosts list nested files by their relative names, so the file's folders may not exist yet.
            File(destination).parentFile?.mkdirs()
            open(source).copyTo(destination)
            return true
        }

        // An existing folder also counts as success, because mkdirs returns false when the folder
        // is already there.
        var success = File(destination).mkdirs() || File(destination).isDirectory
        for (c in content) {
            // The non-short-circuit and keeps copying the remaining entries after one fails, but a
            // single failure makes the result false.
            success = success and copyFolder(
                "$source${File.separator}$c",
                "$destination${File.separator}$c"
            )
        }
        return success
    } catch (e: IOException) {
        e.printStackTrace()
        return false
    }
}
