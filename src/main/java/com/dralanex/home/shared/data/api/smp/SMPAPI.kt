package com.dralanex.home.shared.data.api.smp

/**
 * registerDevice returns the raw response text, so callers must parse any registration result
 * themselves.
 */
interface SMPAPI {
	/**
	 * Fetches the devices for the user authenticated by the given id token.
	 *
	 * @param idToken The token sent as the Authorization header.
	 */
	suspend fun getDevices(idToken : String) : List<SMPDevice>

	/**
	 * Registers a device by sending the given certificate body as JSON.
	 *
	 * @param certificateBody The certificate body to send.
	 * @return The response body as text.
	 */
	suspend fun registerDevice(idToken : String, certificateBody : String) : String
}
