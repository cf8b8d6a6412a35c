package com.dralanex.piano.component.view.implementation

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.facebook.react.bridge.ReadableMap
import com.dralanex.home.shared.product.dralanex.DralanexFunnel
import com.dralanex.home.shared.product.dralanex.DralanexHostProps
import com.dralanex.home.shared.product.dralanex.DralanexOffersRequest
import com.dralanex.piano.AppRoot

/**
 * Renders the [AppRoot] Compose tree. The host props are held as Compose state: each setter
 * writes a new [DralanexHostProps] value, which the composition then reads.
 */
@SuppressLint("ViewConstructor")
internal class DralanexHomeViewWrapper private constructor(
  context: Context,
  private val props: MutableState<DralanexHostProps>,
) : AppNavigationViewWrapper(context, { AppRoot(props.value) }) {

  constructor(context: Context) : this(
    context,
    // No funnel until the prop arrives.
    props = mutableStateOf(DralanexHostProps(funnel = DralanexFunnel.None)),
  )

  fun setFunnel(value: String?) {
    // Writing a new value instead of mutating the old one is what lets the composition see the
    // change; copy keeps the offers request already set.
    props.value = props.value.copy(funnel = DralanexFunnel.fromProp(value))
  }

  /**
   * Stages the offers request built from the `offers` map's `id` and `trigger` entries; a null map
   * passes null for both.
   */
  fun setOffers(value: ReadableMap?) {
    // id and trigger are always replaced together, and the funnel already set is kept.
    props.value = props.value.copy(
      offers = DralanexOffersRequest.fromProp(
        id = value?.getString("id"),
        trigger = value?.getString("trigger"),
      ),
    )
  }

}
