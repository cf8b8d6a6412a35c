/*
 * Holds one immutable set of player, video and sampler volume levels. The companion object
 * provides two preset instances, which differ only in playerVolume.
 */
package com.dralanex.solsania.view.audio

/**
 * Volumes are Float while pre-gains are Double, so a caller changing one field of a preset can use
 * copy().
 */
data class AudioSettings(
    val playerVolume: Float,
    val videoVolume: Float,
    val deviceSamplerVolume: Float,
    val deviceSamplerPreGain: Double,
    val playbackSamplerVolume: Float,
    val playbackSamplerPreGain: Double,
) {
    companion object {
        val defaultAudioSettings = AudioSettings(
            playerVolume = 1f,
            videoVolume = 1f,
            deviceSamplerVolume = 0.85f,
            deviceSamplerPreGain = -6.0,
            playbackSamplerVolume = 0.35f,
            playbackSamplerPreGain = -6.0
        )
        /**
         * Matches defaultAudioSettings except that playerVolume drops from 1f to 0.25f.
         */
        val defaultAudioSettingsEC = AudioSettings(
            playerVolume = 0.25f,
            videoVolume = 1f,
            deviceSamplerVolume = 0.85f,
            deviceSamplerPreGain = -6.0,
            playbackSamplerVolume = 0.35f,
            playbackSamplerPreGain = -6.0
        )
    }
}
