/*
 * Shows Android AlertDialogs for a fixed set of alert types and keeps at most one recorded dialog
 * per type in visibleAlerts. show() rejects a type that is already recorded, lets a per-type
 * builder create the dialog from positional actions, attaches a dismiss listener, shows the dialog
 * and records it. Every builder except the resource-download error sends a tracking event when it
 * runs. Every button runs its optional action and then calls hide() for its own type, which
 * dismisses the dialog and drops its entry. The resource-download error closes all other open
 * alerts before its own dialog is built.
 */
package com.dralanex.solsania.view.alerts.system

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dralanex.solsania.R
import com.dralanex.solsania.errors.GenericException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.service.tracking.Tracking
import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertType

class SystemAlertDialogService(
  private val trackingService: TrackingService,
) : AlertService {

  /**
   * Entries are added only after show() and removed by hide(), hideAllAlerts() or when the dialog is dismissed.
   */
  private val visibleAlerts = mutableMapOf<AlertType, AlertDialog>()

  /**
   * Actions are read by position, and a missing index yields null, so the matching button only
   * tracks (where it does) and closes. For example, SLOW_INTERNET_CONNECTION with a one-element
   * list runs that action on Wait, while Exit just hides the dialog. Only the download error and
   * animation-scale types use message, and only the animation-scale type uses title.
   */
  override fun show(alert: AlertType, context: Context, actions: List<() -> Unit>, message: String, title: String) {

    // Checked before any builder runs, so a duplicate request neither creates a second dialog nor
    // sends another display event; it only logs an error.
    if (visibleAlerts.containsKey(alert)) {
      SLog.e(TAG, GenericException("Alert of type $alert already visible"))
      return
    }

    val dialog = when (alert) {
      AlertType.SLOW_INTERNET_CONNECTION -> showSlowInternetConnectionAlert(
        context = context,
        actionWait = actions.getOrNull(0),
        actionExit = actions.getOrNull(1),
      )
      AlertType.MIDI_DISCONNECTED -> showMidiDisconnectedAlert(
        context = context,
        actionExit = actions.getOrNull(0),
      )
      AlertType.RESOURCES_DOWNLOADING_ERROR -> showResourcesDownloadingError(
        context = context,
        message = message,
        exitHandler = actions.getOrNull(0),
        retryHandler = actions.getOrNull(1),
        copyHandler = actions.getOrNull(2),
      )
      AlertType.LOW_PERFORMANCE_WARNING -> showLowPerformanceWarning(
        context = context,
        okHandler = actions.getOrNull(0),
        helpHandler = actions.getOrNull(1),
      )
      AlertType.ANIMATIONS_SCALE_WARNING -> showAnimationsScaleWarning(
        context = context,
        message = message,
        title = title,
        settingsHandler = actions.getOrNull(0),
        exitHandler = actions.getOrNull(1),
      )
    }

    // Covers dismissals that don't go through hide(). The identity check keeps a late dismissal of
    // an older dialog of this type from removing a newer one recorded under the same key.
    dialog.setOnDismissListener {
      if (visibleAlerts[alert] === dialog) visibleAlerts.remove(alert)
    }
    dialog.show()
    // Recorded only after the builder has run, so the hideAllAlerts() call inside the
    // download-error builder never dismisses the dialog being created.
    visibleAlerts[alert] = dialog
  }

  /**
   * Does nothing when the type isn't recorded; the dismiss listener may also try to remove the
   * entry, and a second removal has no effect.
   */
  override fun hide(alert: AlertType) {
    visibleAlerts[alert]?.let {
      it.dismiss()
      visibleAlerts.remove(alert)
    }
  }

  /**
   * Dismisses every recorded dialog, then empties the map outright instead of waiting on each
   * dismiss listener; only the download-error builder calls it.
   */
  private fun hideAllAlerts() {
    visibleAlerts.forEach { (_, dialog) -> dialog.dismiss() }
    visibleAlerts.clear()
  }

  /**
   * actions[0] maps to Wait (positive button) and actions[1] to Exit (negative button); each
   * button sends its own tracking event before running its action.
   */
  private fun showSlowInternetConnectionAlert(actionWait: (() -> Unit)?, context: Context, actionExit: (() -> Unit)?): AlertDialog {
    trackingService.trackEvent(Tracking.Keys.Network.SLOW_INTERNET_CONNECTION_ALERT.value)
    return AlertDialog.Builder(context)
      .setTitle(R.string.trainer_slow_connection_alert_title)
      .setMessage(R.string.trainer_slow_connection_alert_message)
      .setPositiveButton(R.string.trainer_slow_connection_alert_action_wait) { _, _ ->
        trackingService.trackEvent(Tracking.Keys.Network.SLOW_INTERNET_CONNECTION_WAIT_PRESSED.value)
        actionWait?.invoke()
        hide(AlertType.SLOW_INTERNET_CONNECTION)
      }
      .setNegativeButton(R.string.trainer_slow_connection_alert_action_exit) { _, _ ->
        trackingService.trackEvent(Tracking.Keys.Network.SLOW_INTERNET_CONNECTION_EXIT_PRESSED.value)
        actionExit?.invoke()
        hide(AlertType.SLOW_INTERNET_CONNECTION)
      }
      .create()
  }

  /**
   * Not cancelable, so pressing back or touching outside does not close it; only Exit or hide()
   * removes it.
   */
  private fun showMidiDisconnectedAlert(context: Context, actionExit: (() -> Unit)?): AlertDialog {
    trackingService.trackEvent(Tracking.Keys.Midi.DEVICE_DISCONNECTED_ALERT.value)
    return AlertDialog.Builder(context)
      .setTitle(R.string.trainer_no_midi_device_title)
      .setMessage(R.string.trainer_no_midi_device_message)
      .setCancelable(false)
      .setNegativeButton(R.string.trainer_slow_connection_alert_action_exit) { _, _ ->
        trackingService.trackEvent(Tracking.Keys.Midi.DEVICE_DISCONNECTED_ALERT_EXIT_PRESSED.value)
        actionExit?.invoke()
        hide(AlertType.MIDI_DISCONNECTED)
      }
      .create()
  }

  private fun showResourcesDownloadingError(
    context: Context,
    message: String,
    exitHandler: (() -> Unit)?,
    retryHandler: (() -> Unit)?,
    copyHandler: (() -> Unit)?,
  ): AlertDialog {
    // show() has already returned if a download error was recorded, so this closes only alerts of
    // other types.
    if (visibleAlerts.isNotEmpty()) {
      hideAllAlerts()
    }

    return AlertDialog.Builder(context)
      .setTitle(context.getString(R.string.trainer_retry_alert_error_title))
      .setMessage(message)
      .setPositiveButton(R.string.trainer_retry_alert_retry) { _, _ ->
        retryHandler?.invoke()
        hide(AlertType.RESOURCES_DOWNLOADING_ERROR)
      }
      .setNegativeButton(R.string.trainer_slow_connection_alert_action_exit) { _, _ ->
        exitHandler?.invoke()
        hide(AlertType.RESOURCES_DOWNLOADING_ERROR)
      }
      .setNeutralButton(R.string.trainer_retry_action_copy_to_clipboard) { _, _ ->
        copyHandler?.invoke()
        hide(AlertType.RESOURCES_DOWNLOADING_ERROR)
      }
      .create()
  }

  private fun showLowPerformanceWarning(context: Context, okHandler: (() -> Unit)?, helpHandler: (() -> Unit)?): AlertDialog {
    trackingService.trackEvent(Tracking.Keys.Performance.DISPLAYED_LOW_PERFORMANCE_DIALOG.value)
    return AlertDialog.Builder(context)
      .setTitle(context.getString(R.string.trainer_mirga_acoustic_performance_alert_title))
      .setMessage(context.getString(R.string.trainer_mirga_acoustic_performance_alert_message))
      .setPositiveButton(R.string.help) { _, _ ->
        helpHandler?.invoke()
        trackingService.trackEvent(
          Tracking.Keys.Performance.LOW_PERFORMANCE_DIALOG.value,
          mapOf(Tracking.Info.UserInterface.SELECTED.value to "Help"),
        )
        hide(AlertType.LOW_PERFORMANCE_WARNING)
      }
      .setNegativeButton(R.string.ok) { _, _ ->
        okHandler?.invoke()
        trackingService.trackEvent(
          Tracking.Keys.Performance.LOW_PERFORMANCE_DIALOG.value,
          mapOf(Tracking.Info.UserInterface.SELECTED.value to "Ok"),
        )
        hide(AlertType.LOW_PERFORMANCE_WARNING)
      }
      .create()
  }

  /**
   * Title and message come from the caller rather than from resources; like the MIDI alert it
   * can't be cancelled, so Settings (actions[0]), Exit (actions[1]) or hide() must close it.
   */
  private fun showAnimationsScaleWarning(
    context: Context,
    message: String,
    title: String,
    settingsHandler: (() -> Unit)?,
    exitHandler: (() -> Unit)?,
  ): AlertDialog {
    trackingService.trackEvent(Tracking.Keys.AnimationScaling.DISPLAYED_ANIMATION_SCALING_DIALOG.value)
    return AlertDialog.Builder(context)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(R.string.bluetooth_midi_deives_settings) { _, _ ->
        settingsHandler?.invoke()
        hide(AlertType.ANIMATIONS_SCALE_WARNING)
      }
      .setNegativeButton(R.string.trainer_slow_connection_alert_action_exit) { _, _ ->
        exitHandler?.invoke()
        hide(AlertType.ANIMATIONS_SCALE_WARNING)
      }
      .setCancelable(false)
      .create()
  }
}
