/*
 * Identifies the holder of the smart button; the coordinator acquires it as HOME_MODULE.
 */
package com.dralanex.home.shared.services

enum class SmartButtonOwner { TRAINER, HOME_MODULE }
