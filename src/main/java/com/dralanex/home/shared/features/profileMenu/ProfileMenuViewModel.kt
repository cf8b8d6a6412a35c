/*
 * Runs the profile menu screen. Each button press becomes an action, the updater turns that action
 * into an effect, and the effect handler carries it out. Three presses and Close are passed to the
 * owner through the onOutput callback. Support goes to the host, and FAQ opens a browser page.
 * State is built once from five localized labels, and the updater never changes it.
 */
package com.dralanex.home.shared.features.profileMenu

import com.dralanex.home.shared.platform.BasicViewModelLoggingInterceptor
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * Each label is localized once, when the view model is built. The updater only passes the state it
 * is given back out.
 */
public class ProfileMenuViewModel(
  hostInterface: HostInterface,
  browserOpener: BrowserOpener,
  sharedRes: SharedRes,
  onOutput: (ProfileMenuViewOutput) -> Unit,
) : StateDispatchEffectViewModel<ProfileMenuViewState, ProfileMenuViewAction, ProfileMenuViewEffect>(
    initialState = ProfileMenuViewState(
      myAccountLabel = sharedRes.localize(StringKey.ProfileMenuAccountSettings),
      pianoSetupLabel = sharedRes.localize(StringKey.ProfileMenuPianoSetup),
      firmwareLabel = sharedRes.localize(StringKey.ProfileMenuFirmware),
      supportLabel = sharedRes.localize(StringKey.ProfileMenuSupport),
      faqLabel = sharedRes.localize(StringKey.ProfileMenuFaq),
    ),
    updater = updater,
    effectHandler = ProfileMenuViewModel.createEffectHandler(hostInterface, browserOpener, onOutput),
    interceptors = listOf(
      BasicViewModelLoggingInterceptor(TAG),
      ProfileMenuTrackingInterceptor(hostInterface),
    ),
) {

  override fun onViewAppeared() {
    // The updater emits nothing for ScreenShown, so this action only reaches the updater and the
    // interceptors listed in the constructor.
    dispatch(ProfileMenuViewAction.ScreenShown)
  }

  public companion object {

    private const val TAG: String = "ProfileMenuViewModel"

    /**
     * The updater keeps no state of its own and lives in the companion, so every instance shares
     * it. It wraps the incoming state in an UpdateScope, emits at most one effect for the action,
     * and toPair returns the unchanged state along with those effects.
     */
    private val updater: Updater<ProfileMenuViewState, ProfileMenuViewAction, ProfileMenuViewEffect> =
        Updater { state, action ->
          UpdateScope<ProfileMenuViewState, ProfileMenuViewAction, ProfileMenuViewEffect>(state).apply {
            when (action) {
              is ProfileMenuViewAction.ScreenShown -> Unit
              is ProfileMenuViewAction.MyAccountPressed -> emit(
                  ProfileMenuViewEffect.EmitOutput(ProfileMenuViewOutput.MyAccountRequested),
              )
              is ProfileMenuViewAction.PianoSetupPressed -> emit(
                  ProfileMenuViewEffect.EmitOutput(ProfileMenuViewOutput.PianoSetupRequested),
              )
              is ProfileMenuViewAction.FirmwarePressed -> emit(
                  ProfileMenuViewEffect.EmitOutput(ProfileMenuViewOutput.FirmwareRequested),
              )
              is ProfileMenuViewAction.SupportPressed -> emit(ProfileMenuViewEffect.OpenSupport)
              is ProfileMenuViewAction.FaqPressed -> emit(ProfileMenuViewEffect.OpenFaq)
              is ProfileMenuViewAction.ClosePressed -> emit(
                  ProfileMenuViewEffect.EmitOutput(ProfileMenuViewOutput.CloseRequested),
              )
            }
          }.toPair()
        }

    /**
     * The handler ignores its second parameter. Support and FAQ effects are handled here and never
     * reach onOutput, so the owner is not told about them.
     */
    private fun createEffectHandler(
      hostInterface: HostInterface,
      browserOpener: BrowserOpener,
      onOutput: (ProfileMenuViewOutput) -> Unit,
    ): EffectHandler<ProfileMenuViewAction, ProfileMenuViewEffect> = EffectHandler { effect, _ ->
      when (effect) {
        is ProfileMenuViewEffect.EmitOutput -> onOutput(effect.output)
        is ProfileMenuViewEffect.OpenSupport -> hostInterface.showContactSupportPage()
        is ProfileMenuViewEffect.OpenFaq ->
            browserOpener.openUrl("https://support.pianovendor.example/hc/en-us/")
      }
    }
  }
}
