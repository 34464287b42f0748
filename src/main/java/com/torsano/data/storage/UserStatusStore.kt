/*
 * A snapshot of the user's read status as it is saved: viewed clip ids, read page and story ids.
 */
package com.torsano.data.storage

import kotlinx.serialization.Serializable

@Serializable
data class UserStatusStore(
    val clipIds: List<String> = emptyList(),
    val pageIds: List<String> = emptyList(),
    val storyIds: List<String> = emptyList(),
)
