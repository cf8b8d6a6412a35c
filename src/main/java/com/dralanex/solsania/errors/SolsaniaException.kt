/*
 * Base of the exceptions in this package. It extends Throwable directly and takes an optional
 * cause.
 */
package com.dralanex.solsania.errors

abstract class SolsaniaException(cause: Throwable? = null) : Throwable(cause)
