/*
 * Holds one device record decoded from JSON by kotlinx.serialization, mapping short wire keys such
 * as pname and iot onto readable property names.
 */
package com.dralanex.home.shared.data.api.smp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The uuid, pname, iot and online keys have no defaults, so decoding fails if any is absent; every
 * other key may be missing and becomes null.
 */
@Serializable
data class SMPDevice(
    val uuid: String,
    val id: String? = null,
    @SerialName("pname") val productName: String,
    @SerialName("productVer") val productVersion: String? = null,
    @SerialName("iotVer") val iotVersion: String? = null,
    @SerialName("iot") val isIot: Boolean,
    @SerialName("online") val isOnline: Boolean,
    val updateDate: String? = null,
    @SerialName("pcode") val productCode: String? = null,
    val host: String? = null,
)
