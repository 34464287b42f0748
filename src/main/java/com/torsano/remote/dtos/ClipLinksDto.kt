/*
 * The share links of a clip; android is the link shared from this platform.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ClipLinksDto(val android: String? = null)
