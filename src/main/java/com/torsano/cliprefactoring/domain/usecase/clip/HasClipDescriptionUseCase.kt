/*
 * Loads the clip through the repository and reports whether its url is non-blank, so a missing or
 * failed clip load counts as having no description.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.remote.common.result.OperationResult

internal class HasClipDescriptionUseCase(
    private val repository: ClipRepository,
) {
    suspend fun hasDescription(clipId: String): Boolean {
        return when (val result = repository.getClip(id = clipId)) {
            is OperationResult.Success -> result.data.url.isNotBlank()
            is OperationResult.Failure -> false
        }
    }
}
