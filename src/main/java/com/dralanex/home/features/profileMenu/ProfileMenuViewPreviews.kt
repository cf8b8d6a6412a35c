/*
 * Renders ProfileMenuView in previews with a fixed sample state and an empty dispatch, wrapped in
 * HomePreview. One preview uses a phone landscape frame with HomePreview's default flavor. The
 * other two use the SMP product flavor on phone and tablet landscape frames.
 */
package com.dralanex.home.features.profileMenu

import androidx.compose.runtime.Composable

import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.features.profileMenu.ProfileMenuView
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewState
import com.dralanex.home.view.service.HomePreview

/**
 * All three previews share this state, so they differ only in device frame and flavor.
 */
private fun sampleState(): ProfileMenuViewState = ProfileMenuViewState(
    myProfileTitle    = "Account Settings",
    pianoSetupTitle   = "Piano Setup",
    pianoUpdateTitle  = "Piano Firmware Update",
    supportTitle      = "Support",
    orderDetailsTitle = "FAQ",
)

@PhoneLandscapePreview
@Composable
fun ProfileMenuViewPhonePreview() {
    HomePreview {
        // The empty dispatch lambda drops every action, so interactions in the preview change
        // nothing.
        ProfileMenuView(state = sampleState(), dispatch = {})
    }
}

@PhoneLandscapePreview
@Composable
fun ProfileMenuViewPhoneSmpPreview() {
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
        ProfileMenuView(state = sampleState(), dispatch = {})
    }
}

@TabletLandscapePreview
@Composable
fun ProfileMenuViewTabletSmpPreview() {
    HomePreview(productFlavor = AppConfigRepository.ProductFlavor.SMP) {
        ProfileMenuView(state = sampleState(), dispatch = {})
    }
}
