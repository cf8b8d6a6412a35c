/*
 * Sends one tracking event to the host for each button press. trackPress builds a payload from the
 * page's and action's trackingName labels and a fixed press type. It wraps the payload with
 * Event.createEvent under the PressedPianoSphereButton host key and passes it to
 * HostInterface.trackEvent. The payload keys come from HostTrainerTracker, so these events use the
 * same field names as trainer events.
 */
package com.dralanex.home.shared.services.tracking.smartButton

import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.Event
import com.dralanex.home.shared.services.tracking.trainer.HostTrainerTracker.Payload
import com.dralanex.home.shared.services.tracking.trainer.TrainerEvents

class SmartButtonPressTracker(private val hostInterface: HostInterface) {
  /**
   * The payload always has exactly three entries. For example, Page.HOME with Action.OPEN_LESSON
   * sends PAGE_NAME "Home", BUTTON_ACTION "Open Lesson" and PRESS_TYPE "Single Click".
   */
  fun trackPress(page: Page, action: Action) {
    // fromTrainer is fixed to false for all button presses.
    hostInterface.trackEvent(
      eventMap =
        Event.createEvent(
          eventIdentifier = TrainerEvents.Key.PressedPianoSphereButton.hostKey,
          payload =
            mapOf(
              Payload.PRESS_TYPE.string to PRESS_TYPE_SINGLE_CLICK,
              Payload.BUTTON_ACTION.string to action.trackingName,
              Payload.PAGE_NAME.string to page.trackingName,
            ),
        ),
      fromTrainer = false,
    )
  }

  /**
   * trackingName is the exact text reported as PAGE_NAME, so changing a label changes the recorded
   * data.
   */
  enum class Page(val trackingName: String) {
    HOME("Home"),
    COURSE_LIST("Course List"),
    COURSE_OVERVIEW("Course Overview"),
    LESSON_STEP_LIST("Lesson Step List"),
    STREAK_POPUP("Streak Popup"),
    STREAK_OVERVIEW("Streak Overview"),
    ACHIEVEMENT_POPUP("Achievement Popup"),
  }

  /**
   * trackingName is the exact text reported as BUTTON_ACTION.
   */
  enum class Action(val trackingName: String) {
    OPEN_LESSON("Open Lesson"),
    OPEN_COURSE("Open Course"),
    OPEN_LESSON_STEP("Open Lesson Step"),
    NEXT_LESSON("Next Lesson"),
    NEXT_COURSE("Next Course"),
    POPUP_CONTINUE("Popup Continue"),
    POPUP_CLOSE("Popup Close"),
    NO_ACTION("No Action"),
  }

  private companion object {
    /**
     * Every press from this class is reported with this press type.
     */
    const val PRESS_TYPE_SINGLE_CLICK = "Single Click"
  }
}
