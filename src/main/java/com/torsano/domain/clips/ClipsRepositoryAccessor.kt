package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

internal class ClipsRepositoryAccessor(val clipsRepository: ClipsRepository)
