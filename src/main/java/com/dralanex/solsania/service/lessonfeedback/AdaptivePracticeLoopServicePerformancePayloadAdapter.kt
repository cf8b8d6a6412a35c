/*
 * Gson type token capturing Map<String, Any> for generic payload deserialization.
 */
package com.dralanex.solsania.service.lessonfeedback

import com.google.gson.reflect.TypeToken

class AdaptivePracticeLoopServicePerformancePayloadAdapter :
  TypeToken<Map<String, Any>>()
