/*
 * Maps to the display labels sent as content status in tracking events.
 */
package com.dralanex.home.shared.services.tracking.mappers

enum class ContentStatusForTracking(val trackingName: String) {
  NOT_STARTED("Not Started"),
  IN_PROGRESS("In Progress"),
  COMPLETED("Completed"),
}
