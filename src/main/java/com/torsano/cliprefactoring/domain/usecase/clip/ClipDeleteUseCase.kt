package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.repository.ClipViewedRepository

/**
 * Holds the clip repository; declares no operations of its own.
 */
internal class ClipDeleteUseCase(
    private val repository: ClipViewedRepository,
)
