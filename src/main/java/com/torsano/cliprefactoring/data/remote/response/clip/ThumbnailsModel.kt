/*
 * The thumbnail URLs of a clip as the API sends them.
 */
package com.torsano.cliprefactoring.data.remote.response.clip

import kotlinx.serialization.Serializable

@Serializable
data class ThumbnailsModel(
    val small: String? = null,
    val medium: String? = null,
    val large: String? = null,
) {
    companion object {
        fun empty() = ThumbnailsModel()
    }
}

fun ThumbnailsModel?.orEmpty(): ThumbnailsModel = this ?: ThumbnailsModel.empty()
