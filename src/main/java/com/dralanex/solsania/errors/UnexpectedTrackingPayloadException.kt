/*
 * Reports a tracking payload of an unexpected kind, embedding its string form in the message.
 */
package com.dralanex.solsania.errors

class UnexpectedTrackingPayloadException (
    value: String
) : SolsaniaException() {

    override val message: String = "Unexpected tracking object: $value"
}
