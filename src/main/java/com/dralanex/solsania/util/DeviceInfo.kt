package com.dralanex.solsania.util

import android.os.Build
import java.io.File
import java.io.FileFilter
import java.util.Locale
import java.util.regex.Pattern

@Suppress("detekt.MagicNumber", "detekt.TooGenericExceptionCaught")
object DeviceInfo {

    /** Returns the number of CPU cores, or [DEVICE_INFO_UNKNOWN] if it can't be read. */
    fun numberOfCores(): Int {
        return try {
            val dir = File("/sys/devices/system/cpu/")
            // Counts only entries named cpu plus digits, so cpu0 through cpu7 gives 8. listFiles
            // returns null when the directory can't be read.
            dir.listFiles(CPU_FILTER)?.size ?: DEVICE_INFO_UNKNOWN
        } catch (e: SecurityException) {
            DEVICE_INFO_UNKNOWN
        } catch (e: NullPointerException) {
            DEVICE_INFO_UNKNOWN
        }
    }

    /**
     * Detects whether the device is a Xiaomi device, including the Redmi and POCO brands.
     *
     * Fail-soft: any exception returns false.
     */
    fun isXiaomiDevice(): Boolean = try {
        // Locale.ROOT keeps lowercasing independent of the user's locale, which matters for the
        // letter I.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        val model = Build.MODEL.lowercase(Locale.ROOT)
        // Substring matching accepts any value containing these words, for example a model string
        // with "redmi" inside it.
        manufacturer.contains("xiaomi") ||
            brand.contains("xiaomi") ||
            brand.contains("redmi") ||
            brand.contains("poco") ||
            model.contains("redmi") ||
            model.contains("poco")
    } catch (e: Exception) {
        false
    }

    /** Whether the device runs Android 13 (Tiramisu, API 33) or newer. */
    fun isTiramisuOrHigher(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    private val CPU_FILTER = FileFilter { pathname ->
        Pattern.matches("cpu[0-9]+", pathname.name)
    }

    const val DEVICE_INFO_UNKNOWN = -1
}
