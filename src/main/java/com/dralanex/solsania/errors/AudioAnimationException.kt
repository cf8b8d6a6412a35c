/*
 * Reports that no audio player could be built for a resource.
 */
package com.dralanex.solsania.errors

class AudioAnimationException(
    resource: String,
) : SolsaniaException() {
    override val message: String = "AudioPlayer could not be created for resource: $resource"
}
