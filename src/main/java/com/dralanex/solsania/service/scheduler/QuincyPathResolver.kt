package com.dralanex.solsania.service.scheduler

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.localized

/**
 * Resolves file paths for scheduler lesson content based on asset type and localization.
 */
object QuincyPathResolver {

    /**
     * Determines the appropriate file path based on asset type and context.
     *
     * Handles shared vs step resources and localized assets.
     *
     * @param asset The asset identifier or path.
     * @param baseDir The base directory for the lesson content.
     * @param type The specific folder path type (image, audio, etc.).
     * @param localization Optional localization identifier (e.g., 'en', 'uk').
     * @return The resolved path to the asset.
     */
    fun getPath(
        asset: String,
        baseDir: String,
        type: PathType,
        localization: String? = null,
    ): String {
        // A leading "/" marks a shared asset. It is stripped and resolved under content/shared/,
        // ignoring baseDir. For example, "/l/cat.png" with IMAGE becomes the localized form of
        // "content/shared/img/cat.png".
        return if (asset.isShared) getSharedPath(
            asset.trimmedSharedPrefix,
            type,
            localization
        )
        else getStepPath(
            asset,
            baseDir,
            type,
            localization
        )
    }

    private fun getSharedPath(asset: String, type: PathType, localization: String? = null): String {
        return getLocalizedPath(asset, PathType.SHARED_ROOT.value, type, localization)
    }

    private fun getStepPath(
        asset: String,
        baseDir: String,
        type: PathType,
        localization: String? = null,
    ): String {
        return getLocalizedPath(asset, baseDir, type, localization)
    }

    private fun getLocalizedPath(
        asset: String,
        baseDir: String,
        type: PathType,
        localization: String? = null,
    ): String {
        // The "l/" check runs after any shared "/" has been stripped, so "/l/x" counts as both
        // shared and localized.
        return if (asset.isLocalized) {
            // A localized asset always gets a language, falling back to the preferred one. Other
            // assets are only localized when the caller passes a language.
            val lang = localization ?: AppConfig.preferredLanguage
            // baseDir is joined without a separator, so it must end with "/", as SHARED_ROOT does.
            getLocalized("$baseDir${type.value}${asset.trimmedLocalizedPrefix}", lang)
        } else {
            getLocalized("$baseDir${type.value}$asset", localization)
        }
    }

    private fun getLocalized(path: String, localization: String?): String {
        // A null localization returns the path unchanged.
        return localization?.let { path.localized(it) } ?: path
    }

    /**
     * Represents the relative subdirectory paths within a lesson content package.
     *
     * @property value The string representation of the relative path.
     */
    enum class PathType(val value: String) {
        /** Root directory for shared assets. */
        SHARED_ROOT("content/shared/"),

        /** Directory containing images. */
        IMAGE("img/"),

        /** Directory containing audio. */
        AUDIO("audio/"),

        /** Directory containing voice-over recordings. */
        VOICE_OVER("voice/"),

        /** Directory containing video assets. */
        VIDEO("video/"),

        /** Directory containing expectation resources. */
        EXPECTATION("expect/"),

        /** Directory containing phrase resources. */
        PHRASE("phrase/"),

        /** Directory containing scheduler resources. */
        SCHEDULER("scheduler/"),

        /** Empty subdirectory path used for zip assets. */
        ZIP("");
    }
}

private val String.isShared: Boolean get() = this.startsWith("/")
private val String.trimmedSharedPrefix: String get() = this.removePrefix("/")

private val String.isLocalized: Boolean get() = this.startsWith("l/")
/**
 * This drops two characters unconditionally, so it is only correct after isLocalized has matched.
 */
private val String.trimmedLocalizedPrefix: String get() = this.drop(2)
