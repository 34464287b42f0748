/*
 * Keeps a ClipsRepository, given at construction, for the clips controller to read.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

internal class ClipUpdater(
    val clipsRepository: ClipsRepository
)
