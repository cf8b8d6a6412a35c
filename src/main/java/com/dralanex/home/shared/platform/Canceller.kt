/*
 * A handle whose cancel call stops the work it came from.
 */
package com.dralanex.home.shared.platform

interface Canceller {
  fun cancel()
}
