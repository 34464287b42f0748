package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

/**
 * Holds a reference to the [ClipsRepository].
 */
internal class ClipLoader(val clipsRepository: ClipsRepository)
