/*
 * Kinds of tempo change that LoopTempoController reports after each adjustment.
 */
package com.dralanex.solsania.service.lessonfeedback

enum class LoopTempoChange { INCREASED, DECREASED, REACHED_REGULAR }
