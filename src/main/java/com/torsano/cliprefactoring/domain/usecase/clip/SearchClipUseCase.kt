package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.cache.model.ClipFeedMapper
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.search.SearchInput

/**
 * Domain UseCase: runs a clip search through [ClipViewedRepository.search] and maps
 * a successful result to a domain [ClipFeedModel].
 */
internal class SearchClipUseCase(
    private val repository: ClipViewedRepository,
) {

    /**
     * Executes a clip search request.
     *
     * @param input Search parameters passed on to the repository.
     * @return domain [ClipFeedModel] wrapped in [OperationResult.Success], or the
     *   repository's [OperationResult.Failure] unchanged.
     */
    suspend fun search(
        input: SearchInput,
    ): OperationResult<ClipFeedModel> =
        when (val result = repository.search(input = input)) {
            is OperationResult.Success ->
                OperationResult.Success(
                    data = ClipFeedMapper.toModel(dto = result.data),
                )
            is OperationResult.Failure ->
                result
        }
}
