/*
 * Reads clips from the clips API for the clip repository.
 */
package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.remote.common.result.OperationResult

class ClipRemoteDataSource(private val clipApiService: ClipApiService) {
    suspend fun getClip(id: String): OperationResult<ClipResponse> = clipApiService.getClip(id)
}
