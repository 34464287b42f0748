/*
 * Re-applies a non-empty query via updateQuery, then emits currentInput() on inputFlow; an empty
 * query only emits.
 */
package com.torsano.ui.search

internal class SearchInputEmitLambda(private val viewModel: SearchFiltersViewModel) {
    suspend operator fun invoke(filter: SearchFilter) {
        val query = viewModel.queryTextFlow.value
        if (query.isNotEmpty()) {
            viewModel.updateQuery(viewModel.queryTextFlow.value)
        }
        viewModel.inputFlow.emit(viewModel.currentInput())
    }
}
