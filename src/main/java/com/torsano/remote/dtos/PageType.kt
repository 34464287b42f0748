/*
 * The kind of a page or clip, with the string the server and analytics use for it.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PageType(val value: String) {
    @SerialName("image") IMAGE("image"),
    @SerialName("video") VIDEO("video"),
    @SerialName("poll") POLL("poll"),
    @SerialName("quiz") QUIZ("quiz"),
    @SerialName("ad") AD("ad"),
}
