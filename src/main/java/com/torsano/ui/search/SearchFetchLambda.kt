/*
 * Searches the remote API for one query, marking loadingFlow while the call runs and publishing
 * the items to resultsFlow, or null when the call fails. A cancelled search publishes nothing.
 */
package com.torsano.ui.search

import kotlinx.coroutines.CancellationException

internal class SearchFetchLambda(
    private val viewModel: SearchFiltersViewModel,
    private val query: CharSequence,
) {
    suspend operator fun invoke() {
        viewModel.loadingFlow.value = true
        val items =
            try {
                viewModel.remoteSource.api.search(query.toString())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            } finally {
                viewModel.loadingFlow.value = false
            }
        viewModel.resultsFlow.value = items
    }
}
