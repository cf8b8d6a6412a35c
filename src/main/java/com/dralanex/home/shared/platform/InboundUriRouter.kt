package com.dralanex.home.shared.platform

import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Routes each inbound URI through the handlers in order until one takes it, and records
 * every attempt with its outcome in [events].
 */
class InboundUriRouter(private val handlers: List<InboundUriHandler>) {

  data class Event(val uri: String, val outcome: InboundUriResult)

  /**
   * No replay, 16 buffered events; when collectors lag, the oldest event is dropped, so tryEmit
   * never fails.
   */
  private val _events =
    MutableSharedFlow<Event>(
      replay = 0,
      extraBufferCapacity = 16,
      onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
  val events: SharedFlow<Event> = _events.asSharedFlow()

  fun dispatch(uri: String): InboundUriResult {
    val outcome =
      when {
        // any stops at the first handler returning true; with no handlers every URI is Unhandled.
        handlers.any { it.tryHandle(uri) } -> InboundUriResult.Handled

        else -> {
          Log.i(LOG_TAG, "No handler took '$uri'")
          InboundUriResult.Unhandled
        }
      }
    _events.tryEmit(Event(uri, outcome))
    return outcome
  }
}

private const val LOG_TAG = "InboundUri"
