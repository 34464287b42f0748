/*
 * The clip count answered by the count endpoint; an absent count decodes as null.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class CountDto(val count: Int? = null)
