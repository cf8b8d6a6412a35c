/*
 * Reports scheduler failures with no cause kept. The identifier decides whether the resource id,
 * the resource value or neither appears in the message.
 */
package com.dralanex.solsania.errors

class SchedulerException (
    private val identifier: Identifier,
    private val resourceId: String = "",
    private val resourceValue: String = "",
    private val details: String = ""
) : SolsaniaException() {

    override val message: String
        get() = when(identifier){
            Identifier.ILLEGAL_STATE -> "illegal state"
            // For example, resourceId "a" and resourceValue "b" give "illegal content in a(b)".
            Identifier.ILLEGAL_CONTENT -> "illegal content in $resourceId($resourceValue)"
            Identifier.RESOURCE_NOT_FOUND -> "resource not found: $resourceId"
            // resourceValue carries the seconds: "5" gives "trying to schedule 5 seconds in past".
            Identifier.SCHEDULING_IN_PAST -> "trying to schedule $resourceValue seconds in past"
        }

    enum class Identifier {
        RESOURCE_NOT_FOUND,
        ILLEGAL_CONTENT,
        ILLEGAL_STATE,
        SCHEDULING_IN_PAST,
    }
}
