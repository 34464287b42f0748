/*
 * Where a category is placed, as the API sends it.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
class PlacementDto(val code: String? = null)
