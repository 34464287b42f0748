/*
 * Sets selection to the flag and shows the hint when it is false, except that empty query text
 * nulls selection and hides the hint.
 */
package com.torsano.ui.search

internal class SearchStateUpdater(private val viewModel: SearchFiltersViewModel) {
    suspend operator fun invoke(value: Boolean) {
        val empty = viewModel.queryTextFlow.value.isEmpty()
        viewModel.selectionFlow.value = if (empty) null else value
        viewModel.showHintFlow.value = !value && !empty
    }
}
