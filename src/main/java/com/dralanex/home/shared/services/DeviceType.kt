/*
 * Four device size categories: two tablet sizes and two phone sizes.
 */
package com.dralanex.home.shared.services

enum class DeviceType {
  TABLET,
  LARGE_TABLET,
  PHONE,
  SMALL_PHONE,
}
