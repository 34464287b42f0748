/*
 * Keeps a ClipsRepository, given at construction, in a private property.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

class ClipsRepositoryBinder(private val clipsRepository: ClipsRepository)
