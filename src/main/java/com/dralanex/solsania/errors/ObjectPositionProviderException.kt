/*
 * Reports an object id missing from an image; image defaults to an empty name.
 */
package com.dralanex.solsania.errors

class ObjectPositionProviderException(
    image: String = "",
    id: String
) : SolsaniaException() {

    override val message: String = "Object with identifier $id could not be found in $image"
}
