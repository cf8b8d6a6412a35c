/*
 * Contract for turning a file path or url into the file's text content.
 */
package com.dralanex.solsania.data.service

interface DataLoader {
    fun loadFile(url: String): String
}
