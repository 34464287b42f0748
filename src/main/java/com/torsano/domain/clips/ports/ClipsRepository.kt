/*
 * The clip operations the clip use cases call.
 */
package com.torsano.domain.clips.ports

internal interface ClipsRepository {
    suspend fun countClipsById(clipIds: List<String>): Int

    fun setSelectedClip(id: String)
}
