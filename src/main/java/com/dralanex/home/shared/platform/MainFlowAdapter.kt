/*
 * Wraps a flow in a FlowAdapter whose coroutines run on MainScope.
 */
package com.dralanex.home.shared.platform

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow

class MainFlowAdapter<TYPE>(private val flow: Flow<TYPE>) : FlowAdapter<TYPE>(MainScope(), flow)
