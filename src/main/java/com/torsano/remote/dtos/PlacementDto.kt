/*
 * Where a category's ads are placed, by the code the ad modules know the placement by.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class PlacementDto(val code: String? = null)
