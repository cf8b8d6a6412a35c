/*
 * Carries one flag from a hardware setup: whether a questionnaire exists.
 */
package com.dralanex.home.shared.product.smp

data class HardwareSetupResult(
    val hasQuestionnaire: Boolean,
)
