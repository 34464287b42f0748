/*
 * The small, medium and large thumbnail URLs of a clip as the API sends them, with an empty
 * stand-in for a clip that has none.
 */
package com.torsano.cliprefactoring.data.remote.response.clip

import kotlinx.serialization.Serializable

@Serializable
data class ThumbnailsModel(
    val small: String = "",
    val medium: String = "",
    val large: String = "",
) {
    companion object {
        fun empty() = ThumbnailsModel("", "", "")
    }
}

fun ThumbnailsModel?.orEmpty(): ThumbnailsModel = this ?: ThumbnailsModel.empty()
