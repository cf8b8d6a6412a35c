/*
 * Holds the app's named hex color strings in one stable object, grouped by role, so view configs
 * and String.alpha can reference them by name.
 */
package com.dralanex.home.shared.ui.viewconfig

import androidx.compose.runtime.Stable

@Stable
object Constants {
    @Stable
    object Colors {

        const val dralanexGreen = "#00524F"
        const val white = "#FFFFFF"
        const val black = "#000000"
        /**
         * This is the only eight-digit #AARRGGBB entry; every other color is #RRGGBB, so
         * transparent is the one value here that String.alpha rejects.
         */
        const val transparent = "#00000000"

        // Primary colors
        const val darkGreen = "#103133"
        const val lightGreen = "#95E5B4"
        /**
         * The 80 to 10 steps lighten dralanexGreen toward white; 60, 40 and 20 share their hex
         * with grayTeal, summerGreen and nebulaGrey.
         */
        const val dralanexGreen80 = "#357471"
        const val dralanexGreen60 = "#649492"
        const val dralanexGreen40 = "#94B5B4"
        const val dralanexGreen20 = "#C6D6D6"
        const val dralanexGreen10 = "#E0E8E8"

        // Secondary colors
        const val darkBlueGreen = "#00524F"
        const val grayTeal = "#649492"
        const val summerGreen = "#94B5B4"
        const val nebulaGrey = "#C6D6D6"

        // Tertiary colors
        const val darkOrange = "#CB6A3D"
        const val goldGreen = "#E6E66E"
        const val darkYellow = "#F4C184"
        const val reddishOrange = "#E27B4B"
        const val lightBlue = "#7FD5E2"

        // Accent colors
        const val emeraldGreen = "#2EC39F"
        /**
         * This has the same hex as lightGreen; aquamarineBlue likewise matches lightBlue and
         * yellowishOrange matches darkYellow, so editing one name does not change its twin.
         */
        const val tealishGreen = "#95E5B4"
        const val aquamarineBlue = "#7FD5E2"
        const val yellowishOrange = "#F4C184"

        // Grey colors
        const val grey0 = "#F7F7F7"
        const val grey1 = "#F0F0F0"
        const val grey2 = "#E6E6E6"
        const val grey3 = "#C8C8C8"
        const val grey4 = "#ABABAB"
        const val lightGrey = "#F8F7F7"

        //Error | warning colors
        const val warningRed = "#DC4756"

        // Other colors
        const val checkmarkGreen = "#2EC39F"
        /**
         * This has the same hex as darkGreen, and lightBrandPremium matches goldGreen; these are
         * separate constants, so keep both in step when retuning.
         */
        const val gableGreen = "#103133"
        const val grey500 = "#667085"
        const val lightBrandPremium = "#E6E66E"
        const val lightOrange = "#EA9E7B"
        const val marigoldYellow = "#ECEC75"

        // Smp colors
        const val smpBackgroundColor = "#F4F6FA"
        const val smpSectionTitleColor = "#8F97A3"
        const val smpNetworkItemTitleColor = "#1A212C"
        const val smpNetworkItemLockColor = "#636C79"
        /**
         * This matches smpNetworkItemTitleColor.
         */
        const val smpNetworkItemSubtitleColor = "#1A212C"
        const val smpSecondaryButtonColor = "#404854"

        // Survey colors
        const val red = "#DC4756"
        /**
         * Survey red and orange repeat warningRed and reddishOrange, while green's value appears
         * nowhere else in this object.
         */
        const val orange = "#E27B4B"
        const val green = "#7FDFA4"
    }
}
