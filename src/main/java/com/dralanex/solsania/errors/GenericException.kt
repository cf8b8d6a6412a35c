/*
 * Carries a caller-supplied message as a Solsania exception with no cause.
 */
package com.dralanex.solsania.errors

class GenericException(override val message: String) : SolsaniaException()
