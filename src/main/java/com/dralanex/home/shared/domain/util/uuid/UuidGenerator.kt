/*
 * Hides string ID creation so that generators can be swapped.
 */
package com.dralanex.home.shared.domain.util.uuid

interface UuidGenerator {
    fun newId(): String
}
