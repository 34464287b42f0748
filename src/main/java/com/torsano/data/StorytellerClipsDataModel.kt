/*
 * What a Compose clips list shows: the collection and the host's analytics context for it.
 */
package com.torsano.data

data class StorytellerClipsDataModel(
    val collection: String,
    val context: Map<String, String>? = null,
)
