/*
 * Where the clip use cases get clips and their viewed state from.
 */
package com.torsano.cliprefactoring.domain.repository

import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.remote.common.result.OperationResult

interface ClipRepository {
    suspend fun getClip(id: String): OperationResult<ClipModel>
}
