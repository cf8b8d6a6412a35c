/*
 * Holds the mutable state of one task: start time, integer mode, musical time, octave and input
 * flags, and scheduled expectations.
 */
package com.dralanex.mirga.wrapper.model

import java.util.ArrayList

public data class MIRTask (
  public var taskStartTime: Double ,
  public var taskMode: Int ,
  public var linearMusicalTime: MIRLinearMusicalTime,
  public var ignoreExpectationsOctave: Boolean,
  public var inputProcessingEnabled: Boolean,
  public var expectations: ArrayList<MIRScheduledExpectation>,
  public var expectationsCount: Int,
)
