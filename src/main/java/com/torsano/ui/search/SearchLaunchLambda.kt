/*
 * Launches a fetch for the view model's current query, then cancels the prior fetch job and stores
 * the new one in fetchJob.
 */
package com.torsano.ui.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SearchLaunchLambda(private val viewModel: SearchFiltersViewModel) {
    suspend operator fun invoke(sequence: CharSequence) {
        val query = viewModel.queryTextFlow.value
        val job =
            viewModel.viewModelScope.launch {
                SearchFetchLambda(viewModel, query).invoke()
            }
        viewModel.fetchJob?.cancel()
        viewModel.fetchJob = job
    }
}
