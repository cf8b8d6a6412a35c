/*
 * Screens the SMP flow can show, derived in SmpState.
 */
package com.dralanex.home.shared.product.smp

enum class SmpStage { Undecided, Welcome, HardwareSetup, Questionnaire, Home }
