/*
 * The subtitle of a clip: the URL of its WebVTT file.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class Subtitle(val vtt: String? = null)
