/*
 * Searches the remote API for one query, marking loadingFlow while the call runs and publishing
 * the items to resultsFlow.
 */
package com.torsano.ui.search

internal class SearchFetchLambda(
    private val viewModel: SearchFiltersViewModel,
    private val query: CharSequence,
) {
    suspend operator fun invoke() {
        viewModel.loadingFlow.value = true
        val items =
            try {
                viewModel.remoteSource.api.search(query.toString())
            } catch (e: Exception) {
                emptyList()
            } finally {
                viewModel.loadingFlow.value = false
            }
        viewModel.resultsFlow.value = items
    }
}
