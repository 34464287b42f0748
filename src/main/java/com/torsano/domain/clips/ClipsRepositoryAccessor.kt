package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

internal class ClipsRepositoryAccessor(private val clipsRepository: ClipsRepository)
