package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

/**
 * Holds a reference to the [ClipsRepository].
 */
internal class ClipsRepositoryHolder2(val clipsRepository: ClipsRepository)
