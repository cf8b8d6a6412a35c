/*
 * Resolves phrase paths of the form "/l/<category>/<key>" to text by loading a per-category JSON
 * file of key-to-phrase pairs and caching it in memory. localize parses the path, fetches the
 * category through getCategory, which checks the cache or calls loadJSON, and then looks up the
 * key. Paths without the prefix pass through unchanged. Every failure is logged and yields either
 * the original path or null, depending on showPhraseForErrors.
 */
package com.dralanex.solsania.localization

import com.fasterxml.jackson.databind.ObjectMapper
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataLoader
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.errors.ContentL10Error
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.service.scheduler.QuincyPathResolver
import com.dralanex.solsania.util.logger.SLog

internal class MemoryContentL10n(
    private val dataProvider: DataProvider,
    private val dataLoader: DataLoader,
    private val showPhraseForErrors: Boolean
) : ContentL10n {

    /**
     * Maps each category name to its key-to-phrase map; only successful loads are stored, so a
     * failed category is tried again on every lookup.
     */
    private val localizationLibrary = mutableMapOf<String, Map<String, String>>()

    override fun localize(phrasePath: String): String? {
        if (!phrasePath.startsWith(localizationPrefix))
            return phrasePath

        val errorReturn = if (showPhraseForErrors) phrasePath else null

        parse(phrasePath)?.let {
            val category = getCategory(it.first)

            category?.let { ct ->
                val phrase = ct[it.second]

                if (phrase == null){
                    SLog.e(TAG, ContentL10Error(ContentL10Error.Identifier.LOCALIZATION_NOT_FOUND, phrasePath))
                    return errorReturn
                }

                // Any ♯ in the loaded phrase is returned as a plain #.
                return phrase.replace("♯", "#")
            }
        }

        return errorReturn
    }

    private fun getCategory(category: String) : Map<String, String>? {
        val cat = localizationLibrary[category]
        return cat ?: loadJSON(category)
    }

    private fun loadJSON(category: String) : Map<String, String>? {
        // The file name is the category plus ".json", resolved for the preferred language; for
        // example, category "menu" gives "/menu.json".
        val path = QuincyPathResolver.getPath("/$category$categoryFileEnding", "", QuincyPathResolver.PathType.PHRASE, AppConfig.preferredLanguage)
        val url = dataProvider.getUrl(Asset.bundled(path))

        if (url == null){
            SLog.e(TAG, ContentL10Error(ContentL10Error.Identifier.RESOLVE_CATEGORY_FAILED, path))

            return null
        }

        return try {
            val text = dataLoader.loadFile(url)
            val objectMapper = ObjectMapper()
            val parsed = objectMapper.readValue(text, Map::class.java)

            val map = parsed as Map<String, String>
            localizationLibrary[category] = map
            map
        } catch (e: Exception){
            SLog.e(TAG, ContentL10Error(ContentL10Error.Identifier.LOADING_JSON_FAILED, path, e))

            null
        }
    }

    companion object {
        val localizationPrefix = "/l/"
        val categoryFileEnding = ".json"

        // Splits a path of the form "/l/<category>/<key>" into category and key
        fun parse(phrasePath: String) : Pair<String, String>? {
            val components = phrasePath.split("/")

            if (components.size != 4){
                SLog.e(TAG, ContentL10Error(ContentL10Error.Identifier.INVALID_PHRASE_PATH, phrasePath))
                return null
            }

            // For "/l/menu/title", split yields ["", "l", "menu", "title"], so the last two
            // entries are the category and the key.
            return Pair(components[components.size - 2], components[components.size - 1])
        }
    }
}
